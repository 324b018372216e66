// Stand-in for the billing SDK's PayResult (com.gl.bw): the outcome of one purchase.
package com.gl.bw;

public class PayResult {
    /** The billing type that answered (11 to 49), or 0 when there was no billing point. */
    public int resultCode = 0;
    public boolean success = false;
    public String productId = null;
    public String itemId = null;
}
