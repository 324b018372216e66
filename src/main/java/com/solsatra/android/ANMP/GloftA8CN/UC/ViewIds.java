/*
 * View ID constants that share the high half 0x7f07. The 74 names cover the low halves 0x0000 to
 * 0x0049, each exactly once, though not in name order.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

public final class ViewIds {
    /**
     * viewIdA is entry 0x0000. U, Z, Y, V, W and X follow at 0x0001 to 0x0006, and B comes at
     * 0x0007.
     */
    public static final int viewIdA = 0x7f070000;
    public static final int viewIdAa = 0x7f07002d;
    public static final int viewIdAb = 0x7f070023;
    public static final int viewIdAc = 0x7f070030;
    public static final int viewIdAd = 0x7f07002f;
    /**
     * Ae to Au, leaving out Av, take the top block 0x0039 to 0x0049. These 17 names start at Ap
     * (0x0039) and end at Au (0x0049).
     */
    public static final int viewIdAe = 0x7f07003b;
    public static final int viewIdAf = 0x7f070042;
    public static final int viewIdAg = 0x7f070040;
    public static final int viewIdAh = 0x7f07003f;
    public static final int viewIdAi = 0x7f070045;
    public static final int viewIdAj = 0x7f070041;
    public static final int viewIdAk = 0x7f07003d;
    public static final int viewIdAl = 0x7f07003c;
    public static final int viewIdAm = 0x7f070046;
    public static final int viewIdAn = 0x7f070043;
    public static final int viewIdAo = 0x7f070047;
    public static final int viewIdAp = 0x7f070039;
    public static final int viewIdAq = 0x7f070044;
    public static final int viewIdAr = 0x7f07003e;
    public static final int viewIdAs = 0x7f07003a;
    public static final int viewIdAt = 0x7f070048;
    public static final int viewIdAu = 0x7f070049;
    public static final int viewIdAv = 0x7f07002b;
    public static final int viewIdB = 0x7f070007;
    /**
     * The single letters C to T fill 0x0008 to 0x0019 out of letter order: H is 0x0008, G is
     * 0x0009, D to F are 0x000a to 0x000c, C is 0x000d, and K onward follow.
     */
    public static final int viewIdC = 0x7f07000d;
    public static final int viewIdD = 0x7f07000a;
    public static final int viewIdE = 0x7f07000b;
    public static final int viewIdF = 0x7f07000c;
    public static final int viewIdG = 0x7f070009;
    public static final int viewIdH = 0x7f070008;
    public static final int viewIdI = 0x7f070019;
    public static final int viewIdJ = 0x7f070018;
    public static final int viewIdK = 0x7f07000e;
    public static final int viewIdL = 0x7f07000f;
    public static final int viewIdM = 0x7f070011;
    public static final int viewIdN = 0x7f070012;
    public static final int viewIdO = 0x7f070013;
    public static final int viewIdP = 0x7f070010;
    public static final int viewIdQ = 0x7f070014;
    public static final int viewIdR = 0x7f070016;
    public static final int viewIdS = 0x7f070017;
    public static final int viewIdT = 0x7f070015;
    public static final int viewIdU = 0x7f070001;
    public static final int viewIdV = 0x7f070004;
    public static final int viewIdW = 0x7f070005;
    public static final int viewIdX = 0x7f070006;
    public static final int viewIdY = 0x7f070003;
    public static final int viewIdZ = 0x7f070002;
    /**
     * The Big names all lie within 0x001a to 0x0038, mixed with Aa, Ab, Ac, Ad and Av. BigM at
     * 0x001a is the lowest and BigT at 0x0038 the highest.
     */
    public static final int viewIdBigA = 0x7f070020;
    public static final int viewIdBigB = 0x7f070027;
    public static final int viewIdBigC = 0x7f070028;
    public static final int viewIdBigD = 0x7f070029;
    public static final int viewIdBigE = 0x7f070024;
    public static final int viewIdBigF = 0x7f070031;
    public static final int viewIdBigG = 0x7f07001e;
    public static final int viewIdBigH = 0x7f070026;
    public static final int viewIdBigI = 0x7f07001c;
    public static final int viewIdBigJ = 0x7f07001b;
    public static final int viewIdBigK = 0x7f07001f;
    public static final int viewIdBigL = 0x7f07001d;
    public static final int viewIdBigM = 0x7f07001a;
    public static final int viewIdBigN = 0x7f070033;
    public static final int viewIdBigO = 0x7f070034;
    public static final int viewIdBigP = 0x7f070032;
    public static final int viewIdBigQ = 0x7f070035;
    public static final int viewIdBigR = 0x7f070037;
    public static final int viewIdBigS = 0x7f070036;
    public static final int viewIdBigT = 0x7f070038;
    public static final int viewIdBigU = 0x7f07002a;
    public static final int viewIdBigV = 0x7f070022;
    public static final int viewIdBigW = 0x7f070021;
    public static final int viewIdBigX = 0x7f070025;
    public static final int viewIdBigY = 0x7f07002e;
    public static final int viewIdBigZ = 0x7f07002c;
}
