/*
 * Declares static native methods with no Java bodies. Each call goes to native code and throws
 * UnsatisfiedLinkError if no implementation is linked.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

public class jniNative {

    public static native String GetPortalUrl();
	
    public static native void OnPause();
    public static native void OnResume();
    public static native void SendDlcDownLoadTracking(int code, int result, int downloadTime, int downloadSize, int userCancelled);
	public static native void SendDataVerificationEvent(int code, int retCode);
    public static native void TrackingSpecInit();
    public static native void TrackingSpecUpdtate();
}
