/*
 * Runnable that shows or hides the FrameLayout that holds the Button with id viewId, so the button
 * and its frame appear or disappear together.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.installer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Shows or hides the parent FrameLayout of a Button
 */
final class ButtonParentVisibilitySetter implements Runnable {
    final GameInstaller installer;
    final int viewId;
    final boolean visible;

    ButtonParentVisibilitySetter(GameInstaller installer, int viewId, boolean visible) {
        this.installer = installer;
        this.viewId = viewId;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // A missing view, or a parent that is not a FrameLayout, throws and is ignored, so
        // visibility stays as it was; GONE also frees the frame's layout space.
        try {
            ((FrameLayout) ((Button) installer.findViewById(viewId)).getParent())
                    .setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception ignore) {
        }
    }
}
