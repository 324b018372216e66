package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

final class UtilsAsyncTask
  extends AsyncTask
{
  final SimplifiedAndroidUtils utils;
  
  UtilsAsyncTask(SimplifiedAndroidUtils paramSimplifiedAndroidUtils)
  {
    this.utils = paramSimplifiedAndroidUtils;
  }
  
  @Override
  protected final Integer a()
  {
    // The background step does nothing and always reports 0.
    return new Integer(0);
  }
}
