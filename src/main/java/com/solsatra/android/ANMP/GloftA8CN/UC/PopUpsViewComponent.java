/*
 * Hosts a web page in a WebView inside a padded RelativeLayout added to the manager's layout, and
 * tracks its life cycle through boolean flags. setBounds must come first, since every web view
 * built here is sized and offset from those bounds. load tears down and rebuilds the web view,
 * loads a local file with its size and an extra query string appended, and posts a
 * ViewVisibilityTask to the UI thread; hide reuses load with no banner. The methods taking a
 * PopUpsWebViewClient update both its flags and this component's, and getViewState reduces those
 * flags to a state value.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.io.File;

public class PopUpsViewComponent
{

    private RelativeLayout container;
    private PopUpsWebViewClient webViewClient;
    private ViewBounds viewBounds;
    WebView webView;
    RelativeLayout.LayoutParams webViewParams;
    PopUpsManager manager;
    /**
     * visible holds the visibility last requested through load, while shown records whether
     * updateVisibility actually put the view on screen.
     */
    boolean visible;
    boolean shown;
    /**
     * closed is set only by resetState and never cleared in this class; getViewState treats it as
     * invisible.
     */
    boolean closed;
    boolean ready;
    boolean errored;
    boolean loaded;

    public static void OnPause()
    {
    }

    public static void OnResume()
    {
    }

    /**
     * Configures the page as a transparent overlay: background color 0 is fully transparent and
     * the view starts GONE, so nothing appears until a visibility task or updateVisibility shows
     * it. webViewClient must already exist, which createWebView ensures by building it just before
     * this call.
     */
    private void setupWebView(WebView webview_)
    {
        webview_.getSettings().setJavaScriptEnabled(true);
        webview_.getSettings().setAppCacheEnabled(false);
        webview_.getSettings().setSupportZoom(false);
        webview_.getSettings().setDefaultTextEncodingName("utf-8");
        webview_.getSettings().setLightTouchEnabled(true);
        webview_.getSettings().setLoadsImagesAutomatically(true);
        webview_.setWebViewClient(webViewClient);
        webview_.setWebChromeClient(new ConsoleLogChromeClient(this));
        webview_.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webview_.setHorizontalScrollBarEnabled(false);
        webview_.setVerticalScrollBarEnabled(false);
        webview_.setBackgroundColor(0);
        webview_.setVisibility(View.GONE);
    }

    /**
     * Marks the client ready but this component not ready or loaded, and reports the undefined
     * error code through the bridge. It hides only when the page had been shown, so an error
     * during a hidden load leaves the current view alone.
     */
    void handleError(PopUpsWebViewClient client_)
    {
        client_.ready = true;
        ready = false;
        loaded = false;
        errored = true;
        PopUpsBridgeClass.OnErrorMessage(PopUpsManager.PopUpsError.E_UNDEFINED.getCode());
        if (shown) {
            hide();
        }
    }

    /**
     * Does nothing once the client has failed, for example after an exit: link. Otherwise it
     * applies the requested visible flag to the web view and records in shown whether the view is
     * now on screen.
     */
    void updateVisibility(PopUpsWebViewClient client_, WebView webview_)
    {
        if (!client_.failed) {
            int visibility = View.VISIBLE;
            if (!visible) {
                visibility = View.GONE;
                shown = false;
            } else {
                shown = true;
                visibility = View.VISIBLE;
            }
            ready = true;
            webview_.setVisibility(visibility);
            loaded = true;
            errored = true;
        }
    }

    boolean shouldOverrideUrl(PopUpsWebViewClient client_, String url)
    {
        PopUpsBridgeClass.OnAssetTracking(url);
        if (!url.startsWith("goto:")) {
           if (url.startsWith("exit:")) {
               // exit: also marks the client failed, so a later updateVisibility leaves the view
               // untouched.
               client_.failed = true;
           } else {
               if (url.startsWith("xpromo:")) {
                   hide();
                   manager.openUrl(url.replace("xpromo:", ""));
                   return true;
               }
               if (url.startsWith("http:")) {
                    manager.openUrl(url);
                    return true;
               }
           }
        }
        hide();
        return true;
    }

    /**
     * Clears the client's flags and marks this component closed, which makes getViewState report
     * invisible unless a web view exists and visible is set.
     */
    void resetState(PopUpsWebViewClient client_)
    {
        client_.ready = false;
        client_.failed = false;
        closed = true;
    }

    /**
     * The webView check also guards the container removal, so when there is no web view nothing in
     * the layout changes.
     */
    private void destroyWebView()
    {
        if (webView != null) {
            webView.setVisibility(View.GONE);
            manager.getLayout().removeView(container);
            container = null;
            webView.destroy();
            webView = null;
        }
        if (webViewClient != null) {
            webViewClient = null;
        }
    }

    /**
     * right and bottom serve as the web view's width and height, while left and top become the
     * container's padding; bounds (100, 50, 800, 480) give an 800 by 480 view whose corner sits
     * 100 pixels in and 50 down.
     */
    private RelativeLayout.LayoutParams createLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewBounds.right, viewBounds.bottom);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    /**
     * Builds a new full-size container offset by the bounds padding, plus a new client and web
     * view; load runs destroyWebView before each call so the old container leaves the layout.
     */
    private void createWebView()
    {
        container = new RelativeLayout(manager.getActivity());
        container.setPaddingRelative(viewBounds.left, viewBounds.top, 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        manager.getLayout().addView(container, params);
        webViewClient = new PopUpsWebViewClient(this);
        webView = new WebView(manager.getActivity());
        setupWebView(webView);
        webViewParams = createLayoutParams();
        container.addView(webView, webViewParams);
    }

    private void createContainer()
    {
        container = new RelativeLayout(manager.getActivity());
        container.setPaddingRelative(viewBounds.left, viewBounds.top, 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        manager.getLayout().addView(container, params);
    }

    /**
     * Checks run in order and the first match wins. A web view with visible set is visible; a
     * ready web view that is not shown, a closed component, or one that is not ready is invisible.
     * Only a ready, not-closed component with no web view, or one shown while not visible, reports
     * undefined.
     */
    public final int getViewState()
    {
        if (webView != null && visible)
            return PopUpsManager.ViewState.E_VS_VISIBLE.getValue();
        if (webView != null && !shown && ready)
            return PopUpsManager.ViewState.E_VS_INVISIBLE.getValue();
        if (closed)
            return PopUpsManager.ViewState.E_VS_INVISIBLE.getValue();
        if (!ready)
            return PopUpsManager.ViewState.E_VS_INVISIBLE.getValue();
        else
            return PopUpsManager.ViewState.E_VS_UNDEFINED.getValue();

    }

    public PopUpsViewComponent(PopUpsManager manager_)
    {
        visible = false;
        shown = false;
        closed = false;
        ready = false;
        errored = false;
        loaded = false;
        manager = manager_;
    }
    
    /**
     * Only a banner request or an existing web view does any work; otherwise it returns
     * E_UNDEFINED. A banner request rebuilds the web view and loads the file at path, returning
     * E_SUCCESSFUL, while a missing file reports E_FILE_NOT_VALID and is then handled like a hide.
     */
    public final PopUpsManager.PopUpsError load(boolean isLoadBanner, String path, String output)
    {
        // Set before any check, so even a skipped or failed call changes the requested visibility.
        visible = isLoadBanner;
        PopUpsManager.PopUpsError result = PopUpsManager.PopUpsError.E_UNDEFINED;
        if (isLoadBanner || webView != null) {
            boolean showBanner = isLoadBanner;
            if (isLoadBanner) {
                destroyWebView();
                createWebView();
                if (new File(path).exists()) {
                    if (webView != null) {
                        if (manager != null) {
                            String url;
                            url = "file:///" + path + "?OS=android&width=" + Integer.toString(viewBounds.right) + "&height=" + Integer.toString(viewBounds.bottom);
                            if (output != null && !output.isEmpty()) {
                                url += "&" + output;
                            }
                            webView.loadUrl(url);
                            result = PopUpsManager.PopUpsError.E_SUCCESSFUL;
                        }
                    } else {
                        result = PopUpsManager.PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
                    }
                } else {
                    PopUpsBridgeClass.OnErrorMessage(PopUpsManager.PopUpsError.E_FILE_NOT_VALID.getCode());
                    result = PopUpsManager.PopUpsError.E_FILE_NOT_VALID;
                    showBanner = false;
                }
            }
            // On the hide path this reads the old view's visibility before the rebuild below;
            // after a banner rebuild it reads the new view's GONE.
            int visibility = webView.getVisibility();
            // A hide or a missing file swaps in a fresh, empty web view rather than leaving the
            // old page in place.
            if (!showBanner) {
                destroyWebView();
                createWebView();
            }
            // runOnUiThread runs the task at once when already on the UI thread and queues it from
            // any other thread.
            manager.getActivity().runOnUiThread(new ViewVisibilityTask(this, showBanner, visibility));
        }
        return result;
    }

    /**
     * Must be called before any load that builds a web view, because createWebView reads
     * viewBounds and would throw a NullPointerException without it.
     */
    public final void setBounds(int left_, int top_, int right_, int bottom_)
    {
        viewBounds = new ViewBounds(this, left_, top_, right_, bottom_);
    }

    /**
     * Unlike destroyWebView, this also detaches the web view from its container. Afterwards hide
     * and load(false, ...) do nothing until a banner load, since webView is null.
     */
    public final void destroy()
    {
        if (webView != null) {
            webView.setVisibility(View.GONE);
            manager.getLayout().removeView(container);
            container.removeView(webView);
            container = null;
            webView.destroy();
            webView = null;
        }
        if (webViewClient != null) {
            webViewClient = null;
        }
    }

    public final void hide()
    {
        // Hiding goes through load with no banner, which swaps in a fresh empty web view. Before
        // any show or after destroy there is no container, and nothing to hide.
        load(false, "", "");
        if (container != null)
            container.setClickable(false);
    }
}
