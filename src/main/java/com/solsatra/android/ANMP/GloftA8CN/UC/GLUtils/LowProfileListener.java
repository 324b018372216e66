package com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class LowProfileListener {
    /** Immersive sticky fullscreen: no status or navigation bar, content laid out beneath them. */
    public static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Hides the status and navigation bars; they come back over the game only while swiped in.
     * Releases before 19 have no immersive mode and are left alone.
     */
    public static void ActivateImmersiveMode(Activity activity) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }
}
