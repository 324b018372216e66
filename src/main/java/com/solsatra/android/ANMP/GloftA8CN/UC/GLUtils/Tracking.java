package com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils;

import com.solsatra.android.ANMP.GloftA8CN.UC.jniNative;

/**
 * Launch tracking through the engine. Flags are set when the game leaves the foreground (1 stop,
 * 16 focus lost); a launch of type 3 (start) is always reported, a later launch (type 2, back to
 * the game) only after a flag was set, so each return is reported once.
 */
public class Tracking {
    private static int flags = 0;

    public static void init() {
        jniNative.TrackingSpecInit();
    }

    public static void onLaunchGame(int type) {
        if (type == 3 || flags != 0) {
            flags = 0;
            jniNative.TrackingSpecUpdtate();
        }
    }

    public static void setFlag(int flag) {
        flags |= flag;
    }
}
