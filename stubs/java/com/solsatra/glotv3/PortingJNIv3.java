// Stand-in for the maker's tracking library (its Java entry point); it only keeps the activity.
package com.solsatra.glotv3;

import android.app.Activity;

public class PortingJNIv3 {
    static Activity activity = null;

    public static void Init(Activity a) {
        activity = a;
    }
}
