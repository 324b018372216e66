package com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Shared context of the game and the helpers that read through it. setContext must run before
 * any other call.
 */
public class SUtils {
    private static Context context = null;

    public static void setContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Registers NetworkStateReceiver on the application context, so it follows connectivity for
     * the whole process. Game calls this once.
     */
    public static void init() {
        context.getApplicationContext().registerReceiver(new NetworkStateReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkStateReceiver.isRegistered = true;
        NetworkStateReceiver.setConnectionType(CheckConnectionType());
    }

    public static String getPreferenceString(String key, String defaultValue, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Asks the system now: 0 no connection, 1 Wi-Fi, 2 any other network.
     */
    public static int CheckConnectionType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * The connection type as CheckConnectionType numbers it; 0 means none. Once the receiver is
     * registered, the type it last recorded.
     */
    public static int hasConnectivity() {
        if (NetworkStateReceiver.isRegistered) {
            return NetworkStateReceiver.connectionType;
        }
        return CheckConnectionType();
    }
}
