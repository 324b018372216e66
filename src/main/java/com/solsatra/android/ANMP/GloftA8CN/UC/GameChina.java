/*
 * Bridges the hosting Activity to the native game library. init records the Activity in a static
 * field and passes its AssetManager and the Activity itself to native code. It then initializes
 * the channel and SDK native layers. exitGame, getDir and getNativeLibraryDir all read that field,
 * so init must run before any of them; readFile does not depend on it.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.solsatra.android.ANMP.GloftA8CN.UC.channel.Channel;
import com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty.BillingSdk;
import com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty.SDKController;

import java.io.File;
import java.io.FileInputStream;

public class GameChina {

    public static Activity activity = null;

    /**
     * Order matters: the asset manager is handed over before nativeInit, and the channel and SDK
     * natives are initialized only after the game's own native side.
     */
    public static void init(Activity act) {
        activity = act;
        nativeSetAssetManager(act.getAssets());

        nativeInit(activity);

        Channel.nativeInit();
        SDKController.nativeInit(null, new BillingSdk(0));
    }

    public static void exitGame() {
        // Posts OnCallExitTask to the UI thread, so this can be called from the native side or
        // from any other thread.
        activity.runOnUiThread(new OnCallExitTask());
    }

    public static String readFile(String filePath) {
        // Returns the file's contents decoded with the platform default charset, or an empty
        // string when the file is unreadable or missing, or when any read step throws.
        String result = "";
        try {
            File file = new File(filePath);
            if (file.canRead()) {
                // The buffer is sized from file.length() and filled by a single read call.
                byte[] buf = new byte[(int) file.length()];
                FileInputStream fis = new FileInputStream(file);
                try {
                    fis.read(buf);
                } finally {
                    fis.close();
                }
                result = new String(buf);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static String getDir(String dirName) {
        // Context.getDir creates the directory when it does not exist, so the returned absolute
        // path names an app-private directory.
        return activity.getDir(dirName, Activity.MODE_PRIVATE).getAbsolutePath();
    }

    public static String getNativeLibraryDir() {
        String libDir = null;
        try {
            // Looks up the app by a fixed package name; if that lookup fails, the exception is
            // swallowed and null is returned.
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo("com.solsatra.android.ANMP.GloftA8CN.UC", PackageManager.GET_META_DATA);
            if (appInfo != null) {
                libDir = appInfo.nativeLibraryDir;
            }
        } catch (Exception e) {
        }
        return libDir;
    }

    public static native void nativeInit(Activity act);

    public static native void nativePause();

    public static native void nativeResume();

    public static native void nativeSetAssetManager(AssetManager assetManager);
}
