package com.gl.mul.billing;

import android.app.Activity;

/**
 * 选择计费类型接口
 */
public interface BillingTypeSelector {

    /**
     * Chooses the billing type for the pending item and hands it to handler.pay; runs on the UI
     * thread.
     */
    void selectBillingType(Activity activity, BillingPayHandler handler);
}
