package com.solsatra.android.ANMP.GloftA8CN.UC;

/**
 * Declares a final class with no members beyond the implicit constructor.
 */
final class EmptyMarkerB
{
}
