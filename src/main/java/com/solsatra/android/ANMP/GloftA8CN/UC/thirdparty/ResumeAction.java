/*
 * Runnable posted to the UI thread for action 1; it calls the SDK's resume, which reports its own
 * status.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import com.solsatra.android.ANMP.GloftA8CN.UC.CBundle;

final class ResumeAction
  implements Runnable
{
  final ISDK sdk;
  final CBundle bundle;
  
  ResumeAction(ISDK sdk, CBundle bundle)
  {
    this.sdk = sdk;
    this.bundle = bundle;
  }
  
  public final void run()
  {
    sdk.resume();
  }
}
