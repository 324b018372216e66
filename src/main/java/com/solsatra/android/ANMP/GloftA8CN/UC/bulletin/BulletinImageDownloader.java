/*
 * Downloads each bulletin's image into a cache folder on a background thread. It waits for the
 * bulletin JSON, then reads ImageName from entries BULLETINS1 through BULLETINS49. Each image is
 * fetched from the portal's bulletin path and saved under pathPrefix.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.bulletin;

import com.solsatra.android.ANMP.GloftA8CN.UC.jni_untils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

final class BulletinImageDownloader
  implements Runnable
{
  final String pathPrefix;
  
  BulletinImageDownloader(String pathPrefix)
  {
    this.pathPrefix = pathPrefix;
  }
  
  /**
   * Canonical paths resolve ".." and links. With folder "/a/cache/" and name "../x.png", the
   * target "/a/x.png" lacks the prefix "/a/cache/" and is rejected; the added separator also keeps
   * "/a/cachex" from matching.
   */
  private static boolean isInsideFolder(String folder, String name)
    throws IOException
  {
    String base = new File(folder).getCanonicalPath();
    String target = new File(folder, name).getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return target.startsWith(prefix);
  }
  
  @Override
  public final void run()
  {
    // Polls every 100 ms with no limit until a bulletin is available.
    while (bulletin.GetBulletin() == null) {
      try
      {
        Thread.sleep(100L);
      }
      catch (Exception e) {}
    }
    JSONObject json;
    try
    {
      json = new JSONObject(bulletin.GetBulletin());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }
    // entries are named BULLETINS1, BULLETINS2, ...
    for (int i = 1; i < 50; i++)
    {
      try
      {
        // A missing entry or key throws, is caught below, and the loop moves to the next index.
        String imageName = json.getJSONObject("BULLETINS" + i).getString("ImageName");
        bulletin.LogInfo("imageName = " + imageName);
        if (imageName == null) {
          return;
        }
        if (!isInsideFolder(this.pathPrefix, imageName)) {
          continue;
        }
        String url = jni_untils.GetPortalUrlFor1805() + "bulletin/" + imageName;
        bulletin.LogInfo("url = " + url);
        InputStream in = bulletin.getStreamFromURL(url);
        if (in != null) {
          bulletin.SaveData(this.pathPrefix + imageName, in);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
