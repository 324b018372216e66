package com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils;

import android.os.Build;
import android.provider.Settings;

/**
 * Device identity, read once the shared context is set.
 */
public class Device {
    public static String name = "";
    public static String id = "";

    public static void init() {
        name = Build.MANUFACTURER + "_" + Build.MODEL;
        id = Settings.Secure.getString(SUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
