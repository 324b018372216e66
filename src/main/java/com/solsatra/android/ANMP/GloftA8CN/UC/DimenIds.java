/*
 * Dimension resource IDs that share the high half 0x7f09. The six names use the low halves 0x0000
 * to 0x0005, each exactly once.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

public final class DimenIds {
    public static final int dimenIdA = 0x7f090005;
    public static final int dimenIdB = 0x7f090000;
    public static final int dimenIdC = 0x7f090001;
    public static final int dimenIdD = 0x7f090004;
    public static final int dimenIdE = 0x7f090002;
    public static final int dimenIdF = 0x7f090003;
}
