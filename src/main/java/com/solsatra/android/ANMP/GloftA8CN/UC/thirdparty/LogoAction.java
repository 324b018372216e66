/*
 * Runnable posted to the UI thread for action 3; it calls showLogo, and BillingSdk reports
 * completion later through LogoCallback.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import com.solsatra.android.ANMP.GloftA8CN.UC.CBundle;

final class LogoAction
  implements Runnable
{
  final ISDK sdk;
  final CBundle bundle;
  
  LogoAction(ISDK sdk, CBundle bundle)
  {
    this.sdk = sdk;
    this.bundle = bundle;
  }
  
  public final void run()
  {
    sdk.showLogo();
  }
}
