package com.gl.mul.billing;

import android.os.Handler;
import android.os.Message;

import com.gl.bw.PayListener;
import com.gl.bw.PayReceipt;
import com.gl.bw.PayResult;

final class PurchaseHandler
  extends Handler
{
  final PayReceipt receipt;
  final PayListener listener;
  
  PurchaseHandler(PayReceipt receipt, PayListener listener)
  {
    this.receipt = receipt;
    this.listener = listener;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // Only message 1 is handled; other codes fall through to the base handler.
    switch (msg.what)
    {
    // verification result posted by VerifyRunnable
    case 1:
      // Cleared before the result is read, so a failed check clears it too; a failed check calls
      // no onSuccess.
      MulBilling.checkingResult = false;
      // obj must be a non-null Boolean, as VerifyRunnable posts it.
      if (((Boolean)msg.obj).booleanValue())
      {
        PayResult payResult = new PayResult();
        payResult.itemId = this.receipt.itemId;
        payResult.success = true;
        this.listener.onSuccess(payResult, null);
      }
      break;
    default:
      break;
    }
  }
}
