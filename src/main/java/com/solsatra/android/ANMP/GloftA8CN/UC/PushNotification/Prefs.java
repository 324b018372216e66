package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.content.Context;

/** The player's push settings; pushes are on unless switched off. */
public final class Prefs
{
  static final String NAME = "PushPrefs";
  
  public static boolean isEnabled(Context context)
  {
    return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean("enabled", true);
  }
}
