package com.gl.mul.billing;

import android.app.Activity;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.Config;

/**
 * 自动选择计费类型：与billingInitMisc的选择相同，先按Sim卡类型，再按优先级
 */
public class AutoBillingTypeSelector implements BillingTypeSelector {

    @Override
    public void selectBillingType(Activity activity, BillingPayHandler handler) {
        Config config = Config.getInstance();
        // jscmcc > cmib > shunicom > bjunicom > telecom, and the Sim card type each one bills through
        int[] types = {11, 12, 13, 14, 19};
        int[] sims = {1, 1, 2, 2, 3};
        int[] flags = {config.getJscmccFlag(), config.getCmibFlag(), config.getShunicomFlag(),
                config.getBjunicomFlag(), config.getTelecomFlag()};
        int simCardType = CommonTools.getSimCardType(activity);

        int billingType = 0; // 0: 无支付点
        for (int i = 0; i < types.length && billingType == 0; ++i)
            if (flags[i] != 0 && sims[i] == simCardType)
                billingType = types[i];
        for (int i = 0; i < types.length && billingType == 0; ++i)
            if (flags[i] != 0)
                billingType = types[i];
        handler.pay(MulBillingHelper.detectBillingType(billingType));
    }
}
