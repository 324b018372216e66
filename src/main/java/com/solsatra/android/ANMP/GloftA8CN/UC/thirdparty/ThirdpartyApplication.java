/*
 * Application subclass that starts the MulBilling SDK as soon as the process's application object
 * is created.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import android.app.Application;

import com.gl.mul.billing.MulBilling;

public class ThirdpartyApplication
  extends Application
{
  public void onCreate()
  {
    super.onCreate();
    MulBilling.initBillingSDK(this);
  }
}
