package com.gl.mul.billing;

import com.gl.bw.GLBillingInterface;
import com.gl.bw.carrier.CarrierBilling;

final class InstanceBillingObject {

    /**
     * 11 移动MM, 12 移动CMIB, 13 上海联通, 14 北京联通, 17 GL支付宝, 18 360支付宝, 19 电信;
     * null for any other type.
     */
    static GLBillingInterface instance(int billingType) {
        switch (billingType) {
        case 11:
        case 12:
        case 13:
        case 14:
        case 17:
        case 18:
        case 19:
            return new CarrierBilling(billingType);
        default:
            return null;
        }
    }
}
