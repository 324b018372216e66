package com.gl.mul.billing;

import android.os.Handler;
import android.os.Message;

import com.gl.bw.PayListener;
import com.gl.bw.PayReceipt;
import com.gl.bw.PayResult;

final class PurchaseHandler
  extends Handler
{
  final PayReceipt info;
  final PayListener callback;
  
  PurchaseHandler(PayReceipt paramPayReceipt, PayListener paramPayListener)
  {
    this.info = paramPayReceipt;
    this.callback = paramPayListener;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // Only message 1 is handled; other codes fall through to the base handler.
    switch (paramMessage.what)
    {
    // verification result posted by VerifyRunnable
    case 1:
      // Cleared before the result is read, so a failed check clears it too; a failed check calls
      // no onSuccess.
      MulBilling.checkingResult = false;
      // obj must be a non-null Boolean, as VerifyRunnable posts it.
      if (((Boolean)paramMessage.obj).booleanValue())
      {
        PayResult localPayResult = new PayResult();
        localPayResult.itemId = this.info.itemId;
        localPayResult.success = true;
        this.callback.onSuccess(localPayResult, null);
      }
      break;
    default:
      break;
    }
  }
}
