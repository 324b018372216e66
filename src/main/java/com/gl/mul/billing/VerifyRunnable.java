package com.gl.mul.billing;

import android.os.Message;

import com.gl.bw.PayReceipt;
import com.gl.billing.alipay.BaseBilling;

final class VerifyRunnable
  implements Runnable
{
  final BaseBilling checker;
  final PayReceipt info;
  final boolean forced;
  
  VerifyRunnable(BaseBilling paramBaseBilling, PayReceipt paramPayReceipt, boolean paramBoolean)
  {
    this.checker = paramBaseBilling;
    this.info = paramPayReceipt;
    this.forced = paramBoolean;
  }
  
  @Override
  public final void run()
  {
    boolean bool = this.checker.verifyPurchase(this.info, this.forced);
    // The result goes to MulBilling.resultHandler as message 1 with a Boolean, the shape
    // PurchaseHandler reads.
    Message.obtain(MulBilling.resultHandler, 1, Boolean.valueOf(bool)).sendToTarget();
  }
}
