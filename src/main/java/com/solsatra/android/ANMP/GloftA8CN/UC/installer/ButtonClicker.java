/*
 * Wraps a click on one Button in a Runnable, so the click can be run later by whatever executes
 * it; any exception from performClick is swallowed.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.installer;

import android.widget.Button;

/**
 * Simulates a click of a button
 */
final class ButtonClicker implements Runnable {
    final GameInstaller installer;
    final Button button;

    ButtonClicker(GameInstaller installer, Button button) {
        this.installer = installer;
        this.button = button;
    }

    @Override
    public final void run() {
        try {
            button.performClick();
        } catch (Exception ignore) {
        }
    }
}
