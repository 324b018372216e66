/*
 * Base for SDK bridges, each of which reports every operation's status to native code under its
 * nativeId. By default init, pay and resume report failure (2), and the other operations report 0.
 * Finish and login are final, so they always report 0.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

public abstract class ISDK
{
  /**
   * Native code tells instances apart by this id; the constructor always replaces the -1 default.
   */
  public int nativeId = -1;
  
  public ISDK(int nativeId)
  {
    this.nativeId = nativeId;
  }
  
  public void init()
  {
    sendCallback(2, null);
  }
  
  // The data argument is not forwarded; native side always receives null.
  protected final void sendCallback(int status, SdkBundleBase data)
  {
    SDKController.nativeCallback(this.nativeId, status, null);
  }
  
  public void pay(String contentId, String name, String price)
  {
    sendCallback(2, null);
  }
  
  public void resume()
  {
    sendCallback(2, null);
  }
  
  public void showLogo()
  {
    sendCallback(0, null);
  }
  
  public void showMoreGames()
  {
    sendCallback(0, null);
  }
  
  public void exit()
  {
    sendCallback(0, null);
  }
  
  public final void finish()
  {
    sendCallback(0, null);
  }
  
  public final void login()
  {
    sendCallback(0, null);
  }
}
