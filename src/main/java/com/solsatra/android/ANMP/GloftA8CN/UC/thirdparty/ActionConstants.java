/*
 * Defines a single string constant that names the login action.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

public final class ActionConstants
{
  public static final String ACTION_LOGIN = "action_login";
}
