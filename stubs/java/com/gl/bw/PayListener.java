// Stand-in for the billing SDK's PayListener (com.gl.bw): how a purchase's outcome is reported.
package com.gl.bw;

public interface PayListener {
    void onCancel();

    void onFail(PayResult payResult);

    void onSuccess(PayResult payResult, PayReceipt payReceipt);
}
