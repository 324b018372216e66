/*
 * Holds one static Context, which stays null until setContext is called; each later call
 * overwrites it.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Context;

public class SendInfo {
    static Context context = null;

    public static void setContext(Context c) {
        context = c;
    }
}
