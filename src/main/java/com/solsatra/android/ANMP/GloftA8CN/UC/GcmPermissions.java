/*
 * Holds the name of the app's C2D message permission as a string constant.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

public final class GcmPermissions {
    public static final String C2D_MESSAGE_PERMISSION = "com.solsatra.android.ANMP.GloftA8CN.UC.permission.C2D_MESSAGE";
}
