package com.gl.mul.billing;

/**
 * 按计费类型发起支付
 */
public interface BillingPayHandler {

    void pay(int billingType);
}
