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
  
  BulletinImageDownloader(String paramString)
  {
    this.pathPrefix = paramString;
  }
  
  /**
   * True only if name resolves, after canonicalizing ".." and links, to a path strictly under
   * folder. Comparing against base plus a separator stops a sibling like "cachex" from matching
   * "cache".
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
    // Waits with no time limit until a bulletin is available.
    while (bulletin.GetBulletin() == null) {
      try
      {
        Thread.sleep(100L);
      }
      catch (Exception localException2) {}
    }
    JSONObject localJSONObject1;
    try
    {
      localJSONObject1 = new JSONObject(bulletin.GetBulletin());
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
      return;
    }
    // entries are named BULLETINS1, BULLETINS2, ...
    for (int i = 1; i < 50; i++)
    {
      // Checks BULLETINS1 to BULLETINS49. A missing entry throws and is caught, so a gap does not
      // stop the later entries.
      try
      {
        String str1 = localJSONObject1.getJSONObject("BULLETINS" + i).getString("ImageName");
        bulletin.LogInfo("imageName = " + str1);
        if (str1 == null) {
          return;
        }
        // Names that would resolve outside pathPrefix are skipped.
        if (!isInsideFolder(this.pathPrefix, str1)) {
          continue;
        }
        // The same name is used for the URL and for the local file under pathPrefix.
        String str2 = jni_untils.GetPortalUrlFor1805() + "bulletin/" + str1;
        bulletin.LogInfo("url = " + str2);
        InputStream localInputStream = bulletin.getStreamFromURL(str2);
        if (localInputStream != null) {
          bulletin.SaveData(this.pathPrefix + str1, localInputStream);
        }
      }
      catch (Exception localException3)
      {
        localException3.printStackTrace();
      }
    }
  }
}
