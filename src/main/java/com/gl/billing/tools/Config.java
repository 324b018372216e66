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
		keys = (new int[] { 0x00000000, 0x00000000 });
		configMap = new HashMap();
	}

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

	public final String getConfigValue(String s) {
		String s1 = (String) configMap.get(s);
		if (s1 == null)
			s1 = "";
		return s1;
	}

	public final void load(Activity activity, String _ggi, String _gliveId) {
		ggi = _ggi;
		gliveId = _gliveId;

		String _v = "gl_1.dat";
		byte[] strArray = CommonTools.readFromFile(activity, _v);

		if (null != strArray) {
			crypto _c = new crypto();
			String s = _c.decrypt(strArray, keys);
			String sArray[] = s.split("#");
			int l = sArray.length;
			for (int i = 0; i < l; i++) {
				String s1 = sArray[i];
				String s2[] = s1.split("=");
				configMap.put(s2[0], s2[1]);
			}

			if (!"2.0.0".equals((String) configMap.get("DataFormatVer"))) {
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

	public final String getChannelId() {
		return (String) configMap.get((new StringBuilder(String.valueOf(channelName))).append("_channelid").toString());
	}

	public final String getIgpCode() {
		return (String) configMap.get((new StringBuilder(String.valueOf(channelName))).append("_igpcode").toString());
	}

	public final int getJscmccFlag() {
		return configMap.get((new StringBuilder(String.valueOf(channelName))).append("_jscmcc").toString()) != null ? 1 : 0;
	}

	public final int getShunicomFlag() {
		return configMap.get((new StringBuilder(String.valueOf(channelName))).append("_shunicom").toString()) != null ? 1 : 0;
	}

	public final int getTelecomFlag() {
		return configMap.get((new StringBuilder(String.valueOf(channelName))).append("_telecom").toString()) != null ? 1 : 0;
	}

	public final int getGlalipayFlag() {
		return configMap.get((new StringBuilder(String.valueOf(channelName))).append("_glalipay").toString()) != null ? 1 : 0;
	}

	public final int getQihooalipayFlag() {
		return configMap.get((new StringBuilder(String.valueOf(channelName))).append("_qihooalipay").toString()) != null ? 1 : 0;
	}

	public final int getCmibFlag() {
		return configMap.get((new StringBuilder(String.valueOf(channelName))).append("_cmib").toString()) != null ? 1 : 0;
	}

	public final int getBjunicomFlag() {
		return configMap.get((new StringBuilder(String.valueOf(channelName))).append("_bjunicom").toString()) != null ? 1 : 0;
	}

	public final String getCmibVersion() {
		String s = (String) configMap.get("cmib_version");
		if (s == null)
			s = "";
		return s;
	}

	public final String getShunicomVersion() {
		String s = (String) configMap.get("shunicom_version");
		if (s == null)
			s = "";
		return s;
	}

	public final String getTelecomVersion() {
		String s = (String) configMap.get("telecom_version");
		if (s == null)
			s = "";
		return s;
	}
}
