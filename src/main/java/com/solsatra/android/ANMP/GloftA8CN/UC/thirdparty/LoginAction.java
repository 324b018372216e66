/*
 * Carries the player and server details read for action 6 over to the UI thread, where run calls
 * the SDK's login.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import com.solsatra.android.ANMP.GloftA8CN.UC.CBundle;

final class LoginAction
  implements Runnable
{
  final ISDK sdk;
  final String playerId;
  final String playerName;
  final int level;
  final int age;
  final String sex;
  final String source;
  final String serverId;
  final String serverName;
  final CBundle bundle;
  
  LoginAction(ISDK sdk, String playerId, String playerName, int level, int age, String sex, String source, String serverId, String serverName, CBundle bundle)
  {
    this.sdk = sdk;
    this.playerId = playerId;
    this.playerName = playerName;
    this.level = level;
    this.age = age;
    this.sex = sex;
    this.source = source;
    this.serverId = serverId;
    this.serverName = serverName;
    this.bundle = bundle;
  }
  
  public final void run()
  {
    // Login takes no arguments, so it reports status 0 whatever the stored player fields hold.
    sdk.login();
  }
}
