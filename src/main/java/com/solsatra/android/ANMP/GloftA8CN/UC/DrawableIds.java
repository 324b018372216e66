/*
 * Drawable resource IDs as compile-time int constants. In Android's package-type-entry layout, the
 * high half 0x7f02 is shared by all 170 names. Their low halves run from 0x0000 to 0x00a9 with no
 * gaps and no repeats, so each name resolves a distinct entry. The names are declared in sorted
 * order, and that order does not follow the values. The comments below give each name group's
 * range, so a mistyped or duplicated value stands out: a repeat would make two names resolve the
 * same drawable.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

public final class DrawableIds {
    /**
     * drawableIdA is entry 0x0000. The single letters A to Z take 0x0000 to 0x0019 in alphabetical
     * order, although B, C and D to Z are declared further down.
     */
    public static final int drawableIdA = 0x7f020000;
    /**
     * AA to AZ take one entry per letter from 0x004e, so AA is 0x004e and AZ is 0x004e + 25 =
     * 0x0067.
     */
    public static final int drawableIdAA = 0x7f02004e;
    public static final int drawableIdAB = 0x7f02004f;
    public static final int drawableIdAC = 0x7f020050;
    public static final int drawableIdAD = 0x7f020051;
    public static final int drawableIdAE = 0x7f020052;
    public static final int drawableIdAF = 0x7f020053;
    public static final int drawableIdAG = 0x7f020054;
    public static final int drawableIdAH = 0x7f020055;
    public static final int drawableIdAI = 0x7f020056;
    public static final int drawableIdAJ = 0x7f020057;
    public static final int drawableIdAK = 0x7f020058;
    public static final int drawableIdAL = 0x7f020059;
    public static final int drawableIdAM = 0x7f02005a;
    public static final int drawableIdAN = 0x7f02005b;
    public static final int drawableIdAO = 0x7f02005c;
    public static final int drawableIdAP = 0x7f02005d;
    public static final int drawableIdAQ = 0x7f02005e;
    public static final int drawableIdAR = 0x7f02005f;
    public static final int drawableIdAS = 0x7f020060;
    public static final int drawableIdAT = 0x7f020061;
    public static final int drawableIdAU = 0x7f020062;
    public static final int drawableIdAV = 0x7f020063;
    public static final int drawableIdAW = 0x7f020064;
    public static final int drawableIdAX = 0x7f020065;
    public static final int drawableIdAY = 0x7f020066;
    public static final int drawableIdAZ = 0x7f020067;
    /**
     * Aa to Az take 0x0034 to 0x004d. They sit directly after BigZ at 0x0033 and directly before
     * AA at 0x004e.
     */
    public static final int drawableIdAa = 0x7f020034;
    public static final int drawableIdAb = 0x7f020035;
    public static final int drawableIdAc = 0x7f020036;
    public static final int drawableIdAd = 0x7f020037;
    public static final int drawableIdAe = 0x7f020038;
    public static final int drawableIdAf = 0x7f020039;
    public static final int drawableIdAg = 0x7f02003a;
    public static final int drawableIdAh = 0x7f02003b;
    public static final int drawableIdAi = 0x7f02003c;
    public static final int drawableIdAj = 0x7f02003d;
    public static final int drawableIdAk = 0x7f02003e;
    public static final int drawableIdAl = 0x7f02003f;
    public static final int drawableIdAm = 0x7f020040;
    public static final int drawableIdAn = 0x7f020041;
    public static final int drawableIdAo = 0x7f020042;
    public static final int drawableIdAp = 0x7f020043;
    public static final int drawableIdAq = 0x7f020044;
    public static final int drawableIdAr = 0x7f020045;
    public static final int drawableIdAs = 0x7f020046;
    public static final int drawableIdAt = 0x7f020047;
    public static final int drawableIdAu = 0x7f020048;
    public static final int drawableIdAv = 0x7f020049;
    public static final int drawableIdAw = 0x7f02004a;
    public static final int drawableIdAx = 0x7f02004b;
    public static final int drawableIdAy = 0x7f02004c;
    public static final int drawableIdAz = 0x7f02004d;
    /**
     * Entry 0x0001, the second value in the single-letter run that starts at drawableIdA.
     */
    public static final int drawableIdB = 0x7f020001;
    /**
     * BA to BZ take 0x0082 to 0x009b and continue straight on from Bz at 0x0081; for example, BZ
     * is 0x0082 + 25.
     */
    public static final int drawableIdBA = 0x7f020082;
    public static final int drawableIdBB = 0x7f020083;
    public static final int drawableIdBC = 0x7f020084;
    public static final int drawableIdBD = 0x7f020085;
    public static final int drawableIdBE = 0x7f020086;
    public static final int drawableIdBF = 0x7f020087;
    public static final int drawableIdBG = 0x7f020088;
    public static final int drawableIdBH = 0x7f020089;
    public static final int drawableIdBI = 0x7f02008a;
    public static final int drawableIdBJ = 0x7f02008b;
    public static final int drawableIdBK = 0x7f02008c;
    public static final int drawableIdBL = 0x7f02008d;
    public static final int drawableIdBM = 0x7f02008e;
    public static final int drawableIdBN = 0x7f02008f;
    public static final int drawableIdBO = 0x7f020090;
    public static final int drawableIdBP = 0x7f020091;
    public static final int drawableIdBQ = 0x7f020092;
    public static final int drawableIdBR = 0x7f020093;
    public static final int drawableIdBS = 0x7f020094;
    public static final int drawableIdBT = 0x7f020095;
    public static final int drawableIdBU = 0x7f020096;
    public static final int drawableIdBV = 0x7f020097;
    public static final int drawableIdBW = 0x7f020098;
    public static final int drawableIdBX = 0x7f020099;
    public static final int drawableIdBY = 0x7f02009a;
    public static final int drawableIdBZ = 0x7f02009b;
    /**
     * Ba to Bz take 0x0068 to 0x0081 and follow AZ at 0x0067 without a gap.
     */
    public static final int drawableIdBa = 0x7f020068;
    public static final int drawableIdBb = 0x7f020069;
    public static final int drawableIdBc = 0x7f02006a;
    public static final int drawableIdBd = 0x7f02006b;
    public static final int drawableIdBe = 0x7f02006c;
    public static final int drawableIdBf = 0x7f02006d;
    public static final int drawableIdBg = 0x7f02006e;
    public static final int drawableIdBh = 0x7f02006f;
    public static final int drawableIdBi = 0x7f020070;
    public static final int drawableIdBj = 0x7f020071;
    public static final int drawableIdBk = 0x7f020072;
    public static final int drawableIdBl = 0x7f020073;
    public static final int drawableIdBm = 0x7f020074;
    public static final int drawableIdBn = 0x7f020075;
    public static final int drawableIdBo = 0x7f020076;
    public static final int drawableIdBp = 0x7f020077;
    public static final int drawableIdBq = 0x7f020078;
    public static final int drawableIdBr = 0x7f020079;
    public static final int drawableIdBs = 0x7f02007a;
    public static final int drawableIdBt = 0x7f02007b;
    public static final int drawableIdBu = 0x7f02007c;
    public static final int drawableIdBv = 0x7f02007d;
    public static final int drawableIdBw = 0x7f02007e;
    public static final int drawableIdBx = 0x7f02007f;
    public static final int drawableIdBy = 0x7f020080;
    public static final int drawableIdBz = 0x7f020081;
    /**
     * Entry 0x0002 in the single-letter run.
     */
    public static final int drawableIdC = 0x7f020002;
    /**
     * Ca to Cn form the last run, 0x009c to 0x00a9. There are fourteen entries, so Cn is 0x009c +
     * 13 = 0x00a9, the highest value in the class.
     */
    public static final int drawableIdCa = 0x7f02009c;
    public static final int drawableIdCb = 0x7f02009d;
    public static final int drawableIdCc = 0x7f02009e;
    public static final int drawableIdCd = 0x7f02009f;
    public static final int drawableIdCe = 0x7f0200a0;
    public static final int drawableIdCf = 0x7f0200a1;
    public static final int drawableIdCg = 0x7f0200a2;
    public static final int drawableIdCh = 0x7f0200a3;
    public static final int drawableIdCi = 0x7f0200a4;
    public static final int drawableIdCj = 0x7f0200a5;
    public static final int drawableIdCk = 0x7f0200a6;
    public static final int drawableIdCl = 0x7f0200a7;
    public static final int drawableIdCm = 0x7f0200a8;
    public static final int drawableIdCn = 0x7f0200a9;
    /**
     * D through Z continue the single-letter run at 0x0003 to 0x0019, which makes Z equal to
     * 0x0000 + 25.
     */
    public static final int drawableIdD = 0x7f020003;
    public static final int drawableIdE = 0x7f020004;
    public static final int drawableIdF = 0x7f020005;
    public static final int drawableIdG = 0x7f020006;
    public static final int drawableIdH = 0x7f020007;
    public static final int drawableIdI = 0x7f020008;
    public static final int drawableIdJ = 0x7f020009;
    public static final int drawableIdK = 0x7f02000a;
    public static final int drawableIdL = 0x7f02000b;
    public static final int drawableIdM = 0x7f02000c;
    public static final int drawableIdN = 0x7f02000d;
    public static final int drawableIdO = 0x7f02000e;
    public static final int drawableIdP = 0x7f02000f;
    public static final int drawableIdQ = 0x7f020010;
    public static final int drawableIdR = 0x7f020011;
    public static final int drawableIdS = 0x7f020012;
    public static final int drawableIdT = 0x7f020013;
    public static final int drawableIdU = 0x7f020014;
    public static final int drawableIdV = 0x7f020015;
    public static final int drawableIdW = 0x7f020016;
    public static final int drawableIdX = 0x7f020017;
    public static final int drawableIdY = 0x7f020018;
    public static final int drawableIdZ = 0x7f020019;
    /**
     * BigA to BigZ take 0x001a to 0x0033, starting right after Z at 0x0019.
     */
    public static final int drawableIdBigA = 0x7f02001a;
    public static final int drawableIdBigB = 0x7f02001b;
    public static final int drawableIdBigC = 0x7f02001c;
    public static final int drawableIdBigD = 0x7f02001d;
    public static final int drawableIdBigE = 0x7f02001e;
    public static final int drawableIdBigF = 0x7f02001f;
    public static final int drawableIdBigG = 0x7f020020;
    public static final int drawableIdBigH = 0x7f020021;
    public static final int drawableIdBigI = 0x7f020022;
    public static final int drawableIdBigJ = 0x7f020023;
    public static final int drawableIdBigK = 0x7f020024;
    public static final int drawableIdBigL = 0x7f020025;
    public static final int drawableIdBigM = 0x7f020026;
    public static final int drawableIdBigN = 0x7f020027;
    public static final int drawableIdBigO = 0x7f020028;
    public static final int drawableIdBigP = 0x7f020029;
    public static final int drawableIdBigQ = 0x7f02002a;
    public static final int drawableIdBigR = 0x7f02002b;
    public static final int drawableIdBigS = 0x7f02002c;
    public static final int drawableIdBigT = 0x7f02002d;
    public static final int drawableIdBigU = 0x7f02002e;
    public static final int drawableIdBigV = 0x7f02002f;
    public static final int drawableIdBigW = 0x7f020030;
    public static final int drawableIdBigX = 0x7f020031;
    public static final int drawableIdBigY = 0x7f020032;
    public static final int drawableIdBigZ = 0x7f020033;
}
