/*
 * Runnable posted to the UI thread for action 7; when run, it calls finish, which reports status
 * 0.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import com.solsatra.android.ANMP.GloftA8CN.UC.CBundle;

final class FinishAction
  implements Runnable
{
  final ISDK sdk;
  final CBundle bundle;
  
  FinishAction(ISDK sdk, CBundle bundle)
  {
    this.sdk = sdk;
    this.bundle = bundle;
  }
  
  public final void run()
  {
    sdk.finish();
  }
}
