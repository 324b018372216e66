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
  
  public static native void nativeSendRegistrationData(String paramString);
  
  public static native void nativeSendPNData(String paramString);
  
  /** Lets PushBroadcastReceiver hand the messages GCMIntentService broadcasts to the engine. */
  public static void Init(Activity paramActivity)
  {
    Context localContext = paramActivity.getApplicationContext();
    IntentFilter localIntentFilter = new IntentFilter(localContext.getPackageName() + "_pushbroadcast");
    if (Build.VERSION.SDK_INT >= 33) {
      localContext.registerReceiver(new PushBroadcastReceiver(), localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      localContext.registerReceiver(new PushBroadcastReceiver(), localIntentFilter);
    }
  }
  
  public static void setTokenReady()
  {
    tokenReady = true;
  }
  
  public static void AddEndpointRecordToDB(String paramString)
  {
    PushDatabase localPushDatabase = new PushDatabase(SUtils.getContext());
    localPushDatabase.openDatabase();
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("transport", "gcm");
    localContentValues.put("registration_id", paramString);
    localPushDatabase.replaceEndpoint(localContentValues);
  }
  
  /** A type is blocked when the player's push settings switch it off. */
  public static boolean isTypeBlock(String paramString)
  {
    return SUtils.getContext().getSharedPreferences(Prefs.NAME, 0).getBoolean("block_" + paramString, false);
  }
  
  /** Opens the game as the launcher does (an instance already running comes to the front), with the message's extras. */
  public static Intent getLaunchIntent(Context paramContext, String body, String type, String url, Bundle paramBundle)
  {
    Intent localIntent = new Intent(paramContext, Game.class);
    localIntent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    localIntent.putExtras(paramBundle);
    return localIntent;
  }
  
  public static void generateNotification(Context paramContext, String body, String title, String type, Intent paramIntent, Bundle paramBundle)
  {
    PushBuilder localPushBuilder;
    if (Build.VERSION.SDK_INT >= 16) {
      localPushBuilder = new StylePushBuilder(paramContext);
    } else if (Build.VERSION.SDK_INT >= 11) {
      localPushBuilder = new SoundPushBuilder(paramContext);
    } else {
      localPushBuilder = new LegacyPushBuilder(paramContext);
    }
    NotificationManager localNotificationManager = (NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
    // Once the notification is gone (opened or dismissed) the list starts anew.
    if ((Build.VERSION.SDK_INT >= 23) && (localNotificationManager.getActiveNotifications().length == 0)) {
      shownBodies.clear();
    }
    shownBodies.add(body);
    if (shownBodies.size() > 5) {
      shownBodies.remove(0);
    }
    localPushBuilder.title = title;
    localPushBuilder.message = body;
    localPushBuilder.contentIntent = PendingIntent.getActivity(paramContext, 0, paramIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    localPushBuilder.autoCancel = true;
    localPushBuilder.number = shownBodies.size();
    if (shownBodies.size() > 1) {
      localPushBuilder.lines = shownBodies.toArray(new String[0]);
    }
    Notification localNotification = localPushBuilder.build();
    localNotificationManager.notify(0, localNotification);
    
    PushDatabase localPushDatabase = new PushDatabase(paramContext);
    localPushDatabase.openDatabase();
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("creation_time", Long.valueOf(localPushBuilder.when));
    localContentValues.put("type", type);
    localContentValues.put("message_content", body);
    localPushDatabase.insertMessage(localContentValues);
  }
}
