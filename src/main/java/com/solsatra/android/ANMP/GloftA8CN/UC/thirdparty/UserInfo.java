/*
 * User profile holder; its bundle carries action 1 plus the id, name, avatar, sex, area and nick
 * strings.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import com.solsatra.android.ANMP.GloftA8CN.UC.CBundle;

public final class UserInfo
  extends SdkBundleBase
{
  public String area;
  public String avatar;
  public String nick;
  public String sex;
  public String userId;
  public String userName;
  
  public UserInfo()
  {
    this.action = 1;
  }
  
  private boolean hasUserId()
  {
    // If userId has never been set it is null, and isEmpty then throws NullPointerException.
    return !this.userId.isEmpty();
  }
  
  public final CBundle toBundle()
  {
    // Starts from the base bundle so the "action" key is present before the profile fields are
    // added.
    CBundle bundle = super.toBundle();
    bundle.putString("id", this.userId);
    bundle.putString("name", this.userName);
    bundle.putString("avatar", this.avatar);
    bundle.putString("sex", this.sex);
    bundle.putString("area", this.area);
    bundle.putString("nick", this.nick);
    return bundle;
  }
}
