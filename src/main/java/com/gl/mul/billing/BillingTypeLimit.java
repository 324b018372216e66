package com.gl.mul.billing;

/**
 * 计费点限制
 */
public interface BillingTypeLimit {

    /** Loads the saved state and starts listening; called when the limit is added. */
    void attach();

    void detach();

    /**
     * @return the billing type to use instead, 50 when no valid billing point is left
     */
    int adjust(int billingType);
}
