/*
 * A WebView client that forwards page start, page finish, load error and URL-override callbacks to
 * its PopUpsViewComponent, passing itself with each event. The public ready and failed flags both
 * start false and stay open to the component's handlers.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PopUpsWebViewClient extends WebViewClient {
    final PopUpsViewComponent component;
    public boolean ready;
    public boolean failed;

    PopUpsWebViewClient(PopUpsViewComponent component) {
        ready = false;
        failed = false;
        this.component = component;
    }

    public final void onPageFinished(WebView webview, String url) {
        component.updateVisibility(this, webview);
    }

    public final void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        component.resetState(this);
    }

    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        component.handleError(this);
    }

    /**
     * The component's boolean is returned directly: true makes the WebView skip loading url, and
     * false lets the load proceed.
     */
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        return component.shouldOverrideUrl(this, url);
    }
}
