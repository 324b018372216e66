package com.gl.mul.billing;

import com.gl.billing.tools.CommonTools;

/**
 * 短信支付限制：检测不到Sim卡时不能发短信支付
 */
public class SmsPayLimit implements BillingTypeLimit {

    @Override
    public final void attach() {
    }

    @Override
    public final void detach() {
    }

    @Override
    public final int adjust(int billingType) {
        // 50: 没有有效的计费点
        if (CommonTools.getSimCardType(MulBilling.currentActivity) == 0)
            return 50;
        return billingType;
    }
}
