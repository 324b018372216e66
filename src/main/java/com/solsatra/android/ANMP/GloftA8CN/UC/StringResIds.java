/*
 * String resource IDs that share the high half 0x7f08. The 35 names cover the low halves 0x0000 to
 * 0x0022, each exactly once.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

public final class StringResIds {
    /**
     * A and B are 0x0000 and 0x0001. The other single letters, C to Z, fill 0x0002 to 0x0019 out
     * of name order; for example, D is 0x0002, G is 0x0003 and E is 0x0004.
     */
    public static final int stringIdA = 0x7f080000;
    /**
     * BigA to BigI take the top nine entries, 0x001a to 0x0022, with BigI lowest and BigC highest.
     */
    public static final int stringIdBigA = 0x7f080021;
    public static final int stringIdBigB = 0x7f08001e;
    public static final int stringIdBigC = 0x7f080022;
    public static final int stringIdBigD = 0x7f08001c;
    public static final int stringIdBigE = 0x7f08001f;
    public static final int stringIdBigF = 0x7f080020;
    public static final int stringIdBigG = 0x7f08001d;
    public static final int stringIdBigH = 0x7f08001b;
    public static final int stringIdBigI = 0x7f08001a;
    public static final int stringIdB = 0x7f080001;
    public static final int stringIdC = 0x7f08000b;
    public static final int stringIdD = 0x7f080002;
    public static final int stringIdE = 0x7f080004;
    public static final int stringIdF = 0x7f080005;
    public static final int stringIdG = 0x7f080003;
    public static final int stringIdH = 0x7f08000a;
    public static final int stringIdI = 0x7f080006;
    public static final int stringIdJ = 0x7f080008;
    public static final int stringIdK = 0x7f080009;
    public static final int stringIdL = 0x7f080007;
    public static final int stringIdM = 0x7f08000d;
    public static final int stringIdN = 0x7f08000e;
    public static final int stringIdO = 0x7f08000f;
    public static final int stringIdP = 0x7f08000c;
    public static final int stringIdQ = 0x7f080015;
    public static final int stringIdR = 0x7f080014;
    public static final int stringIdS = 0x7f080011;
    public static final int stringIdT = 0x7f080012;
    public static final int stringIdU = 0x7f080013;
    public static final int stringIdV = 0x7f080019;
    public static final int stringIdW = 0x7f080016;
    public static final int stringIdX = 0x7f080010;
    public static final int stringIdY = 0x7f080017;
    public static final int stringIdZ = 0x7f080018;
}
