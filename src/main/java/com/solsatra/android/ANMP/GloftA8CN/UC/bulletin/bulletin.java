/*
 * Fetches a bulletin JSON from the game portal and caches its images. InitData starts
 * BulletinInitRunnable, which calls init until the portal URL is known; init creates the shared
 * request once and runs it on a BulletinFetchRunnable thread. GetBulletin reads the request's
 * result. DownLoadImage starts BulletinImageDownloader, which uses getStreamFromURL and SaveData.
 * State lives in static fields shared by these threads.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.bulletin;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftA8CN.UC.HttpRequest;
import com.solsatra.android.ANMP.GloftA8CN.UC.channel.Channel;
import com.solsatra.android.ANMP.GloftA8CN.UC.jni_untils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class bulletin
{
  /**
   * Set before the request is made, so later init calls return false even if that request fails.
   */
  private static boolean initialized = false;
  static HttpRequest request = null;
  public static String prefsName = "GamePrefs";

  public static void DownLoadImage(String path)
  {
    // The prefix is joined to image names by plain concatenation, so "/x/cache" becomes
    // "/x/cache/".
    if (!path.endsWith("/")) {
      path = path + "/";
    }
    LogInfo("thePath = " + path);
    new Thread(new BulletinImageDownloader(path)).start();
  }

  public static String GetBulletin()
  {
    String result = null;
    // Returns null until the request has a non-null result with status 200 other than "[]"; a
    // result that is not a JSON object also gives null. Otherwise the object is re-serialized.
    if ((request.getResult() != null) && (request.getStatusCode() == 200) && (!request.getResult().equals("[]")))
    {
      LogInfo("[BULLETIN] getResponse = " + request.getResult());
      try
      {
        JSONObject json = new JSONObject(request.getResult());
        result = json.toString();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return result;
  }

  public static void InitData()
  {
    // The start thread runs only when hasConnectivity returns nonzero.
    if (SUtils.hasConnectivity() != 0) {
      new Thread(new BulletinInitRunnable()).start();
    }
  }

  /**
   * The body is empty, so every log call has no effect.
   */
  static void LogInfo(String message)
  {
  }

  /**
   * Creates missing parent folders, then copies the stream to fileName in 1 KB chunks.
   */
  static void SaveData(String fileName, InputStream in)
  {
    LogInfo("SaveData fileName: " + fileName);
    File file = new File(fileName);
    File parent = new File(file.getParent());
    if (!parent.exists()) {
      parent.mkdirs();
    }
    byte[] buffer = new byte[1024];
    FileOutputStream fileOut = null;
    try
    {
      fileOut = new FileOutputStream(fileName);
      BufferedOutputStream out = new BufferedOutputStream(fileOut, buffer.length);
      for (;;)
      {
        int count = in.read(buffer, 0, buffer.length);
        if (count == -1) {
          break;
        }
        out.write(buffer, 0, count);
      }
      in.close();
      out.flush();
      out.close();
      fileOut.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      // A failed copy closes both streams and leaves no partial file behind.
      try {
        in.close();
        if (fileOut != null) fileOut.close();
      } catch (Exception e2) {
      }
      file.delete();
    }
  }

  public static InputStream getStreamFromURL(String url)
  {
    try
    {
      HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setRequestMethod("GET");
      // Any other status or an exception yields null. On success the caller must close the
      // returned stream, as SaveData does.
      if (connection.getResponseCode() == 200)
      {
        return connection.getInputStream();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  // Starts the bulletin request once, as soon as the portal URL is known.
  public static boolean init()
  {
    boolean result = false;
    if ((!initialized) && (jni_untils.GetPortalUrlFor1805() != null))
    {
      initialized = true;
      String url = jni_untils.GetPortalUrlFor1805() + "bulletin/bulletin.php?channel_id=" + String.valueOf(Channel.getChannelId());
      LogInfo("[BULLETIN] configLink = " + url);
      if ((url != null) && (request == null)) {
        request = new HttpRequest(url);
      }
      new Thread(new BulletinFetchRunnable()).start();
      result = true;
    }
    return result;
  }
}
