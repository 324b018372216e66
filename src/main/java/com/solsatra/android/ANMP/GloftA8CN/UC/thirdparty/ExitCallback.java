/*
 * Handles the result of the billing library's exit prompt. Confirming ends the game through
 * GameChina, and cancelling does nothing and sends no status.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import com.solsatra.android.ANMP.GloftA8CN.UC.GameChina;
import com.gl.bw.ExitListener;

final class ExitCallback
  implements ExitListener
{
  final BillingSdk owner;
  
  ExitCallback(BillingSdk owner)
  {
    this.owner = owner;
  }
  
  public final void onExit()
  {
    GameChina.exitGame();
  }
  
  public final void onCancel() {}
}
