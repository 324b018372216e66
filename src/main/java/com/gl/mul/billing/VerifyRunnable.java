/*
 * Verifies a receipt with the billing checker and reports the boolean result to MulBilling's
 * shared result handler.
 */
package com.gl.mul.billing;

import android.os.Message;

import com.gl.bw.PayReceipt;
import com.gl.billing.alipay.BaseBilling;

final class VerifyRunnable
  implements Runnable
{
  final BaseBilling checker;
  final PayReceipt receipt;
  final boolean forced;
  
  VerifyRunnable(BaseBilling checker, PayReceipt receipt, boolean forced)
  {
    this.checker = checker;
    this.receipt = receipt;
    this.forced = forced;
  }
  
  @Override
  public final void run()
  {
    boolean verified = this.checker.verifyPurchase(this.receipt, this.forced);
    // Posting a what-1 message hands the result to the handler's own thread instead of calling
    // back on this one.
    Message.obtain(MulBilling.resultHandler, 1, Boolean.valueOf(verified)).sendToTarget();
  }
}
