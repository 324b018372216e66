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

/**
 * Static state for one bulletin fetch per process. init sets up the shared request once, and
 * GetBulletin reads its result.
 */
public class bulletin
{
  private static boolean initialized = false;
  static HttpRequest request = null;
  public static String prefsName = "GamePrefs";

  public static void DownLoadImage(String paramString)
  {
    String str = paramString;
    // Adds a trailing slash so file names can be appended directly, e.g. "/x/cache" becomes
    // "/x/cache/".
    if (!str.endsWith("/")) {
      str = str + "/";
    }
    LogInfo("thePath = " + str);
    new Thread(new BulletinImageDownloader(str)).start();
  }

  public static String GetBulletin()
  {
    String localObject = null;
    // Call only after init has set request. Returns null until the result has status 200 and is
    // not an empty JSON array; a body that does not parse as a JSON object also gives null.
    if ((request.getResult() != null) && (request.getStatusCode2() == 200) && (!request.getResult().equals("[]")))
    {
      LogInfo("[BULLETIN] getResponse = " + request.getResult());
      try
      {
        JSONObject localJSONObject = new JSONObject(request.getResult());
        // Returns the re-serialized object, not the raw body.
        localObject = localJSONObject.toString();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return localObject;
  }

  public static void InitData()
  {
    // Without connectivity no init thread is started.
    if (SUtils.hasConnectivity() != 0) {
      new Thread(new BulletinInitRunnable()).start();
    }
  }

  static void LogInfo(String paramString)
  {
  }

  /**
   * Creates missing parent folders, then copies the stream to paramString in 1 KB chunks.
   */
  static void SaveData(String paramString, InputStream paramInputStream)
  {
    LogInfo("SaveData fileName: " + paramString);
    File localFile = new File(paramString);
    File localParent = new File(localFile.getParent());
    if (!localParent.exists()) {
      localParent.mkdirs();
    }
    byte[] arrayOfByte = new byte[1024];
    FileOutputStream localFileOutputStream = null;
    try
    {
      localFileOutputStream = new FileOutputStream(paramString);
      BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(localFileOutputStream, arrayOfByte.length);
      for (;;)
      {
        int i = paramInputStream.read(arrayOfByte, 0, arrayOfByte.length);
        if (i == -1) {
          break;
        }
        localBufferedOutputStream.write(arrayOfByte, 0, i);
      }
      paramInputStream.close();
      localBufferedOutputStream.flush();
      localBufferedOutputStream.close();
      localFileOutputStream.close();
      return;
    }
    catch (Exception localException) {
      localException.printStackTrace();
      // A failed copy closes both streams and leaves no partial file behind.
      try {
        paramInputStream.close();
        if (localFileOutputStream != null) localFileOutputStream.close();
      } catch (Exception localException2) {
      }
      localFile.delete();
    }
  }

  public static InputStream getStreamFromURL(String paramString)
  {
    try
    {
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();
      localHttpURLConnection.setRequestMethod("GET");
      // Any status other than 200, or any exception, returns null. The caller then skips that
      // image.
      if (localHttpURLConnection.getResponseCode() == 200)
      {
        InputStream localInputStream = localHttpURLConnection.getInputStream();
        return localInputStream;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  // Starts the bulletin request once, as soon as the portal URL is known.
  public static boolean init()
  {
    boolean result = false;
    // Returns true only on the first call that finds a portal URL. Every later call returns false.
    if ((!initialized) && (jni_untils.GetPortalUrlFor1805() != null))
    {
      initialized = true;
      // The path and channel id are appended directly to the portal URL, with no separator added.
      String str2 = jni_untils.GetPortalUrlFor1805() + "bulletin/bulletin.php?channel_id=" + String.valueOf(Channel.getChannelId());
      LogInfo("[BULLETIN] configLink = " + str2);
      if ((str2 != null) && (request == null)) {
        request = new HttpRequest(str2);
      }
      // The request runs on its own thread, and its result is read by polling GetBulletin.
      new Thread(new BulletinFetchRunnable()).start();
      result = true;
    }
    return result;
  }
}
