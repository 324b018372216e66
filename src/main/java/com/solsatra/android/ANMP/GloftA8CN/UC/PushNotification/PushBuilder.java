package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Base of the notification builders: generateNotification fills these fields, then build() makes
 * the notification in the form the device supports.
 */
public abstract class PushBuilder
{
  final Context context;
  String title;
  String message;
  long when = System.currentTimeMillis();
  PendingIntent contentIntent;
  PendingIntent deleteIntent;
  boolean autoCancel;
  int number;
  // message bodies, oldest first; null when there is only one
  String[] lines;
  
  public PushBuilder(Context context)
  {
    this.context = context;
  }
  
  public abstract Notification build();
}
