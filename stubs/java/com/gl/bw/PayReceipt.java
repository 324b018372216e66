// Stand-in for the billing SDK's PayReceipt (com.gl.bw): the receipt of a purchase, checked with the verify server.
package com.gl.bw;

public class PayReceipt {
    public int billingType = 0;
    public String purchaseId = null;
    public String itemId = null;
}
