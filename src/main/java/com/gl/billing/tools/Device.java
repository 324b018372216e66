package com.gl.billing.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.gl.mul.billing.MulBilling;

/**
 * 设备信息
 */
public class Device {

    private static Device instance = null;

    public static Device getInstance() {
        if (instance == null)
            instance = new Device();
        return instance;
    }

    /**
     * @return the IMEI, or null when the device gives it to none but system apps
     */
    public final String getImei() {
        TelephonyManager tm = (TelephonyManager) MulBilling.currentActivity
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public final String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
