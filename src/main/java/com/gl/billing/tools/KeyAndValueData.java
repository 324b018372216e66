package com.gl.billing.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.gl.mul.billing.MulBilling;

/**
 * 保存在应用配置(SharedPreferences)中的键值数据
 */
public class KeyAndValueData {

    private static KeyAndValueData instance = null;

    public static KeyAndValueData getInstance() {
        if (instance == null)
            instance = new KeyAndValueData();
        return instance;
    }

    private SharedPreferences getPreferences() {
        return MulBilling.currentActivity.getSharedPreferences("GLBI", Context.MODE_PRIVATE);
    }

    public final void putValue(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * @return the saved value, "" when unset
     */
    public final String getValue(String key) {
        return getPreferences().getString(key, "");
    }
}
