/*
 * Wraps the game's listener for one payment. It stamps the product id on results, fans successes
 * out to the global listeners, and on cancel may retry with type 18 or 17.
 */
package com.gl.mul.billing;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.Config;
import com.gl.bw.PayListener;
import com.gl.bw.PayReceipt;
import com.gl.bw.PayResult;

final class PayRetryListener implements PayListener {
    
    final PayManager owner;
    final int billingType;
    
    PayRetryListener(PayManager pm, int bt) {
        owner = pm;
        billingType = bt;
    }
    
    @Override
    public final void onCancel() {
        
        // 用户取消支付，未检测到SIM卡时改用支付宝支付
        Config config = Config.getInstance();
        int billingType = 0;
        // A retry happens only when the SIM type is 0, the original type was not 17 or 18, and
        // third-party billing is allowed. The retry passes the game's listener directly, so its
        // result bypasses this wrapper and the global listeners.
        if (CommonTools.getSimCardType(MulBilling.currentActivity) == 0) {
            if (config.getQihooalipayFlag() != 0)
                billingType = 18;
            else if (config.getGlalipayFlag() != 0)
                billingType = 17;
        }
        
        if (billingType != 0 && this.billingType != 17 && this.billingType != 18 
                && MulBillingHelper.isThirdpartBilingValid())
            MulBillingHelper.pay(MulBilling.currentActivity, owner.payItem.productId, 
                owner.payListener, billingType);
        else
            owner.payListener.onCancel();
    }
    
    @Override
    public final void onFail(PayResult payResult) {
        payResult.productId = owner.payItem.productId;
        owner.payListener.onFail(payResult);
    }
    
    @Override
    public final void onSuccess(PayResult payResult, PayReceipt payReceipt) {
        // The product id is set before either listener sees the result.
        payResult.productId = owner.payItem.productId;
        owner.payListener.onSuccess(payResult, payReceipt);
        MulBillingHelper.callBillingPayAllSuccessListener(payResult, payReceipt);
    }
}
