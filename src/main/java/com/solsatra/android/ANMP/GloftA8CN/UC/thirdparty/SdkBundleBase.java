/*
 * Base for serializable data holders; toBundle writes the holder's action code under the key
 * "action", and subclasses add their own fields.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import com.solsatra.android.ANMP.GloftA8CN.UC.CBundle;

import java.io.Serializable;

abstract class SdkBundleBase
  implements Serializable
{
  /**
   * Stays -1 unless a subclass constructor sets it, as UserInfo does with 1.
   */
  public int action = -1;
  
  public CBundle toBundle()
  {
    CBundle bundle = new CBundle();
    bundle.putInt("action", this.action);
    return bundle;
  }
}
