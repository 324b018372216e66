package com.solsatra.android.ANMP.GloftA8CN.UC.iab;

import android.app.Activity;
import android.os.Handler;

/**
 * The handler is null until init, so InAppBillingPlugin's calls do nothing before it.
 */
public class InAppBilling {
    private static InAppBilling instance = null;
    private Handler handler = null;

    public static void init(Activity activity) {
        getInstance().handler = new Handler(activity.getMainLooper());
    }

    public static InAppBilling getInstance() {
        if (instance == null) {
            instance = new InAppBilling();
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }
}
