/*
 * Reads the active network through the ConnectivityManager of SUtils' stored context, so that
 * context must be set before any call.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;

public class NetWorkUtil {
    /**
     * The type name of the connected network ("WIFI", "MOBILE", ...), null without one.
     */
    public static String getCurrentNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) SUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is still connecting, or has dropped, counts as no network, so the caller
        // gets null.
        if (info == null || !info.isConnected()) {
            return null;
        }
        return info.getTypeName();
    }
}
