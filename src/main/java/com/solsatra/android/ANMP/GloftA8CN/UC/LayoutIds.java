/*
 * Layout-group resource IDs as int constants that share the high half 0x7f0a. The 131 names cover
 * the low halves 0x0000 to 0x0082, each exactly once. Unlike the drawable table, the values are
 * scattered. Neither declaration order nor letter runs follow consecutive entries, so each
 * constant has to be read on its own and cannot be inferred from its neighbours. The comments
 * below record the few regular patterns, which help when checking a value against the rest.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

public final class LayoutIds {
    /**
     * 0x0046 sits in the middle of the range. The lowest entry, 0x0000, belongs to layoutIdAe and
     * the highest, 0x0082, to layoutIdBigG.
     */
    public static final int layoutIdA = 0x7f0a0046;
    public static final int layoutIdAA = 0x7f0a001a;
    public static final int layoutIdAB = 0x7f0a0079;
    public static final int layoutIdAC = 0x7f0a0040;
    public static final int layoutIdAD = 0x7f0a0029;
    public static final int layoutIdAE = 0x7f0a0061;
    public static final int layoutIdAF = 0x7f0a0030;
    public static final int layoutIdAG = 0x7f0a002c;
    public static final int layoutIdAH = 0x7f0a002f;
    public static final int layoutIdAI = 0x7f0a002e;
    public static final int layoutIdAJ = 0x7f0a0026;
    public static final int layoutIdAK = 0x7f0a0025;
    public static final int layoutIdAL = 0x7f0a0024;
    public static final int layoutIdAM = 0x7f0a007c;
    public static final int layoutIdAN = 0x7f0a0027;
    public static final int layoutIdAO = 0x7f0a006c;
    /**
     * AP and AQ are 0x0006 and 0x0007, the two entries right after the Ab to Ag block.
     */
    public static final int layoutIdAP = 0x7f0a0006;
    public static final int layoutIdAQ = 0x7f0a0007;
    public static final int layoutIdAR = 0x7f0a0032;
    public static final int layoutIdAS = 0x7f0a007b;
    public static final int layoutIdAT = 0x7f0a0031;
    public static final int layoutIdAU = 0x7f0a0033;
    public static final int layoutIdAV = 0x7f0a007a;
    public static final int layoutIdAW = 0x7f0a0035;
    public static final int layoutIdAX = 0x7f0a0036;
    public static final int layoutIdAY = 0x7f0a006a;
    public static final int layoutIdAZ = 0x7f0a0038;
    public static final int layoutIdAa = 0x7f0a0048;
    /**
     * Ab to Ag between them take exactly 0x0000 to 0x0005, in the value order Ae, Ac, Ag, Ab, Ad,
     * Af.
     */
    public static final int layoutIdAb = 0x7f0a0003;
    public static final int layoutIdAc = 0x7f0a0001;
    public static final int layoutIdAd = 0x7f0a0004;
    public static final int layoutIdAe = 0x7f0a0000;
    public static final int layoutIdAf = 0x7f0a0005;
    public static final int layoutIdAg = 0x7f0a0002;
    public static final int layoutIdAh = 0x7f0a002d;
    public static final int layoutIdAi = 0x7f0a0044;
    /**
     * Aj to An step by three: 0x004e, 0x0051, 0x0054, 0x0057 and 0x005a. Bg to Bk each sit one
     * above them, for example Bg at 0x004e + 1 = 0x004f, and K, L and M sit two above the first
     * three.
     */
    public static final int layoutIdAj = 0x7f0a004e;
    public static final int layoutIdAk = 0x7f0a0051;
    public static final int layoutIdAl = 0x7f0a0054;
    public static final int layoutIdAm = 0x7f0a0057;
    public static final int layoutIdAn = 0x7f0a005a;
    public static final int layoutIdAo = 0x7f0a0037;
    public static final int layoutIdAp = 0x7f0a006e;
    public static final int layoutIdAq = 0x7f0a0067;
    public static final int layoutIdAr = 0x7f0a006b;
    public static final int layoutIdAs = 0x7f0a0069;
    public static final int layoutIdAt = 0x7f0a0064;
    public static final int layoutIdAu = 0x7f0a0065;
    /**
     * Av and Ax (0x0072, 0x0073) continue the H, I, J run at 0x006f to 0x0071, and D follows at
     * 0x0074.
     */
    public static final int layoutIdAv = 0x7f0a0072;
    public static final int layoutIdAw = 0x7f0a0062;
    public static final int layoutIdAx = 0x7f0a0073;
    public static final int layoutIdAy = 0x7f0a0063;
    public static final int layoutIdAz = 0x7f0a0066;
    public static final int layoutIdB = 0x7f0a004c;
    public static final int layoutIdBA = 0x7f0a0076;
    public static final int layoutIdBa = 0x7f0a005d;
    public static final int layoutIdBb = 0x7f0a0059;
    public static final int layoutIdBc = 0x7f0a003f;
    public static final int layoutIdBd = 0x7f0a0043;
    public static final int layoutIdBe = 0x7f0a003b;
    /**
     * 0x0008, directly after AQ at 0x0007.
     */
    public static final int layoutIdBf = 0x7f0a0008;
    public static final int layoutIdBg = 0x7f0a004f;
    public static final int layoutIdBh = 0x7f0a0052;
    public static final int layoutIdBi = 0x7f0a0055;
    public static final int layoutIdBj = 0x7f0a0058;
    public static final int layoutIdBk = 0x7f0a005b;
    public static final int layoutIdBl = 0x7f0a003e;
    public static final int layoutIdBm = 0x7f0a0042;
    public static final int layoutIdBn = 0x7f0a003a;
    public static final int layoutIdBo = 0x7f0a0034;
    public static final int layoutIdBp = 0x7f0a001b;
    public static final int layoutIdBq = 0x7f0a0011;
    public static final int layoutIdBr = 0x7f0a005f;
    public static final int layoutIdBs = 0x7f0a0047;
    public static final int layoutIdBt = 0x7f0a0021;
    public static final int layoutIdBu = 0x7f0a001f;
    public static final int layoutIdBv = 0x7f0a0020;
    public static final int layoutIdBw = 0x7f0a0068;
    public static final int layoutIdBx = 0x7f0a006d;
    public static final int layoutIdBy = 0x7f0a002b;
    public static final int layoutIdBz = 0x7f0a0060;
    public static final int layoutIdC = 0x7f0a005e;
    public static final int layoutIdD = 0x7f0a0074;
    public static final int layoutIdE = 0x7f0a0078;
    public static final int layoutIdF = 0x7f0a0028;
    public static final int layoutIdG = 0x7f0a003c;
    public static final int layoutIdH = 0x7f0a006f;
    public static final int layoutIdI = 0x7f0a0070;
    public static final int layoutIdJ = 0x7f0a0071;
    public static final int layoutIdK = 0x7f0a0050;
    public static final int layoutIdL = 0x7f0a0053;
    public static final int layoutIdM = 0x7f0a0056;
    public static final int layoutIdN = 0x7f0a000a;
    public static final int layoutIdO = 0x7f0a005c;
    public static final int layoutIdP = 0x7f0a001c;
    public static final int layoutIdQ = 0x7f0a0023;
    public static final int layoutIdR = 0x7f0a0045;
    public static final int layoutIdS = 0x7f0a0010;
    public static final int layoutIdT = 0x7f0a000f;
    public static final int layoutIdU = 0x7f0a0014;
    public static final int layoutIdV = 0x7f0a0012;
    public static final int layoutIdW = 0x7f0a0013;
    public static final int layoutIdX = 0x7f0a0017;
    public static final int layoutIdY = 0x7f0a0018;
    public static final int layoutIdZ = 0x7f0a0009;
    public static final int layoutIdBigA = 0x7f0a000e;
    public static final int layoutIdBigB = 0x7f0a000d;
    public static final int layoutIdBigC = 0x7f0a0019;
    public static final int layoutIdBigD = 0x7f0a0015;
    /**
     * BigE, BigF and BigG take the top three entries, 0x0080 to 0x0082.
     */
    public static final int layoutIdBigE = 0x7f0a0080;
    public static final int layoutIdBigF = 0x7f0a0081;
    public static final int layoutIdBigG = 0x7f0a0082;
    /**
     * BigH and BigI are swapped relative to their letters (0x004b, 0x004a), and B follows them at
     * 0x004c.
     */
    public static final int layoutIdBigH = 0x7f0a004b;
    public static final int layoutIdBigI = 0x7f0a004a;
    public static final int layoutIdBigJ = 0x7f0a0016;
    public static final int layoutIdBigK = 0x7f0a000c;
    public static final int layoutIdBigL = 0x7f0a000b;
    public static final int layoutIdBigM = 0x7f0a001d;
    public static final int layoutIdBigN = 0x7f0a0022;
    public static final int layoutIdBigO = 0x7f0a002a;
    public static final int layoutIdBigP = 0x7f0a0075;
    public static final int layoutIdBigQ = 0x7f0a0077;
    public static final int layoutIdBigR = 0x7f0a007d;
    public static final int layoutIdBigS = 0x7f0a007f;
    public static final int layoutIdBigT = 0x7f0a007e;
    public static final int layoutIdBigU = 0x7f0a001e;
    public static final int layoutIdBigV = 0x7f0a004d;
    public static final int layoutIdBigW = 0x7f0a003d;
    public static final int layoutIdBigX = 0x7f0a0041;
    public static final int layoutIdBigY = 0x7f0a0039;
    public static final int layoutIdBigZ = 0x7f0a0049;
}
