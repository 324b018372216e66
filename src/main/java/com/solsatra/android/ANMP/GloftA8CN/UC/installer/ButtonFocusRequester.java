package com.solsatra.android.ANMP.GloftA8CN.UC.installer;

import android.widget.Button;

/**
 * Makes a button focusable in touch mode and requests focus for it
 */
final class ButtonFocusRequester implements Runnable {
    final GameInstaller installer;
    final Button button;

    ButtonFocusRequester(GameInstaller installer, Button button) {
        this.installer = installer;
        this.button = button;
    }

    @Override
    public final void run() {
        try {
            // Focusable in touch mode must be set first, because in touch mode requestFocus does
            // nothing without it. Errors are swallowed.
            button.setFocusableInTouchMode(true);
            button.requestFocus();
        } catch (Exception ignore) {
        }
    }
}
