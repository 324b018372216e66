/*
 * Declares an empty final class with no members or behaviour.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

public final class Marker
{
}
