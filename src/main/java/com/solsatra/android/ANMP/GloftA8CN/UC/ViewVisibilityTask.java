package com.solsatra.android.ANMP.GloftA8CN.UC;

final class ViewVisibilityTask implements Runnable {
    final PopUpsViewComponent component;
    final boolean visible;
    final int targetVisibility;

    ViewVisibilityTask(PopUpsViewComponent popupsviewcomponent, boolean visible, int targetVisibility) {
        component = popupsviewcomponent;
        this.visible = visible;
        this.targetVisibility = targetVisibility;
    }

    /**
     * Visibility 0 is View.VISIBLE and 8 is View.GONE. Example: visible=true with
     * targetVisibility=8 sets 0 and reports E_VS_VISIBLE. With targetVisibility=0, nothing is
     * reported.
     */
    public final void run() {
        int visibility = 0;
        if (component.ready) {
            boolean requested = visible;
            android.webkit.WebView webview = component.webView;
            if (!visible) {
                visibility = 8;
            }
            webview.setVisibility(visibility);
            component.shown = visible;
            // Report to native code only when the visibility differs from the given one
            if (component.webView.getVisibility() != targetVisibility) {
                PopUpsBridgeClass.OnViewState(component.webView.getVisibility() == 0 ? PopUpsManager.ViewState.E_VS_VISIBLE.getValue() : PopUpsManager.ViewState.E_VS_INVISIBLE.getValue());
            }
        } else {
            // Until the component is ready, the view is always forced hidden, whatever was
            // requested.
            component.webView.setVisibility(8);
            component.shown = false;
            if (8 != targetVisibility) {
                PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_INVISIBLE.getValue());
            }
        }
    }
}
