/*
 * Static lifecycle hooks that tie the host activity to the in-app billing singleton: onPluginStart
 * records the activity and initializes billing, and the pause, resume and result hooks check
 * whether a billing handler exists.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.iab;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;

public class InAppBillingPlugin {
    private static Activity activity = null;
    
    /**
     * Reads the context from SUtils rather than the stored field, and the cast throws
     * ClassCastException if that context is not an Activity.
     */
    public static Activity getActivityContext() {
        return (Activity)SUtils.getContext();
    }
    
    /**
     * Result is never reassigned, so every call returns false.
     */
    private static boolean onActivityResult(int iRequestNum, int resultCode, Intent intent) {
        boolean result = false;
        if(InAppBilling.getInstance().getHandler() != null) {
        }
        return result;
    }
    
    private static void onPluginStart(Activity a) {
        // Stores the activity before billing initialization.
        activity = a;
        InAppBilling.init(a);
    }
    
    private static void onPostNativePause() {
        if(InAppBilling.getInstance().getHandler() != null) {
        }
    }
    
    private static void onPostNativeResume() {
        if(InAppBilling.getInstance().getHandler() != null) {
        }
    }
    
    private static void onPreNativePause() {
        if(InAppBilling.getInstance().getHandler() != null) {
        }
    }
    
    private static void onPreNativeResume() {
        if(InAppBilling.getInstance().getHandler() != null) {
        }
    }
}
