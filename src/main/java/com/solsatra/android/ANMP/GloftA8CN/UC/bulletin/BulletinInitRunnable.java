/*
 * Runs the bulletin start-up in the background. It retries bulletin.init() up to 201 times at 50
 * ms intervals, then polls up to 201 more times for a response, and finally hands the image cache
 * folder to DownLoadImage.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.bulletin;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;

final class BulletinInitRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    int k = 0;
    bulletin.LogInfo("[Bulletin] function run start!");
    while (k <= 200)
    {
      if (bulletin.init())
      {
        int i = 0;
        // wait for the bulletin response, then fetch its images
        while (i <= 200)
        {
          if (bulletin.GetBulletin() != null)
          {
            bulletin.LogInfo("[Bulletin]" + bulletin.GetBulletin());
            // A non-empty SDFolder preference replaces the default folder; images go to its
            // "cache" subfolder.
            String sdFolder = SUtils.getPreferenceString("SDFolder", "", bulletin.prefsName);
            String folder = "/sdcard/solsatra/" + "games/" + "GloftA8CN";
            if ((sdFolder != null) && (!"".equals(sdFolder))) {
              folder = sdFolder;
            }
            bulletin.DownLoadImage(folder + "/cache/");
            return;
          }
          try
          {
            Thread.sleep(50L);
            // The counter advances only after an uninterrupted sleep, so interrupts add extra
            // attempts.
            i++;
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        bulletin.LogInfo("[Bulletin] GetBulletin Failed!");
        return;
      }
      try
      {
        Thread.sleep(50L);
        k++;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    bulletin.LogInfo("[Bulletin] Init failed!");
  }
}
