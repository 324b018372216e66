package com.gl.billing.tools;

/**
 * 默认计费参数：验证地址来自计费配置，每个计费类型一对（verify_url_17, update_url_17 ...），未配置时为""
 */
public class DefaultProfile implements BillingProfile {

    @Override
    public String getVerifyUrl(int channelType, boolean isUpdateReceipt) {
        return Config.getInstance().getConfigValue(
                (isUpdateReceipt ? "update_url_" : "verify_url_") + channelType);
    }
}
