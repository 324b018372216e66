package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * Bridge to the engine. The natives are the engine's entry points; the static methods below are
 * what the engine asks of the Java side.
 */
public class GL2JNILib
{
	public static boolean isXperiaPlay = false;
	public static boolean isSlideOpen = false;
	public static boolean positionEventsEnabled = false;
	public static boolean backDisabled = false;
	public static int surfaceState = 0;
	public static int orientation = 0;
	public static String language = Locale.getDefault().getLanguage();

	public static native void init();
	public static native void step();
	public static native void resize(int width, int height);
	public static native void stateChanged(boolean active);
	public static native void keyEvent(int action, int keyCode);
	public static native void accelerometerEvent(float x, float y, float z);
	public static native void onResume();
	public static native void setResourcePath(String path);
	public static native int getNumExtraContext();
	public static native void setNumExtraContext(int count);
	public static native void nativeSendControllerTracking(boolean connected, String name, int count);
	public static native void nativeSendTextFromVK(String text);
	public static native void nativeSetIsMojoMadCatz(boolean madCatz);
	public static native void nativeSetLastDeviceConnected(int padType);
	public static native void nativeSetPowerAConnected(int padType);
	public static native void nativeSetPowerALeftJoystick(float x, float y);
	public static native void nativeSetPowerARightJoystick(float x, float y);
	public static native void nativeSetPowerAL2R2MODEB(float left, float right);
	public static native void nativeSetSlideChanged(boolean open);
	public static native void nativeSetXperiaPlay(boolean xperiaPlay);

	/**
	 * Screen diagonal in inches, from the full display size and its dots per inch.
	 */
	public static double GetPhoneDII()
	{
		DisplayMetrics dm = new DisplayMetrics();
		Game.getActivityContext().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		double x = dm.widthPixels / dm.xdpi;
		double y = dm.heightPixels / dm.ydpi;
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * The value of the first "CPU part" line of /proc/cpuinfo, or "" if there is none.
	 */
	public static String GetCPUPartInfo()
	{
		String part = "";
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			while ((line = reader.readLine()) != null)
			{
				if (line.startsWith("CPU part") && line.indexOf(':') != -1)
				{
					part = line.substring(line.indexOf(':') + 1).trim();
					break;
				}
			}
			reader.close();
		}
		catch (Exception e)
		{}
		return part;
	}

	public static String getDeviceUserAgent()
	{
		return WebSettings.getDefaultUserAgent(Game.getActivityContext());
	}

	public static void NoBackWarning()
	{
		Game.getActivityContext().runOnUiThread(new NoBackWarningToast());
	}

	/**
	 * Ends the game activity; killProcess also ends the process.
	 */
	public static void Exit(boolean killProcess)
	{
		Game.getActivityContext().finish();
		if (killProcess)
		{
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
