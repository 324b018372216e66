/*
 * Turns the billing library's purchase outcomes into status codes that the owning BillingSdk sends
 * to native code: 0 for success, 2 for failure and 3 for cancel. The PayResult and PayReceipt are
 * not forwarded.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import com.gl.bw.PayListener;
import com.gl.bw.PayReceipt;
import com.gl.bw.PayResult;

final class BillingCallback
  implements PayListener
{
  final BillingSdk owner;
  
  BillingCallback(BillingSdk owner)
  {
    this.owner = owner;
  }
  
  public final void onCancel()
  {
    this.owner.sendCallback(3, null);
  }
  
  public final void onFail(PayResult result)
  {
    this.owner.sendCallback(2, null);
  }
  
  public final void onSuccess(PayResult result, PayReceipt receipt)
  {
    this.owner.sendCallback(0, null);
  }
}
