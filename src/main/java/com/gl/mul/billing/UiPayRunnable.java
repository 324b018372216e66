package com.gl.mul.billing;

final class UiPayRunnable implements Runnable {

    @Override
    public final void run() {
        MulBilling.billingTypeSelector.selectBillingType(MulBilling.currentActivity,
                MulBilling.payManager);
    }
}
