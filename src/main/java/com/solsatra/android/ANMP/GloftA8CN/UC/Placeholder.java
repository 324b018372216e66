/*
 * Empty class with no members and no behaviour.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

public final class Placeholder {
}
