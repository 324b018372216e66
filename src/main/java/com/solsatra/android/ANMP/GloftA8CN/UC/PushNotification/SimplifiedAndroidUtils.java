package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftA8CN.UC.Game;

import java.util.Vector;

/** Push side of the game: hands tokens and messages to the engine and shows messages as notifications. */
public final class SimplifiedAndroidUtils
{
  // Custom content the current message names (GCMIntentService sets them, the builders read them).
  public static boolean customIconEnabled;
  public static String customIconName;
  public static boolean bigPictureEnabled;
  public static String bigPictureUrl;
  public static boolean customSoundEnabled;
  public static String customSoundName;
  static boolean tokenReady;
  // Bodies of the messages in the notification still shown, oldest first.
  private static final Vector<String> shownBodies = new Vector<String>();
  
  public static native void nativeSendRegistrationData(String registrationData);
  
  public static native void nativeSendPNData(String data);
  
  /** Lets PushBroadcastReceiver hand the messages GCMIntentService broadcasts to the engine. */
  public static void Init(Activity activity)
  {
    Context context = activity.getApplicationContext();
    IntentFilter intentFilter = new IntentFilter(context.getPackageName() + "_pushbroadcast");
    if (Build.VERSION.SDK_INT >= 33) {
      context.registerReceiver(new PushBroadcastReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(new PushBroadcastReceiver(), intentFilter);
    }
  }
  
  public static void setTokenReady()
  {
    tokenReady = true;
  }
  
  public static void AddEndpointRecordToDB(String registrationId)
  {
    PushDatabase pushDatabase = new PushDatabase(SUtils.getContext());
    pushDatabase.openDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("transport", "gcm");
    contentValues.put("registration_id", registrationId);
    pushDatabase.replaceEndpoint(contentValues);
  }
  
  /** A type is blocked when the player's push settings switch it off. */
  public static boolean isTypeBlock(String type)
  {
    return SUtils.getContext().getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE).getBoolean("block_" + type, false);
  }
  
  /** Opens the game as the launcher does (an instance already running comes to the front), with the message's extras. */
  public static Intent getLaunchIntent(Context context, String body, String type, String url, Bundle extras)
  {
    Intent intent = new Intent(context, Game.class);
    intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    intent.putExtras(extras);
    return intent;
  }
  
  public static void generateNotification(Context context, String body, String title, String type, Intent intent, Bundle extras)
  {
    PushBuilder pushBuilder;
    if (Build.VERSION.SDK_INT >= 16) {
      pushBuilder = new StylePushBuilder(context);
    } else if (Build.VERSION.SDK_INT >= 11) {
      pushBuilder = new SoundPushBuilder(context);
    } else {
      pushBuilder = new LegacyPushBuilder(context);
    }
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Once the notification is gone (opened or dismissed) the list starts anew.
    if ((Build.VERSION.SDK_INT >= 23) && (notificationManager.getActiveNotifications().length == 0)) {
      shownBodies.clear();
    }
    shownBodies.add(body);
    if (shownBodies.size() > 5) {
      shownBodies.remove(0);
    }
    pushBuilder.title = title;
    pushBuilder.message = body;
    pushBuilder.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    pushBuilder.autoCancel = true;
    pushBuilder.number = shownBodies.size();
    if (shownBodies.size() > 1) {
      pushBuilder.lines = shownBodies.toArray(new String[0]);
    }
    Notification notification = pushBuilder.build();
    notificationManager.notify(0, notification);
    
    PushDatabase pushDatabase = new PushDatabase(context);
    pushDatabase.openDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("creation_time", Long.valueOf(pushBuilder.when));
    contentValues.put("type", type);
    contentValues.put("message_content", body);
    pushDatabase.insertMessage(contentValues);
  }
}
