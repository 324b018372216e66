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
      Context localContext = SUtils.getContext();
      int i = localContext.getResources().getIdentifier(SimplifiedAndroidUtils.customIconName, "drawable", localContext.getPackageName());
      if (i > 0) {
        return i;
      }
    }
    return R.drawable.pn_status_icon;
  }
}
