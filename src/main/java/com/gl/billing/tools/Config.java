/*
 * Holds billing configuration in a singleton created on first use. load stores the two ids passed
 * in, decrypts the gl_1.dat asset into a map of #-separated key=value entries, checks the format
 * version and records the lower-cased channel name. Per-channel getters read keys prefixed by that
 * name, so they depend on load having completed first.
 */
package com.gl.billing.tools;

import android.app.Activity;

import com.gl.mul.billing.MulBilling;

import java.util.HashMap;

public class Config {
	private final int[] keys;
	private static Config instance = null;
	HashMap configMap;

	private Config() {
		super();

		appName = null;
		companyName = null;
		cpTel = null;
		// decryption key for gl_1.dat
		keys = new int[] { 0x00000000, 0x00000000 };
		configMap = new HashMap();
	}

	/**
	 * These three read through MulBilling.currentActivity on first call and cache the result; a
	 * missing company or telephone resource caches an empty string.
	 */
	private String getAppName() {
		if (appName == null) {
			Activity activity = MulBilling.currentActivity;
			appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
		}
		return appName;
	}

	private String getCompanyName() {
		if (companyName == null)
			companyName = CommonTools.getStringFromRes(MulBilling.currentActivity, "company_name");
		return companyName;
	}

	private String getCpTel() {
		if (cpTel == null)
			cpTel = CommonTools.getStringFromRes(MulBilling.currentActivity, "cp_tel");
		return cpTel;
	}

	public static Config getInstance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}

	private String appName;
	private String channelName;
	private String ggi;
	private String gliveId;
	private String companyName;
	private String cpTel;

	private String getChannelName() {
		return channelName;
	}

	public final String getGgi() {
		return ggi;
	}

	/**
	 * Returns the stored value, or an empty string for an unknown key or before load.
	 */
	public final String getConfigValue(String key) {
		String value = (String) configMap.get(key);
		if (value == null)
			value = "";
		return value;
	}

	public final void load(Activity activity, String _ggi, String _gliveId) {
		ggi = _ggi;
		gliveId = _gliveId;

		byte[] data = CommonTools.readFromFile(activity, "gl_1.dat");

		if (null != data) {
			crypto _c = new crypto();
			String text = _c.decrypt(data, keys);
			// E.g. a decrypted text a=1#b=2 gives entries a to 1 and b to 2.
			String entries[] = text.split("#");
			for (int i = 0; i < entries.length; i++) {
				String keyAndValue[] = entries[i].split("=");
				configMap.put(keyAndValue[0], keyAndValue[1]);
			}

			// On any version other than 2.0.0 the entries stay in the map but channelName stays
			// unset, so per-channel getters then look up keys starting with "null_".
			if (!"2.0.0".equals(configMap.get("DataFormatVer"))) {
				CommonTools.showMessageByDialog(activity, "ERROR", "config data format version is error!");
				return;
			}

			channelName = (String) configMap.get("channel_name");
			if (channelName == null) {
				channelName = "";
				CommonTools.showMessageByDialog(activity, "ERROR", "can't read channel name!");
			} else {
				channelName = channelName.toLowerCase();
			}

			Device.getInstance();

		}
	}

	public final String getGliveId() {
		return gliveId;
	}

	/**
	 * Reads "<channel>_channelid", e.g. channel abc reads abc_channelid; null when absent.
	 */
	public final String getChannelId() {
		return (String) configMap.get(channelName + "_channelid");
	}

	public final String getIgpCode() {
		return (String) configMap.get(channelName + "_igpcode");
	}

	/**
	 * Each flag is 1 when a key <channel>_<suffix> exists, whatever its value, else 0.
	 */
	public final int getJscmccFlag() {
		return configMap.get(channelName + "_jscmcc") != null ? 1 : 0;
	}

	public final int getShunicomFlag() {
		return configMap.get(channelName + "_shunicom") != null ? 1 : 0;
	}

	public final int getTelecomFlag() {
		return configMap.get(channelName + "_telecom") != null ? 1 : 0;
	}

	public final int getGlalipayFlag() {
		return configMap.get(channelName + "_glalipay") != null ? 1 : 0;
	}

	public final int getQihooalipayFlag() {
		return configMap.get(channelName + "_qihooalipay") != null ? 1 : 0;
	}

	public final int getCmibFlag() {
		return configMap.get(channelName + "_cmib") != null ? 1 : 0;
	}

	public final int getBjunicomFlag() {
		return configMap.get(channelName + "_bjunicom") != null ? 1 : 0;
	}

	/**
	 * Version getters read unprefixed keys and give an empty string when absent.
	 */
	public final String getCmibVersion() {
		String version = (String) configMap.get("cmib_version");
		if (version == null)
			version = "";
		return version;
	}

	public final String getShunicomVersion() {
		String version = (String) configMap.get("shunicom_version");
		if (version == null)
			version = "";
		return version;
	}

	public final String getTelecomVersion() {
		String version = (String) configMap.get("telecom_version");
		if (version == null)
			version = "";
		return version;
	}
}
