package com.gl.mul.billing;

import android.app.Activity;

/**
 * 自动选择计费类型：与billingInitMisc的选择相同，先按Sim卡类型，再按优先级
 */
public class AutoBillingTypeSelector implements BillingTypeSelector {

    @Override
    public void selectBillingType(Activity activity, BillingPayHandler handler) {
        handler.pay(MulBillingHelper.detectBillingType(MulBillingHelper.chooseBillingType(activity)));
    }
}
