/*
 * Resolves a download URL for a named asset version through a chain of three HTTP GET requests,
 * and also provides an MD5 hex helper and a non-cancelable progress dialog builder.
 * retrieveIrisAssetUrl starts the chain. The singleton from getChinaUtils() is passed as the
 * callback each time, and onError moves the chain forward when it receives code 200. The shared
 * static fields lookupStep, assetName and assetVersion carry the chain from one response to the
 * next. When the last step succeeds, its response is kept in assetUrl. Any failure resets
 * lookupStep to 0.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.app.ProgressDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChinaUtils implements ResultCallback {
	private static ChinaUtils instance = null;
	/**
	 * 0 means idle. 1, 2 and 3 mean that the config, locate or asset-url request has been sent and
	 * its reply is awaited.
	 */
	private static int lookupStep = 0;
	private static String assetName = null;
	private static String assetVersion = null;
	private static String assetUrl = null;
	
	public static ProgressDialog createProgressDialog(String title, String message) {
		ProgressDialog dialog = new ProgressDialog(GameChina.activity);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		return dialog;
	}
	
	public static ChinaUtils getChinaUtils() {
		if (instance == null) instance = new ChinaUtils();
		return instance;
	}
	
	// Starts a multi-step lookup: config urls, then asset service location, then the asset url
	public static void retrieveIrisAssetUrl(String serviceDesc, String asset, String version) {
		// A call made while a lookup is running is ignored, so only one chain runs at a time.
		if (lookupStep == 0) {
			String url = "https://config-service.example:20001/config/" + asset + "/datacenters/" 
					+ serviceDesc + "/urls";
			HttpTask task = new HttpTask(GameChina.activity);
			task.executeGet(getChinaUtils(), null, url);
			
			assetName = asset;
			assetVersion = version;
			lookupStep = 1;
		}
	}
	
	/**
	 * Returns the digest as lowercase hex. It returns an empty string if MD5 is not available.
	 */
	public static String Md5(String string) {
		String str = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(string.getBytes());
			byte[] digest = messageDigest.digest();
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 255 turns the signed byte into 0 to 255; for example, byte -1
				// becomes 255 and prints as "ff". The loop below pads single digits, so byte 10
				// gives "a" and then "0a", and the result is always 32 characters.
				String hexDigest = Integer.toHexString(digest[i] & 255);
				while (hexDigest.length() < 2) {
					hexDigest = "0" + hexDigest;
				}
				hexString.append(hexDigest);
			}
			str = hexString.toString();
		} catch (NoSuchAlgorithmException e) {}
		
		return str;
	}
	
	@Override
	public final void onDone() {}

	@Override
	public final void onError(int errorCode, String response) {
		// Only code 200 moves the chain forward. The step count says how to read the response.
		if (errorCode == 200) {
			if (lookupStep == 1) {
				String url;
				try {
					// The config reply must be JSON with a "pandora" field, which is used as the
					// base URL of the locate request. If parsing fails, the chain returns to idle.
					JSONObject obj = new JSONObject(response);
					String endpoint = obj.getString("pandora");
					url = endpoint + "/locate?service=asset";
				} catch (JSONException e) { lookupStep = 0; return; }
				
				HttpTask task = new HttpTask(GameChina.activity);
				task.executeGet(getChinaUtils(), null, url);
				lookupStep++;
			} else if (lookupStep == 2) {
				// The locate reply body is used as a bare host name, and the asset name and
				// version saved at the start are added to it.
				String url = "https://" + response + "/assets/" + assetName + "/" + assetVersion + "/url";
				HttpTask task = new HttpTask(GameChina.activity);
				task.executeGet(getChinaUtils(), null, url);
				lookupStep++;
			} else {
				// The third reply is the final asset URL, and the chain becomes idle again.
				assetUrl = response;
				lookupStep = 0;
			}
		} else {
			// A failed step ends the lookup, so a later call starts it again.
			lookupStep = 0;
		}
	}
	
}
