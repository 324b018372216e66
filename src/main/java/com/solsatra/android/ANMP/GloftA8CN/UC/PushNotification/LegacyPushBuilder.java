/*
 * Builds a notification through the old Notification constructor and setLatestEventInfo from the
 * PushBuilder fields. Auto-cancel is OR'ed into the flags, and default sound, vibration and lights
 * are added only outside the do-not-disturb time.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.app.Notification;
import android.content.Context;

public final class LegacyPushBuilder
  extends PushBuilder
{
  public LegacyPushBuilder(Context context)
  {
    super(context);
  }
  
  @Override
  public final Notification build()
  {
    Notification notification = new Notification(PushTheme.getIcon(), title, when);
    notification.setLatestEventInfo(context, title, message, contentIntent);
    if (autoCancel) {
      notification.flags = (Notification.FLAG_AUTO_CANCEL | notification.flags);
    }
    if (!DontDisturbPolicy.isDontDisturbeTime(context)) {
      notification.defaults = (Notification.DEFAULT_ALL | notification.defaults);
    }
    return notification;
  }
}
