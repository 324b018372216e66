/*
 * Calls get() on the shared bulletin request when init has created one.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.bulletin;

final class BulletinFetchRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    if (bulletin.request != null) {
      bulletin.request.get();
    }
  }
}
