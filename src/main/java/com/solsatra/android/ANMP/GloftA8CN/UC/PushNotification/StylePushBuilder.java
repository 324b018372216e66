/*
 * Builds an expanded notification with Notification.Builder from the PushBuilder fields and picks
 * one style. It uses a big picture when the feature is on, a URL is set and RemoteImageManager
 * reports a local asset. Otherwise it uses an inbox of lines when lines exists, and otherwise the
 * message as big text. Sound, count and delete intent then follow the same rules as
 * SoundPushBuilder, and build() produces the result.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftA8CN.UC.R;

public final class StylePushBuilder
  extends PushBuilder
{
  public StylePushBuilder(Context context)
  {
    super(context);
  }
  
  @Override
  public final Notification build()
  {
    Notification.Builder builder = new Notification.Builder(context);
    builder.setContentTitle(title).setContentText(message).setSmallIcon(R.drawable.pn_status_icon).setWhen(when).setContentIntent(contentIntent).setTicker(title).setAutoCancel(autoCancel);
    // All three checks must pass. If GetLocalAsset returns false, the code falls through to the
    // inbox or big-text style, so a missing image still gives an expanded notification.
    if ((SimplifiedAndroidUtils.bigPictureEnabled) && (SimplifiedAndroidUtils.bigPictureUrl != null) && (RemoteImageManager.GetLocalAsset(context)))
    {
      Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
      bigPictureStyle.setBigContentTitle(title);
      bigPictureStyle.setSummaryText(message);
      bigPictureStyle.bigPicture(RemoteImageManager.GetAsset());
      builder.setStyle(bigPictureStyle);
    }
    else if (lines != null)
    {
      Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
      inboxStyle.setBigContentTitle(title);
      // newest line first
      int i = lines.length - 1;
      while (i >= 0)
      {
        inboxStyle.addLine(lines[i]);
        i--;
      }
      builder.setStyle(inboxStyle);
    }
    else
    {
      Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
      bigTextStyle.setBigContentTitle(title);
      bigTextStyle.bigText(message);
      builder.setStyle(bigTextStyle);
    }
    if (!DontDisturbPolicy.isDontDisturbeTime(context)) {
      if ((SimplifiedAndroidUtils.customSoundEnabled) && (SimplifiedAndroidUtils.customSoundName != null)) {
        try
        {
          // 0 means there is no raw resource by that name, which falls back to all defaults.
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
    // The badge count is set only for 2 or more.
    if (number > 1) {
      builder.setNumber(number);
    }
    if (deleteIntent != null) {
      builder.setDeleteIntent(deleteIntent);
    }
    return builder.build();
  }
}
