/*
 * Finishes the logo's activity when its timeout fires, then notifies the shared static logo
 * callback.
 */
package com.gl.mul.billing;

final class FinishRunnable
  implements Runnable
{
  final TimeoutTask task;
  
  FinishRunnable(TimeoutTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void run()
  {
    this.task.activity.activity.finish();
    if (Telecom_logo.logoCallback != null)
    {
      Telecom_logo.logoCallback.onFinish();
      // Cleared so a later run skips the notify.
      Telecom_logo.logoCallback = null;
    }
  }
}
