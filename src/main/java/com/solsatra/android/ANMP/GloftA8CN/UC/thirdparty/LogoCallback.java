/*
 * Reports status 0 to native code through the owning BillingSdk once the library's logo display
 * finishes.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import com.gl.bw.LogoListener;

final class LogoCallback
  implements LogoListener
{
  final BillingSdk owner;
  
  LogoCallback(BillingSdk owner)
  {
    this.owner = owner;
  }
  
  public final void onFinish()
  {
    this.owner.sendCallback(0, null);
  }
}
