/*
 * Applies a requested visibility to the component's WebView and reports the result to native code
 * through PopUpsBridgeClass. If the component is not ready, the view is forced to GONE whatever
 * was requested. Otherwise visible maps to VISIBLE or GONE. The shown flag follows what was
 * applied, and no report is sent when the result equals targetVisibility.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.view.View;

final class ViewVisibilityTask implements Runnable {
    final PopUpsViewComponent component;
    final boolean visible;
    final int targetVisibility;

    ViewVisibilityTask(PopUpsViewComponent component, boolean visible, int targetVisibility) {
        this.component = component;
        this.visible = visible;
        this.targetVisibility = targetVisibility;
    }

    /**
     * Example: visible=true with targetVisibility=View.GONE sets View.VISIBLE and reports
     * E_VS_VISIBLE. With targetVisibility=View.VISIBLE, nothing is reported.
     */
    public final void run() {
        int visibility = View.VISIBLE;
        if (component.ready) {
            if (!visible) {
                visibility = View.GONE;
            }
            component.webView.setVisibility(visibility);
            component.shown = visible;
            // Report to native code only when the visibility differs from the given one
            if (component.webView.getVisibility() != targetVisibility) {
                PopUpsBridgeClass.OnViewState(component.webView.getVisibility() == View.VISIBLE ? PopUpsManager.ViewState.E_VS_VISIBLE.getValue() : PopUpsManager.ViewState.E_VS_INVISIBLE.getValue());
            }
        } else {
            component.webView.setVisibility(View.GONE);
            component.shown = false;
            // For example, not ready with targetVisibility=View.GONE sends nothing, while not
            // ready with View.VISIBLE reports E_VS_INVISIBLE.
            if (View.GONE != targetVisibility) {
                PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_INVISIBLE.getValue());
            }
        }
    }
}
