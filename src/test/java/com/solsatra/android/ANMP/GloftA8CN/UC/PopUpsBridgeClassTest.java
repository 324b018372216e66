/*
 * Tests the static PopUpsBridgeClass API under Robolectric. setUp loads the native library,
 * attaches the bridge to a RelativeLayout in a fresh Activity, initialises pop-ups, sets the view
 * size and clears EngineCalls, so each test sees only its own native callbacks. Tests show a
 * temporary HTML file, replay the web view's page events by hand, and check the view state (2 when
 * shown, 1 when hidden, -1 after destroy), the intents started and the codes passed to the native
 * error callback.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import enginestub.EngineCalls;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopUpsBridgeClassTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;
    private RelativeLayout layout;
    private File page;

    @Before
    public void setUp() throws Exception {
        System.loadLibrary("asphalt8");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        page = tmp.newFile("popup.html");
        PopUpsBridgeClass.InitBridgeLibrary(activity, layout);
        assertTrue(PopUpsBridgeClass.InitPopUps());
        // The last two numbers are the width and height that show up in the loaded URL.
        PopUpsBridgeClass.SetPopUpsViewSize(10, 20, 800, 480);
        EngineCalls.clear();
    }

    private WebView webView() {
        // The web view sits inside a container, which is the layout's first child.
        return (WebView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
    }

    /** Shows the page and lets the web view finish it, as a WebView would. */
    private WebViewClient showAndFinish() {
        // 0 means the page was found and handed to the web view.
        assertEquals(0, PopUpsBridgeClass.ShowPopUpsView(page.getPath(), "lang=en"));
        WebView web = webView();
        String url = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        return client;
    }

    @Test
    public void shownPageFollowsItsLinks() {
        WebViewClient client = showAndFinish();
        WebView web = webView();
        assertEquals("file:///" + page.getPath() + "?OS=android&width=800&height=480&lang=en", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(2, PopUpsBridgeClass.PopUpsViewState());

        // http: opens the browser and leaves the pop-up up
        assertTrue(client.shouldOverrideUrlLoading(web, "http://portal.test/news"));
        // Every followed link is first reported to nativeOnAssetTracking.
        assertEquals("PopUpsBridgeClass.nativeOnAssetTracking(http://portal.test/news)", EngineCalls.last("PopUpsBridgeClass.nativeOnAssetTracking"));
        assertEquals("http://portal.test/news", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(2, PopUpsBridgeClass.PopUpsViewState());

        // xpromo: opens the rest of the link and takes the pop-up down
        assertTrue(client.shouldOverrideUrlLoading(web, "xpromo:http://portal.test/game"));
        assertEquals("http://portal.test/game", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, webView().getVisibility());
        assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
        assertEquals("PopUpsBridgeClass.nativeOnViewState(1)", EngineCalls.last("PopUpsBridgeClass.nativeOnViewState"));

        // exit: only takes it down
        EngineCalls.clear();
        client = showAndFinish();
        assertTrue(client.shouldOverrideUrlLoading(webView(), "exit:"));
        assertEquals("PopUpsBridgeClass.nativeOnAssetTracking(exit:)", EngineCalls.last("PopUpsBridgeClass.nativeOnAssetTracking"));
        assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void errorsHideAndDestroy() {
        PopUpsBridgeClass.HidePopUpsView(); // nothing shown yet: nothing to take down
        assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
        // A file that does not exist returns 1 and reports the same code.
        assertEquals(1, PopUpsBridgeClass.ShowPopUpsView(new File(tmp.getRoot(), "missing.html").getPath(), ""));
        assertEquals("PopUpsBridgeClass.nativeOnErrorMessage(1)", EngineCalls.last("PopUpsBridgeClass.nativeOnErrorMessage"));

        WebViewClient client = showAndFinish();
        // A load error is reported as -1.
        client.onReceivedError(webView(), -2, "offline", "file:///x");
        assertEquals("PopUpsBridgeClass.nativeOnErrorMessage(-1)", EngineCalls.last("PopUpsBridgeClass.nativeOnErrorMessage"));

        showAndFinish();
        PopUpsBridgeClass.HidePopUpsView();
        assertEquals(View.GONE, webView().getVisibility());
        assertEquals(1, PopUpsBridgeClass.PopUpsViewState());

        // Runs the task directly to put a progress dialog up on the manager.
        new ProgressDialogTask(PopUpsManager.GetInstance(), true, "Loading").run();
        ProgressDialog progress = PopUpsManager.GetInstance().progressDialog;
        PopUpsBridgeClass.DestroyPopUps(); // takes the progress dialog down for good
        assertTrue(shadowOf(progress).hasBeenDismissed());
        // Destroy removes every child from the layout and leaves state -1.
        assertEquals(-1, PopUpsBridgeClass.PopUpsViewState());
        assertEquals(0, layout.getChildCount());
        // Hiding after destroy must not throw.
        PopUpsBridgeClass.HidePopUpsView();

        // a new bridge without InitPopUps has no view to load into
        PopUpsBridgeClass.InitBridgeLibrary(activity, layout);
        // Without InitPopUps the call returns 6 and reports the same code.
        assertEquals(6, PopUpsBridgeClass.ShowPopUpsView(page.getPath(), ""));
        assertEquals("PopUpsBridgeClass.nativeOnErrorMessage(6)", EngineCalls.last("PopUpsBridgeClass.nativeOnErrorMessage"));
    }
}
