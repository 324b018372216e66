/*
 * Keeps a SimplifiedAndroidUtils reference; doInBackground ignores its parameters and that
 * reference and always returns 0.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.os.AsyncTask;

final class UtilsAsyncTask
  extends AsyncTask
{
  final SimplifiedAndroidUtils utils;
  
  UtilsAsyncTask(SimplifiedAndroidUtils utils)
  {
    this.utils = utils;
  }
  
  @Override
  protected final Integer doInBackground(Object... params)
  {
    return new Integer(0);
  }
}
