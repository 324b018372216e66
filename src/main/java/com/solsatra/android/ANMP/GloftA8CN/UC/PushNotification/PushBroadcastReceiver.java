package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PushBroadcastReceiver
  extends BroadcastReceiver
{
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // If the extra is absent, null is passed on to native code.
    String str = paramIntent.getStringExtra("get_broadcast_push");
    SimplifiedAndroidUtils.nativeSendPNData(str);
  }
}
