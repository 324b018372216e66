/*
 * TimerTask.run executes on the Timer's own thread, so the finish is posted to the logo activity's
 * UI thread.
 */
package com.gl.mul.billing;

import java.util.TimerTask;

final class TimeoutTask
  extends TimerTask
{
  final Telecom_logo activity;
  
  TimeoutTask(Telecom_logo logo)
  {
    this.activity = logo;
  }
  
  @Override
  public final void run()
  {
    this.activity.activity.runOnUiThread(new FinishRunnable(this));
  }
}
