/*
 * Runnable that shows the ProgressBar with id viewId as VISIBLE or removes it as GONE; a missing
 * view or a view of another type throws and is ignored.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.installer;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Updates the visibility of a ProgressBar
 */
final class ProgressBarVisibilitySetter implements Runnable {
    final GameInstaller installer;
    final int viewId;
    final boolean visible;

    ProgressBarVisibilitySetter(GameInstaller installer, int viewId, boolean visible) {
        this.installer = installer;
        this.viewId = viewId;
        this.visible = visible;
    }

    @Override
    public final void run() {
        try {
            ((ProgressBar) installer.findViewById(viewId)).setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception ignore) {
        }
    }
}
