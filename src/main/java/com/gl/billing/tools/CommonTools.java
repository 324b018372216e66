/*
 * Static helpers for the billing code: filling request URLs and headers from templates, Android
 * resource, asset and file access, SIM classification, and dialog, toast and log output gated by
 * MulBilling.verbose. The main path is setHttpInstanceAccordingToConfig, which resolves each query
 * parameter through getConfigValueOfKey and hands the result to the request.
 */
package com.gl.billing.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.gl.mul.billing.HttpRequest;
import com.gl.mul.billing.MulBilling;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CommonTools {
	/**
	 * Copies every entry of the map onto the request as a header; a null map adds nothing.
	 */
	public static void addHeaderToHttp(HttpRequest request, HashMap header) {
		if (header != null) {
			Set<Map.Entry<String, String>> headerEntry = header.entrySet();
			for (Iterator<Map.Entry<String, String>> i = headerEntry.iterator(); i.hasNext();) {
				Map.Entry<String, String> e = i.next();
				request.addHeader(e.getKey(), e.getValue());
			}
		}
	}

	/**
	 * Resolves a template key: six fixed names come from the Device and Config singletons, and any
	 * other key is read from the caller's map, so an absent key yields null.
	 */
	private static String getConfigValueOfKey(String key, Map billingParamxMap) {
		String configValueString = "";

		Device mDevice = Device.getInstance();
		if ("imei".equals(key)) {
			configValueString = mDevice.getImei();
		} else if ("gliveId".equals(key)) {
			configValueString = Config.getInstance().getGliveId();
		} else if ("ggi".equals(key)) {
			configValueString = Config.getInstance().getGgi();
		} else if ("ua".equals(key)) {
			configValueString = mDevice.getUserAgent();
		} else if ("channel".equals(key)) {
			configValueString = Config.getInstance().getChannelId();
		} else if ("igp".equals(key)) {
			configValueString = Config.getInstance().getIgpCode();
		} else {
			configValueString = (String) billingParamxMap.get(key);
		}

		return configValueString;
	}

	/**
	 * Keeps the part after the last slash or backslash, e.g. "a/b\c.h" gives "c.h"; a path with
	 * neither is returned whole.
	 */
	public static String getNameFromPaht(String path) {
		int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));
		if (pos >= 0)
			path = path.substring(pos + 1);

		return path;
	}

	/**
	 * Returns the id for this name and type in the activity's package; 0 means not found and is
	 * logged.
	 */
	public static int getResID(Activity activity, String idName, String type) {
		int resourceID = activity.getResources().getIdentifier(idName, type, activity.getPackageName());
		if (resourceID == 0) {
			showMesssageByLog("GLBI", "getStringFromRes ERROR: name = " + idName + " type=" + type);
		}
		return resourceID;
	}

	/**
	 * Classifies the SIM by its operator code: 0 when there is no SIM or the code is null or
	 * unrecognised, otherwise 1, 2 or 3 for the groups below.
	 */
	public static int getSimCardType(Activity activity) {
		TelephonyManager mTelephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = mTelephonyManager.getSimOperator();

		int simType = 0;

		int simState = mTelephonyManager.getSimState();

		if (simState == TelephonyManager.SIM_STATE_ABSENT) {
			simType = 0;
		} else {
			// check Sim China Mobile
			if (imsi != null) {
				if (imsi.equals("46000") || imsi.equals("46002") || imsi.equals("46007")) {
					simType = 1;
				}
				// check Sim China Unicom
				else if (imsi.equals("46001")) {
					simType = 2;
				}
				// check Sim China Telecom
				else if (imsi.equals("46003")) {
					simType = 3;
				}
			}
		}
		return simType;

	}

	/**
	 * Returns the named string resource, or an empty string plus an error log when no such
	 * resource exists.
	 */
	public static String getStringFromRes(Activity activity, String strName) {
		String retString = "";
		int resourceID = activity.getResources().getIdentifier(strName, "string", activity.getPackageName());
		if (resourceID != 0) {
			resourceID = activity.getResources().getIdentifier(strName, "string", activity.getPackageName());
			retString = activity.getString(resourceID);
		} else {
			showMesssageByLog("GLBI", "getStringFromRes ERROR: strName = " + strName);
		}

		return retString;
	}

	/**
	 * Joins entries as key=value pairs with &, drops the trailing &, then strips every space, e.g.
	 * {a=1, b=x y} gives a=1&b=xy in HashMap iteration order; a null map gives "".
	 */
	public static String getURLParam(HashMap httpRequestMap) {
		String urlStr = "";

		if (httpRequestMap != null) {
			Set<Map.Entry<String, String>> httpRequestEntry = httpRequestMap.entrySet();
			for (Iterator<Map.Entry<String, String>> i = httpRequestEntry.iterator(); i.hasNext();) {
				Map.Entry<String, String> e = i.next();
				urlStr += e.getKey() + "=" + e.getValue() + "&";
			}
			// Needed so an empty map does not call substring with a negative end.
			if (urlStr.length() > 0) {
				urlStr = urlStr.substring(0, urlStr.length() - 1);
			}
			urlStr = urlStr.replaceAll(" ", "");
		}
		return urlStr;
	}

	/**
	 * Writes "000" to private file iapSplash.dat only if it cannot be opened; all errors are
	 * ignored, and showDefaultMMLogo deletes the file.
	 */
	public static void hideDefaultMMLogo(Activity activity) {
		try {
			InputStream mIs = activity.openFileInput("iapSplash.dat");
			mIs.close();
		} catch (Exception ex) {
			try {
				FileOutputStream mFos = activity.openFileOutput("iapSplash.dat", Context.MODE_PRIVATE);
				mFos.write("000".getBytes());
				mFos.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Concatenates the sources into one C header under an include guard built from the output
	 * name, e.g. out/pay.h gives __PAY_H__, each source preceded by a comment naming it.
	 */
	public static void mergeHeaderFile(String[] srcHeaderList, String outHeaderFile) {
		int l = 0;
		FileReader fr = null;
		FileWriter fw = null;
		char buf[] = new char[1024];

		try {
			fw = new FileWriter(outHeaderFile);

			String fileName = getNameFromPaht(outHeaderFile).toUpperCase();
			fileName = fileName.replace(".", "_");
			String definname = "__" + fileName + "__";
			fw.write("\n#ifndef " + definname + "\n#define " + definname + "\n");

			for (int i = 0; i < srcHeaderList.length; i++) {

				fr = new FileReader(srcHeaderList[i]);
				fw.write("\n\n//" + getNameFromPaht(srcHeaderList[i]) + "\n");

				while ((l = fr.read(buf)) > 0) {
					fw.write(buf, 0, l);
				}
				fr.close();

			}
			fw.write("\n\n#endif\n");
			fw.close();

		} catch (IOException e) {
			e.printStackTrace();
			try {
				if (fr != null) fr.close();
				if (fw != null) fw.close();
			} catch (IOException e2) {
			}
		}
	}

	public static void openBrowser(Activity activity, String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(it);
	}

	/**
	 * Reads an asset into a buffer sized by available(); an empty asset or any exception yields
	 * null.
	 */
	public static byte[] readFromFile(Context context, String fileName) {
		byte[] ret = null;
		try {
			InputStream in = context.getResources().getAssets().open(fileName);
			int available = in.available();
			if (available > 0) {
				byte[] data = new byte[available];
				in.read(data);
				ret = data;
			} else {
				ret = null;
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Rebuilds the URL's query from a template: each value is replaced by getConfigValueOfKey,
	 * falling back to the template value when that gives null or "null", and to empty when the
	 * template value is missing or %s. Names and values are trimmed, and with isToAddHeaders each
	 * pair also becomes a header.
	 */
	public static void setHttpInstanceAccordingToConfig(String urlString, HttpRequest httpInstance, boolean isToAddHeaders, Map billingParamxMap) {

		String[] tmpStrings = null;
		String[] paramStrings = null;
		String urlString2 = "";

		// Only the text after the first ? is parsed; anything after a second ? is dropped.
		tmpStrings = urlString.split("\\?");
		urlString2 = tmpStrings[0];
		if (tmpStrings.length >= 2) {
			urlString2 += "?";
			// get parameter list
			paramStrings = tmpStrings[1].split("&");
			for (int i = 0; i < paramStrings.length;) {
				if (i > 0) {
					urlString2 += "&";
				}
				tmpStrings = paramStrings[i].split("=");

				String name = tmpStrings[0];
				String value = getConfigValueOfKey(name, billingParamxMap);
				// E.g. imei=%s&x=5 with no x in the map becomes imei=<device IMEI>&x=5.
				if ("null".equals(value) || null == value) {
					if (tmpStrings.length <= 1 || "%s".equals(tmpStrings[1])) {
						value = "";
					} else {
						value = tmpStrings[1];
					}
				}

				name = name.trim();
				value = value.trim();
				urlString2 += name + "=" + value;
				if (isToAddHeaders) {
					httpInstance.addHeader(name, value);
				}
				i++;
			}
		}

		if (MulBilling.verbose) {
			Log.v("GLBI",
					"url: " + urlString2
			);
		}

		httpInstance.setUrl(urlString2);
	}

	public static void showDefaultMMLogo(Activity activity) {
		activity.deleteFile("iapSplash.dat");
	}

	/**
	 * Shows an alert titled tip whose single ok button has no listener and just dismisses it.
	 */
	public static void showMessageByDialog(Activity activity,
			String tip, String msg
	) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(tip);
		builder.setMessage(msg);
		builder.setPositiveButton("ok", null);
		builder.show();
	}

	public static void showMessageByTip(Activity activity, String msg) {
		Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
		toast.show();
	}

	public static void showMesssageByLog(String tip, String msg
	) {
		Log.e(tip, msg
		);
	}

	/**
	 * These verbose variants do nothing unless MulBilling.verbose is set; this one also logs at
	 * error level.
	 */
	public static void showVerbosByDialog(Activity activity, String tip, String msg) {
		if (MulBilling.verbose) {
			showMessageByDialog(activity, tip, msg);
			Log.e("Tag-showVerbosByDialog", "tip:" + tip + ",msg:" + msg);
		}
	}

	public static void showVerbosByLog(String tip, String msg) {
		if (MulBilling.verbose) {
			showMesssageByLog(tip, msg);
		}
	}

	public static void showVerbosByTip(Activity activity, String msg) {
		if (MulBilling.verbose) {
			showMessageByTip(activity, msg);
		}
	}

	/**
	 * Overwrites the file with data, printing the trace and returning false on any failure.
	 */
	public static boolean writeToFile(byte[] data, String file) {
		boolean success = true;
		try {
			FileOutputStream fout = new FileOutputStream(file);
			fout.write(data);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}
}
