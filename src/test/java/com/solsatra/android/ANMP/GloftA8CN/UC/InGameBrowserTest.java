/*
 * Tests InGameBrowser and its web view client under Robolectric: opening a page, the progress
 * dialog, how each link scheme becomes an intent, a reload or a close, the load-error dialog, pad
 * keys, and the news check and update against a local HTTP server. open() starts the browser
 * through openBrowser and builds the activity from the very intent it sent, so every test goes
 * through the same launch path. setUp resets the static passKeysToWebView flag and sets the
 * default locale, and tearDown restores the locale and clears the portal URL property, since all
 * of these are JVM-wide.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftA8CN.UC.channel.Channel;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InGameBrowserTest {
    private static final String PAGE = "http://localhost/news/page.html";
    private Application app;
    private Locale locale;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // SUtils gets a fresh Activity for each test; the news test reads its preferences through
        // it.
        SUtils.setContext(Robolectric.buildActivity(Activity.class).setup().get());
        InGameBrowser.passKeysToWebView = false;
        locale = Locale.getDefault();
        // US is the default, so dialogs use the English strings unless a test changes the locale.
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        System.clearProperty("engine.portal.url");
    }

    /**
     * Pops the oldest started intent, or null when none is left; several asserts use the null to
     * prove that a link started nothing.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private InGameBrowser open(String url) {
        InGameBrowser.openBrowser(url);
        Intent started = next();
        // openBrowser must start InGameBrowser itself, not some other screen.
        assertEquals(InGameBrowser.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(InGameBrowser.class, started).setup().get();
    }

    private static KeyInterceptWebView view(InGameBrowser browser) {
        // The web view is the first child of the content frame.
        return (KeyInterceptWebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static InGameWebViewClient client(InGameBrowser browser) {
        // The cast fails if the browser set any other kind of client on the view.
        return (InGameWebViewClient) shadowOf(view(browser)).getWebViewClient();
    }

    @Test
    public void opensThePageShowsProgressAndFollowsSpecialLinks() {
        InGameBrowser browser = open(PAGE);
        KeyInterceptWebView view = view(browser);
        InGameWebViewClient client = client(browser);
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());

        client.onPageStarted(view, PAGE, null);
        assertTrue(browser.progressDialog.isShowing());
        // Finishing the page both dismisses the dialog and clears the field.
        client.onPageFinished(view, PAGE);
        assertNull(browser.progressDialog);

        // Each pair is a link and the data of the ACTION_VIEW intent it must start: store and mail
        // links pass unchanged, https and link: targets on that store host are rewritten to the
        // amzn scheme, and the skt: prefix is dropped.
        String[][] viewLinks = {
                { "market://details?id=com.other.game", "market://details?id=com.other.game" },
                { "amzn://apps/android?p=com.other.game", "amzn://apps/android?p=com.other.game" },
                { "https://www.amazon.com/gp/mas/dl", "amzn://www.amazon.com/gp/mas/dl" },
                { "link:https://www.amazon.com/gp/mas/dl/android?p=x", "amzn://www.amazon.com/gp/mas/dl/android?p=x" },
                { "mailto:help@example.com?subject=Hi", "mailto:help@example.com?subject=Hi" },
                { "skt:0000123456", "0000123456" } };
        for (String[] link : viewLinks) {
            assertTrue(link[0], client.shouldOverrideUrlLoading(view, link[0]));
            Intent intent = next();
            assertEquals(link[0], Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link[1], intent.getDataString());
        }

        // The six links started exactly six intents.
        assertNull(next());
        assertEquals(0, shadowOf(view).getReloadInvocations()); // the mail link reloads nothing
        // An intent: link to the app's own installer is not taken over and starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(view, "intent:#Intent;component=" + app.getPackageName()
                + "/.installer.GameInstaller;end"));
        assertNull(next());

        // A launcher entry for com.other.game lets play: resolve the package's main activity; the
        // query after "?" does not affect the lookup.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.other.game";
        launcher.activityInfo.name = "com.other.game.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other.game"), launcher);
        assertTrue(client.shouldOverrideUrlLoading(view, "play:com.other.game?ref=news"));
        assertEquals("com.other.game.Main", next().getComponent().getClassName());

        // A link: target on another host opens a new browser that carries the URL in EXTRA_URL.
        assertTrue(client.shouldOverrideUrlLoading(view, "link:http://localhost/other.html"));
        assertEquals("http://localhost/other.html", next().getStringExtra(InGameBrowser.EXTRA_URL));

        // A SKTMARKET redirect is reloaded in the view without its pp parameter:
        // "?type=SKTMARKET&pp=1&id=5" becomes "?type=SKTMARKET&id=5".
        assertTrue(client.shouldOverrideUrlLoading(view, "http://localhost/redir/?type=SKTMARKET&pp=1&id=5"));
        assertEquals("http://localhost/redir/?type=SKTMARKET&id=5", shadowOf(view).getLastLoadedUrl());
        // Other redirect types and plain pages are left for the web view to load.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://localhost/redir/?type=WEB"));
        assertFalse(client.shouldOverrideUrlLoading(view, "http://localhost/next.html"));
        // goto: is consumed yet starts nothing and keeps the browser open.
        assertTrue(client.shouldOverrideUrlLoading(view, "goto:"));
        assertNull(next());
        assertFalse(browser.isFinishing());

        assertTrue(client.shouldOverrideUrlLoading(view, "exit:"));
        assertTrue(browser.isFinishing());
        // unavailable: is checked on a second browser, because the first one is already finishing.
        InGameBrowser other = open(PAGE);
        assertTrue(client(other).shouldOverrideUrlLoading(view(other), "unavailable:"));
        assertTrue(other.isFinishing());
    }

    @Test
    public void loadErrorShowsTheDialogInTheDeviceLanguageAndClosesTheBrowser() {
        // Set before open(), so the browser picks the _FR strings.
        Locale.setDefault(Locale.FRANCE);
        InGameBrowser browser = open(PAGE);
        // A name-not-resolved error hides the web view and shows a dialog; the browser stays open
        // until the dialog is answered.
        client(browser).onReceivedError(view(browser), -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(browser.getString(R.string.BROWSER_ERROR_FR), shadowOf(dialog).getMessage().toString());
        assertEquals(browser.getString(R.string.BROWSER_OK_FR), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.INVISIBLE, view(browser).getVisibility());
        assertFalse(browser.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effect is posted, so the looper is run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.isFinishing());

        InGameBrowser cancelled = open(PAGE);
        client(cancelled).onReceivedError(view(cancelled), -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        // Cancelling the dialog closes the browser just as OK does.
        ShadowAlertDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());

        Locale.setDefault(Locale.US);
        InGameBrowser missed = open(PAGE);
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A cache miss shows no dialog (the latest one is unchanged); instead the failing URL is
        // reopened in a new browser and this one finishes.
        client(missed).onReceivedError(view(missed), -1, "net::ERR_CACHE_MISS", "http://localhost/form.html");
        assertEquals("http://localhost/form.html", next().getStringExtra(InGameBrowser.EXTRA_URL));
        assertTrue(missed.isFinishing());
        assertTrue(before == ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void padKeysReachTheBrowserUnlessPassedToThePage() {
        InGameBrowser browser = open(PAGE);
        // With the flag on, B goes to the page and does not close the browser.
        InGameBrowser.passKeysToWebView = true;
        view(browser).dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
        assertFalse(browser.isFinishing());
        InGameBrowser.passKeysToWebView = false;
        // With the flag off, a D-pad key does not close the browser, but B does.
        view(browser).dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertFalse(browser.isFinishing());
        view(browser).dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
        assertTrue(browser.isFinishing());

        InGameBrowser backed = open(PAGE);
        // Back, sent to the activity itself, also closes it.
        backed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(backed.isFinishing());
    }

    @Test
    public void newsCheckAsksFromTheIndexTheLastLoadSaved() throws Exception {
        System.loadLibrary("asphalt8");
        final BlockingQueue<String> asked = new LinkedBlockingQueue<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Records method, full URI and body of each request; check requests get a count, all
        // others get a news list whose last id is 9.
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            String query = exchange.getRequestURI().toString();
            asked.add(exchange.getRequestMethod() + " " + query + " " + body.toString("UTF-8"));
            byte[] reply = (query.contains("action=check") ? "{\"count\":2}"
                    : "{\"news\":[{\"id\":7},{\"id\":9}]}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            // The request path starts at /1805, so the trailing slashes of this property never
            // reach the path.
            System.setProperty("engine.portal.url", "http://" + server.getAddress().getAddress().getHostAddress()
                    + ":" + server.getAddress().getPort() + "///");
            // lang=0 under the US locale set in setUp.
            String data = "channel_id=" + Channel.getChannelId() + "&lang=0";
            String path = "POST /1805/android/news/news.php?action=";

            InGameBrowser.checkNews();
            // The check runs off the calling thread, so the request is awaited for up to 30
            // seconds.
            assertEquals(path + "check&last_id=0 " + data, asked.poll(30, TimeUnit.SECONDS));
            waitFor("newsCheck", "{\"count\":2}");
            // A check saves only its reply; the last news index stays "0".
            assertEquals("0", InGameBrowser.getLastNewsIndex());

            InGameBrowser.updateNews();
            assertEquals(path + "update&last_id=0 " + data, asked.poll(30, TimeUnit.SECONDS));
            // The update saves the id of the last item, 9, and the raw reply under newsData.
            waitFor("newsLastId", "9");
            assertEquals("{\"news\":[{\"id\":7},{\"id\":9}]}", SUtils.getPreferenceString("newsData", null, Game.prefsName));

            InGameBrowser.checkNews();
            // The next check asks from the index the update saved.
            assertEquals(path + "check&last_id=9 " + data, asked.poll(30, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        // With the server stopped, postData gives null.
        assertNull(InGameBrowser.postData("http://" + server.getAddress().getAddress().getHostAddress()
                + ":" + server.getAddress().getPort() + "/gone", "a=1"));
    }

    /**
     * Polls up to 600 times at 50 ms, about 30 seconds, then asserts, so a timeout fails showing
     * the stored value.
     */
    private static void waitFor(String key, String value) throws InterruptedException {
        for (int i = 0; i < 600 && !value.equals(SUtils.getPreferenceString(key, null, Game.prefsName)); i++) {
            Thread.sleep(50);
        }
        assertEquals(value, SUtils.getPreferenceString(key, null, Game.prefsName));
    }
}
