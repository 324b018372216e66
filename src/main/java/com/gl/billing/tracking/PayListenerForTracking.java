package com.gl.billing.tracking;

import com.gl.billing.tools.CommonTools;
import com.gl.bw.PayListener;
import com.gl.bw.PayReceipt;
import com.gl.bw.PayResult;

/**
 * 支付跟踪：每次支付的结果写入日志（详细模式）
 */
public class PayListenerForTracking implements PayListener {

    @Override
    public void onCancel() {
        CommonTools.showVerbosByLog("GLBI", "pay canceled");
    }

    @Override
    public void onFail(PayResult payResult) {
        CommonTools.showVerbosByLog("GLBI", "pay failed: item=" + payResult.productId
                + " code=" + payResult.resultCode);
    }

    @Override
    public void onSuccess(PayResult payResult, PayReceipt payReceipt) {
        CommonTools.showVerbosByLog("GLBI", "pay succeeded: item=" + payResult.productId
                + " type=" + payReceipt.billingType + " purchase=" + payReceipt.purchaseId);
    }
}
