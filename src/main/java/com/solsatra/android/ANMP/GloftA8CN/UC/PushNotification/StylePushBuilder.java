package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftA8CN.UC.R;

public final class StylePushBuilder
  extends PushBuilder
{
  public StylePushBuilder(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  public final Notification build()
  {
    Notification.Builder localBuilder = new Notification.Builder(context);
    localBuilder.setContentTitle(title).setContentText(message).setSmallIcon(R.drawable.pn_status_icon).setWhen(when).setContentIntent(contentIntent).setTicker(title).setAutoCancel(autoCancel);
    // Style order: big picture when it is enabled, its URL is set and GetLocalAsset(context)
    // returns true; otherwise inbox lines; otherwise the message as big text.
    if ((SimplifiedAndroidUtils.bigPictureEnabled) && (SimplifiedAndroidUtils.bigPictureUrl != null) && (RemoteImageManager.GetLocalAsset(context)))
    {
      Notification.BigPictureStyle localBigPictureStyle = new Notification.BigPictureStyle();
      localBigPictureStyle.setBigContentTitle(title);
      localBigPictureStyle.setSummaryText(message);
      localBigPictureStyle.bigPicture(RemoteImageManager.GetAsset());
      localBuilder.setStyle(localBigPictureStyle);
    }
    else if (lines != null)
    {
      // Lines are added from the last index down, so the last array entry shows on top. An empty
      // array adds no lines.
      Notification.InboxStyle localInboxStyle = new Notification.InboxStyle();
      localInboxStyle.setBigContentTitle(title);
      // newest line first
      int i1 = -1 + lines.length;
      while (i1 >= 0)
      {
        localInboxStyle.addLine(lines[i1]);
        i1--;
      }
      localBuilder.setStyle(localInboxStyle);
    }
    else
    {
      Notification.BigTextStyle localBigTextStyle = new Notification.BigTextStyle();
      localBigTextStyle.setBigContentTitle(title);
      localBigTextStyle.bigText(message);
      localBuilder.setStyle(localBigTextStyle);
    }
    // Sound and defaults apply only outside the quiet period. The style above is set either way.
    if (!DontDisturbPolicy.isDontDisturbeTime(context)) {
      if ((SimplifiedAndroidUtils.customSoundEnabled) && (SimplifiedAndroidUtils.customSoundName != null)) {
        try
        {
          // getIdentifier returns 0 when no raw resource has this name, so the URI is only built
          // for a sound that exists.
          if (context.getResources().getIdentifier(SimplifiedAndroidUtils.customSoundName, "raw", context.getPackageName()) > 0)
          {
            localBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + SimplifiedAndroidUtils.customSoundName));
            // custom sound replaces the default one; keep vibration and lights
            localBuilder.setDefaults(6);
          }
          else
          {
            // The name is not a raw resource, so all defaults are used.
            localBuilder.setDefaults(-1);
          }
        }
        catch (Exception localException)
        {
          // A failed lookup also falls back to all defaults.
          localBuilder.setDefaults(-1);
          localException.printStackTrace();
        }
      } else {
        localBuilder.setDefaults(-1);
      }
    }
    localBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), PushTheme.getIcon()));
    // A count of 0 or 1 is not shown on the notification.
    if (number > 1) {
      localBuilder.setNumber(number);
    }
    if (deleteIntent != null) {
      localBuilder.setDeleteIntent(deleteIntent);
    }
    return localBuilder.build();
  }
}
