/*
 * An empty final class with no fields, methods or state.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

public final class EmptyResourceA {
}
