package com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the connection type current while registered (SUtils.init). Broadcasts missed while the
 * game is paused are made up by Game.onResume through setConnectionType.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    public static boolean isRegistered = false;
    static volatile int connectionType = 0;

    public static void setConnectionType(int type) {
        connectionType = type;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        setConnectionType(SUtils.CheckConnectionType());
    }
}
