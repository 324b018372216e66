package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

/**
 * Callback type taken by SDKController.nativeOpening; onFinish receives two int values.
 */
public abstract interface SDKController$NativeOpeningCallback
{
  public abstract void onFinish(int result, int data);
}
