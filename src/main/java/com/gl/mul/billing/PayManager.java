/*
 * Holds the item and game listener of the current payment and starts it for a chosen billing type,
 * wrapping each attempt in a PayRetryListener.
 */
package com.gl.mul.billing;

import com.gl.bw.PayListener;
import com.gl.bw.PayResult;

/**
 * 支付管理，属于BillingPayHandler实现
 */
public final class PayManager implements BillingPayHandler {

    public PayItemInfo payItem = null;
    public PayListener payListener = null;
    
    @Override
    public final void pay(int billingType) {
        
        PayRetryListener prl = new PayRetryListener(this, billingType);
        
        // Type 0 means no type could be chosen. It is reported through onFail with code 0, with
        // the success flag set true, instead of starting a payment.
        if (billingType == 0) // 无支付点
        {
            PayResult payResult = new PayResult();
            payResult.resultCode = 0;
            payResult.success = true;
            prl.onFail(payResult);
        }
        else
            MulBillingHelper.pay(MulBilling.currentActivity, payItem.productId, 
                prl, billingType);
    }
}
