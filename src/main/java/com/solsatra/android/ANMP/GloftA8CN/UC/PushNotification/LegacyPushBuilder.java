package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.app.Notification;
import android.content.Context;

public final class LegacyPushBuilder
  extends PushBuilder
{
  public LegacyPushBuilder(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  public final Notification build()
  {
    // Pre-builder path: the constructor sets the icon, ticker text and timestamp, and
    // setLatestEventInfo fills the expanded view.
    Notification localNotification = new Notification(PushTheme.getIcon(), title, when);
    localNotification.setLatestEventInfo(context, title, message, contentIntent);
    if (autoCancel) {
      // FLAG_AUTO_CANCEL
      localNotification.flags = (0x10 | localNotification.flags);
    }
    // Inside the quiet period the notification gets no default sound, vibration or lights.
    if (!DontDisturbPolicy.isDontDisturbeTime(context)) {
      // enable every default (sound, vibration, lights)
      localNotification.defaults = (0xFFFFFFFF | localNotification.defaults);
    }
    return localNotification;
  }
}
