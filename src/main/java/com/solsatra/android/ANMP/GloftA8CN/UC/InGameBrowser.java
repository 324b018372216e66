package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftA8CN.UC.channel.Channel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a page of the game's web content in a KeyInterceptWebView; InGameWebViewClient maps its
 * special links. The static part also fetches the news (NewsFetchThread, NewsLoadThread).
 */
public class InGameBrowser extends Activity {
    static final String EXTRA_URL = "url";

    public static boolean passKeysToWebView = false;
    /** Index of Game.getDeviceLanguage into errorMessageIds and errorButtonIds. */
    static int languageIndex = 0;

    /** Filled with the portal URL by checkNews/updateNews; the threads replace LAST_ID. */
    static String newsCheckUrlTemplate = "";
    static String newsUpdateUrlTemplate = "";
    static String postDataTemplate = "channel_id=CHANNEL_ID&lang=LANGUAGE";

    private static final String PREF_LAST_ID = "newsLastId";
    private static final String PREF_CHECK = "newsCheck";
    private static final String PREF_NEWS = "newsData";

    ProgressDialog progressDialog = null;
    final int[] errorMessageIds = { R.string.BROWSER_ERROR_EN, R.string.BROWSER_ERROR_FR,
            R.string.BROWSER_ERROR_DE, R.string.BROWSER_ERROR_IT, R.string.BROWSER_ERROR_SP,
            R.string.BROWSER_ERROR_JP, R.string.BROWSER_ERROR_KR, R.string.BROWSER_ERROR_CN,
            R.string.BROWSER_ERROR_BR, R.string.BROWSER_ERROR_RU, R.string.BROWSER_ERROR_TR,
            R.string.BROWSER_ERROR_AR, R.string.BROWSER_ERROR_TH, R.string.BROWSER_ERROR_TC,
            R.string.BROWSER_ERROR_ID };
    final int[] errorButtonIds = { R.string.BROWSER_OK_EN, R.string.BROWSER_OK_FR,
            R.string.BROWSER_OK_DE, R.string.BROWSER_OK_IT, R.string.BROWSER_OK_SP,
            R.string.BROWSER_OK_JP, R.string.BROWSER_OK_KR, R.string.BROWSER_OK_CN,
            R.string.BROWSER_OK_BR, R.string.BROWSER_OK_RU, R.string.BROWSER_OK_TR,
            R.string.BROWSER_OK_AR, R.string.BROWSER_OK_TH, R.string.BROWSER_OK_TC,
            R.string.BROWSER_OK_ID };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageIndex = Game.getDeviceLanguage();
        KeyInterceptWebView webView = new KeyInterceptWebView(this, this);
        webView.setWebViewClient(new InGameWebViewClient(this));
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /**
     * B and Back close the browser; every other key is the activity's as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            closeBrowser();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void showLoadingProgress() {
        runOnUiThread(new ShowProgressRunnable(this, ""));
    }

    void hideProgress() {
        runOnUiThread(new DismissProgressRunnable(this));
    }

    void closeBrowser() {
        hideProgress();
        finish();
    }

    void openMarket(String url) {
        openView(url);
    }

    void openAmazon(String url) {
        openView(url);
    }

    void openSkt(String url) {
        openView(url);
    }

    /** A link no installed app can open is ignored, as play: links are. */
    private void openView(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void openBrowser(String url) {
        showInGameBrowserWithUrl(url);
    }

    /**
     * Started from the shared context, which is the game activity once it runs.
     */
    public static void showInGameBrowserWithUrl(String url) {
        Context context = SUtils.getContext();
        Intent intent = new Intent(context, InGameBrowser.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    static Intent sendEmail(Context context, String to, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, new String[] { cc });
        }
        return intent;
    }

    /** The engine asks whether there is news newer than the last index loaded. */
    public static void checkNews() {
        if (setNewsUrls()) {
            new NewsFetchThread().start();
        }
    }

    /** The engine loads the news newer than the last index loaded. */
    public static void updateNews() {
        if (setNewsUrls()) {
            new NewsLoadThread().start();
        }
    }

    /** Without a portal URL there is nowhere to ask, as for the bulletin. */
    private static boolean setNewsUrls() {
        String portal = jni_untils.GetPortalUrlFor1805();
        if (portal == null) {
            return false;
        }
        newsCheckUrlTemplate = portal + "news/news.php?action=check&last_id=LAST_ID";
        newsUpdateUrlTemplate = portal + "news/news.php?action=update&last_id=LAST_ID";
        return true;
    }

    static String solveTemplate(String template) {
        return template.replace("CHANNEL_ID", String.valueOf(Channel.getChannelId()))
                .replace("LANGUAGE", String.valueOf(Game.getDeviceLanguage()));
    }

    /**
     * Posts data as a form; the reply body, or null when the request fails or is not answered
     * with 200.
     */
    static String postData(String url, String data) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    static String getLastNewsIndex() {
        return SUtils.getPreferenceString(PREF_LAST_ID, "0", Game.prefsName);
    }

    /**
     * Keeps the reply: a check's (update false) as it is, the loaded news (update true) with the
     * highest "id" of its "news" items as the new last index, so the next check asks from there.
     */
    static void saveJsonData(JSONObject json, boolean update) {
        SharedPreferences.Editor editor = SUtils.getContext()
                .getSharedPreferences(Game.prefsName, Context.MODE_PRIVATE).edit();
        if (!update) {
            editor.putString(PREF_CHECK, json.toString());
        } else {
            editor.putString(PREF_NEWS, json.toString());
            long lastId = Long.parseLong(getLastNewsIndex());
            JSONArray news = json.optJSONArray("news");
            for (int i = 0; news != null && i < news.length(); i++) {
                JSONObject item = news.optJSONObject(i);
                if (item != null) {
                    lastId = Math.max(lastId, item.optLong("id"));
                }
            }
            editor.putString(PREF_LAST_ID, String.valueOf(lastId));
        }
        editor.commit();
    }
}
