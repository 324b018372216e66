package com.gl.billing.tools;

/**
 * 计费参数
 */
public interface BillingProfile {

    /**
     * @param channelType
     *            计费类型, e.g. 17 or 18
     * @param isUpdateReceipt
     *            强制验证
     * @return 支付结果验证地址
     */
    String getVerifyUrl(int channelType, boolean isUpdateReceipt);
}
