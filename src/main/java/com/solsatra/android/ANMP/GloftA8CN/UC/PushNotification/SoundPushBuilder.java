/*
 * Builds a notification with Notification.Builder from the PushBuilder fields: a fixed status-bar
 * icon, a themed large icon, and the title also used as the ticker. Outside the do-not-disturb
 * time it picks the alert: either a named raw sound with default vibration and lights, or all
 * defaults. During that time no defaults or sound are set. The count badge and the delete intent
 * are added only when present.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftA8CN.UC.R;

public final class SoundPushBuilder
  extends PushBuilder
{
  public SoundPushBuilder(Context context)
  {
    super(context);
  }
  
  @Override
  public final Notification build()
  {
    Notification.Builder builder = new Notification.Builder(context);
    builder.setContentTitle(title).setContentText(message).setSmallIcon(R.drawable.pn_status_icon).setWhen(when).setContentIntent(contentIntent).setTicker(title).setAutoCancel(autoCancel);
    if (!DontDisturbPolicy.isDontDisturbeTime(context)) {
      // A custom sound is used only if it is enabled, named and present as a raw resource. Any
      // other case falls back to all defaults.
      if ((SimplifiedAndroidUtils.customSoundEnabled) && (SimplifiedAndroidUtils.customSoundName != null)) {
        try
        {
          if (context.getResources().getIdentifier(SimplifiedAndroidUtils.customSoundName, "raw", context.getPackageName()) > 0)
          {
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + SimplifiedAndroidUtils.customSoundName));
            // custom sound replaces the default one; keep vibration and lights
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
          }
          else
          {
            builder.setDefaults(Notification.DEFAULT_ALL);
          }
        }
        catch (Exception e)
        {
          builder.setDefaults(Notification.DEFAULT_ALL);
          e.printStackTrace();
        }
      } else {
        builder.setDefaults(Notification.DEFAULT_ALL);
      }
    }
    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), PushTheme.getIcon()));
    // A count of 0 or 1 shows no number.
    if (number > 1) {
      builder.setNumber(number);
    }
    if (deleteIntent != null) {
      builder.setDeleteIntent(deleteIntent);
    }
    return builder.getNotification();
  }
}
