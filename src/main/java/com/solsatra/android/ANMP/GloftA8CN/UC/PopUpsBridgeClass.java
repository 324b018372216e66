/*
 * Static entry points through which native code drives the pop-up view. Calls are forwarded to the
 * PopUpsManager singleton, and UI work is marshalled onto the UI thread of the Activity stored by
 * InitBridgeLibrary. The OnX methods carry view, download and error events back to native code.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.concurrent.FutureTask;

public class PopUpsBridgeClass {
    static Activity activity = null;
    public static void InitBridgeLibrary(Activity activity, RelativeLayout layout)
    {
        PopUpsManager.GetInstance().init(activity, layout);
        // Stored for the later runOnUiThread calls, so InitBridgeLibrary must precede
        // ShowPopUpsView, HidePopUpsView and DestroyPopUps.
        PopUpsBridgeClass.activity = activity;
    }
    public static boolean InitPopUps()
    {
        return PopUpsManager.GetInstance().createView();
    }
    public static void SetPopUpsViewSize(int left,int top,int right,int bottom)
    {
        PopUpsManager.GetInstance().setViewBounds(left, top, right, bottom);
    }
    public static int PopUpsViewState()
    {
        return PopUpsManager.GetInstance().getViewState();
    }
    public static int ShowPopUpsView(String path, String indexFile)
    {
        PopUpsManager.PopUpsError error = PopUpsManager.PopUpsError.E_UNDEFINED;
        try {
            // The caller blocks on task.get until PopUpsCallable finishes on the UI thread; when
            // called from the UI thread itself, runOnUiThread runs the task immediately. Any
            // exception yields E_UNDEFINED, which is code -1.
            FutureTask task = new FutureTask<>(new PopUpsCallable(path, indexFile));
            activity.runOnUiThread(task);
            error = (PopUpsManager.PopUpsError) task.get();
        } catch (Exception e) {
        }
        return error.getCode();
    }
    public static void HidePopUpsView()
    {
        // Posted without waiting for completion.
        activity.runOnUiThread(new PopUpsStopTask());
    }
    public static void DestroyPopUps()
    {
        activity.runOnUiThread(new PopUpsUpdateTask());
    }
    public static native void nativeOnAssetTracking(String msg);
    public static void OnAssetTracking(String msg){nativeOnAssetTracking(msg);}
    public static native void nativeOnErrorMessage(int error);
    public static void OnErrorMessage(int error){nativeOnErrorMessage(error);}
    public static native void nativeOnViewState(int state);
    public static void OnViewState(int state){nativeOnViewState(state);}
    public static native void nativeOnDownloadState(int state);
    public static void OnDownloadState(int state){nativeOnDownloadState(state);}
}
