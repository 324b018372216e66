/*
 * Links native code to the Java SDK objects. Native code calls nativeCall with an action code, and
 * the matching Runnable is posted to the game activity's UI thread, so the SDK method runs there
 * after nativeCall has returned. Results go back through the native nativeCallback. Codes 0 to 7
 * stand for init, resume, pay, logo, more games, exit, login and finish.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import com.solsatra.android.ANMP.GloftA8CN.UC.CBundle;
import com.solsatra.android.ANMP.GloftA8CN.UC.GameChina;

public class SDKController
{
  public static void nativeCall(int action, ISDK sdk, CBundle params, CBundle extras)
  {
    switch (action)
    {
    // Any other action code returns without posting anything, so native code gets no status for
    // it.
    default: 
      return;
    case 0: 
      GameChina.activity.runOnUiThread(new InitAction(sdk, extras));
      return;
    case 1: 
      GameChina.activity.runOnUiThread(new ResumeAction(sdk, extras));
      return;
    case 2: 
      // The fields are read on the calling thread before posting, so params must be non-null for
      // actions 2 and 6, or this throws NullPointerException.
      String contentId = params.getString("contentID");
      String name = params.getString("name");
      String price = params.getString("price");
      String purchaseId = params.getString("purchaseID");
      String notifyUrl = params.getString("notifyUrl");
      GameChina.activity.runOnUiThread(new BillingAction(sdk, contentId, name, price, purchaseId, notifyUrl, extras));
      return;
    case 3: 
      GameChina.activity.runOnUiThread(new LogoAction(sdk, extras));
      return;
    case 4: 
      GameChina.activity.runOnUiThread(new MoreGamesAction(sdk, extras));
      return;
    case 5: 
      GameChina.activity.runOnUiThread(new ExitAction(sdk, extras));
      return;
    case 6: 
      String playerId = params.getString("playerId");
      String playerName = params.getString("playerName");
      // Level and age are read with getInt, while the other login fields are read as strings.
      int playerLevel = params.getInt("playerLevel");
      int playerAge = params.getInt("playerAge");
      String playerSex = params.getString("playerSex");
      String playerSource = params.getString("playerSource");
      String serverId = params.getString("serverId");
      String serverName = params.getString("serverName");
      GameChina.activity.runOnUiThread(new LoginAction(sdk, playerId, playerName, playerLevel, playerAge, playerSex, playerSource, serverId, serverName, extras));
      return;
    case 7: 
      GameChina.activity.runOnUiThread(new FinishAction(sdk, extras));
      return;
    }
  }
  
  public static native void nativeCallback(int nativeId, int status, CBundle data);
  
  public static native void nativeInit(ISDK first, ISDK second);
  
  public static native void nativeOpening(NativeOpeningCallback callback);
  
  /**
   * Native code calls this when nativeOpening completes, passing two int values.
   */
  public interface NativeOpeningCallback
  {
    void onFinish(int result, int data);
  }
}
