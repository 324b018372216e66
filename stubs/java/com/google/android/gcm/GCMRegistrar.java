// Stand-in for Google's GCM client library (com.google.android.gcm): keeps the device's registration.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    private static final String PREFS = "com.google.android.gcm";

    private GCMRegistrar() {}

    static void setRegistrationId(Context context, String registrationId) {
        context.getSharedPreferences(PREFS, 0).edit().putString("regId", registrationId).commit();
    }

    /** True while a registration token is stored. */
    public static boolean isRegisteredOnServer(Context context) {
        return context.getSharedPreferences(PREFS, 0).getString("regId", "").length() > 0;
    }
}
