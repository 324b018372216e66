/*
 * Web view client for the in-game browser. It shows and hides the browser's progress dialog as
 * pages start and finish, and turns load errors into an error dialog or a reopen of the page. It
 * also routes special URL schemes to app actions. shouldOverrideUrlLoading tests the URL's start
 * in a fixed order, and the first match wins. Returning true stops the web view from loading the
 * URL itself; false lets it load normally.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InGameWebViewClient extends WebViewClient {
    /**
     * Written only for a cache-miss error and read by ShowErrorRunnable; both fields are empty
     * until then.
     */
    String failingUrl = "";
    String errorDescription = "";
    final InGameBrowser browser;
    
    InGameWebViewClient(InGameBrowser browser) {
    	this.browser = browser;
    }
    
    public final void onPageFinished(WebView view, String url) {
        browser.hideProgress();
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        browser.showLoadingProgress();
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if(description.equals("net::ERR_CACHE_MISS")) {
            this.failingUrl = failingUrl;
            this.errorDescription = description;
        }
        // On a cache miss, the runnable reopens the failing URL through showInGameBrowserWithUrl
        // and this browser is finished. Any other error shows the error dialog and leaves the
        // browser open.
        browser.runOnUiThread(new ShowErrorRunnable(this, view));
        if(description.equals("net::ERR_CACHE_MISS")) {
        	browser.finish();
        }
    }
    
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops any page whose certificate check fails, without asking the user.
        handler.cancel();
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = true;
        if(url.startsWith("play:")) {
            try {
                // For example, "play:com.example.app?x=1" gives the package "com.example.app". If
                // no such app is installed, the launch intent is null and the exception that
                // follows is swallowed.
                String packageName = url.replace("play:", "").split("[?]")[0];
                Intent launchIntent = browser.getPackageManager().getLaunchIntentForPackage(packageName);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                browser.startActivity(launchIntent);
            } catch(Exception e) {
            }
        } else if(url.startsWith("mailto:")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                browser.startActivity(intent);
            } catch(Exception e) {
            }
        } else if(url.startsWith("goto:")) {
        } else if(url.equals("exit:")) {
            browser.closeBrowser();
        } else if(url.equals("unavailable:")) {
            browser.closeBrowser();
        } else if(url.startsWith("market://")) {
            browser.openMarket(url);
        } else if(url.startsWith("amzn://")) {
            browser.openAmazon(url);
        } else if(url.startsWith("link:")) {
        	// replaceAll takes a pattern. "link:" has no special characters, so every occurrence
        	// is removed, not just the one at the start.
        	String link = url.replaceAll("link:", "");
            if(link.contains("www.amazon.com")) {
                browser.openAmazon(link.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
            } else {
                InGameBrowser.openBrowser(link);
            }
        } else if(url.contains("www.amazon.com")) {
            browser.openAmazon(url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
        } else if(url.startsWith("skt:")) {
            browser.openSkt(url.replaceAll("skt:", ""));
        } else if(url.contains("/redir/")) {
            // A /redir/ link is reloaded with "&pp=1" removed only when it targets the SKT market;
            // any other redirect loads normally.
            if(url.contains("type=SKTMARKET")) {
                view.loadUrl(url.replaceAll("&pp=1", ""));
            } else {
            	result = false;
            }
        } else if(url.startsWith("mailto:")) {
            MailTo mt = MailTo.parse(url);
            Intent intent = InGameBrowser.sendEmail(browser, mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
            browser.startActivity(intent);
            view.reload();
        } else {
        	result = false;
        }
        return result;
    }
}
