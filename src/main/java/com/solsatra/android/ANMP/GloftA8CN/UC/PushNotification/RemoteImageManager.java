package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.net.HttpURLConnection;
import java.net.URL;

/** Loads the big picture a message names (bigPictureUrl) for StylePushBuilder. */
final class RemoteImageManager
{
  private static Bitmap asset;
  
  /** Downloads and decodes the picture; false when it can't be had. */
  static boolean GetLocalAsset(Context context)
  {
    asset = null;
    try
    {
      HttpURLConnection connection = (HttpURLConnection) new URL(SimplifiedAndroidUtils.bigPictureUrl).openConnection();
      try
      {
        asset = BitmapFactory.decodeStream(connection.getInputStream());
      }
      finally
      {
        connection.disconnect();
      }
    }
    catch (Exception e) {}
    return asset != null;
  }
  
  static Bitmap GetAsset()
  {
    return asset;
  }
}
