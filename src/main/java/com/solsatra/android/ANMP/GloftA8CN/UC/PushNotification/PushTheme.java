package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.content.Context;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftA8CN.UC.R;

final class PushTheme
{
  /** The drawable the message names in customIcon when the app has it, else the status icon. */
  static int getIcon()
  {
    if ((SimplifiedAndroidUtils.customIconEnabled) && (SimplifiedAndroidUtils.customIconName != null))
    {
      Context context = SUtils.getContext();
      int id = context.getResources().getIdentifier(SimplifiedAndroidUtils.customIconName, "drawable", context.getPackageName());
      if (id > 0) {
        return id;
      }
    }
    return R.drawable.pn_status_icon;
  }
}
