package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.content.Context;

import java.util.Calendar;

/** Quiet hours: from 22:00 to 08:00 local time a notification comes without sound or vibration. */
final class DontDisturbPolicy
{
  static boolean isDontDisturbeTime(Context context)
  {
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    return (hour >= 22) || (hour < 8);
  }
}
