/*
 * Carries out each SDK operation with MulBilling on the game activity and reports every outcome to
 * native code through sendCallback. Init, resume and more-games report 0 at once. Pay and showLogo
 * report later through BillingCallback and LogoCallback. Exit reports 3 straight after handing
 * ExitCallback to the library.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import com.solsatra.android.ANMP.GloftA8CN.UC.GameChina;
import com.gl.mul.billing.MulBilling;

public final class BillingSdk
  extends ISDK
{
  public BillingSdk(int nativeId)
  {
    super(nativeId);
  }
  
  public final void init()
  {
    MulBilling.init(GameChina.activity, "", "");
    sendCallback(0, null);
  }
  
  public final void pay(String contentId, String name, String price)
  {
    MulBilling.doBilling(GameChina.activity, contentId, name, price, new BillingCallback(this));
  }
  
  public final void resume()
  {
    sendCallback(0, null);
  }
  
  public final void showLogo()
  {
    MulBilling.showLogo(GameChina.activity, new LogoCallback(this));
  }
  
  public final void showMoreGames()
  {
    MulBilling.showMoreGames(GameChina.activity);
    sendCallback(0, null);
  }
  
  public final void exit()
  {
    MulBilling.exitGame(GameChina.activity, new ExitCallback(this));
    sendCallback(3, null);
  }
}
