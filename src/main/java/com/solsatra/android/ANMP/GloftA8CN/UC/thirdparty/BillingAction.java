/*
 * Holds a purchase request so that SDKController can post it to the UI thread. When it runs, it
 * hands only the content id, name and price to the SDK's pay method.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import com.solsatra.android.ANMP.GloftA8CN.UC.CBundle;

final class BillingAction
  implements Runnable
{
  final ISDK sdk;
  final String contentId;
  final String name;
  final String price;
  final String purchaseId;
  final String notifyUrl;
  final CBundle bundle;
  
  BillingAction(ISDK sdk, String contentId, String name, String price, String purchaseId, String notifyUrl, CBundle bundle)
  {
    this.sdk = sdk;
    this.contentId = contentId;
    this.name = name;
    this.price = price;
    this.purchaseId = purchaseId;
    this.notifyUrl = notifyUrl;
    this.bundle = bundle;
  }
  
  public final void run()
  {
    // The outcome reaches native code later through the SDK's sendCallback, not through a return
    // value.
    sdk.pay(contentId, name, price);
  }
}
