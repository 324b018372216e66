/*
 * Passes the "get_broadcast_push" string extra of each received broadcast to native code; the
 * extra is null when the intent lacks it.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PushBroadcastReceiver
  extends BroadcastReceiver
{
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    SimplifiedAndroidUtils.nativeSendPNData(intent.getStringExtra("get_broadcast_push"));
  }
}
