/*
 * Holds 48 int ID constants with no behavior: stringIdA to stringIdV and stringIdLowerA to
 * stringIdLowerZ. All share the high half 0x7f05. Their low halves cover each value from 0x0000 to
 * 0x002f exactly once, but not in name order; for example, stringIdA is 0x001a and stringIdLowerK
 * is 0x0000.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

public final class StringIdBlock
{
	/**
	 * A value cannot be worked out from its letter or its neighbours, so look each one up here.
	 * The upper-case names stop at V, giving 22 constants.
	 */
	public static final int stringIdA = 0x7f05001a;
	public static final int stringIdB = 0x7f05000b;
	public static final int stringIdC = 0x7f05000d;
	public static final int stringIdD = 0x7f050010;
	public static final int stringIdE = 0x7f05000c;
	public static final int stringIdF = 0x7f05000e;
	public static final int stringIdG = 0x7f050008;
	public static final int stringIdH = 0x7f05000f;
	public static final int stringIdI = 0x7f05001d;
	public static final int stringIdJ = 0x7f05001e;
	public static final int stringIdK = 0x7f05001f;
	public static final int stringIdL = 0x7f050020;
	public static final int stringIdM = 0x7f050021;
	public static final int stringIdN = 0x7f050029;
	public static final int stringIdO = 0x7f050024;
	public static final int stringIdP = 0x7f05002a;
	public static final int stringIdQ = 0x7f050026;
	public static final int stringIdR = 0x7f050025;
	public static final int stringIdS = 0x7f050028;
	public static final int stringIdT = 0x7f05002b;
	public static final int stringIdU = 0x7f05002c;
	public static final int stringIdV = 0x7f050027;
	/**
	 * The lower-case group has all 26 letters. Together with the 22 above, it uses every low half
	 * from 0x0000 to 0x002f, so an added constant needs a value outside that range to stay
	 * distinct.
	 */
	public static final int stringIdLowerA = 0x7f050007;
	public static final int stringIdLowerB = 0x7f050006;
	public static final int stringIdLowerC = 0x7f05002e;
	public static final int stringIdLowerD = 0x7f050022;
	public static final int stringIdLowerE = 0x7f050023;
	public static final int stringIdLowerF = 0x7f05002d;
	public static final int stringIdLowerG = 0x7f050003;
	public static final int stringIdLowerH = 0x7f050002;
	public static final int stringIdLowerI = 0x7f050005;
	public static final int stringIdLowerJ = 0x7f050004;
	public static final int stringIdLowerK = 0x7f050000;
	public static final int stringIdLowerL = 0x7f050001;
	public static final int stringIdLowerM = 0x7f05002f;
	public static final int stringIdLowerN = 0x7f050012;
	public static final int stringIdLowerO = 0x7f050009;
	public static final int stringIdLowerP = 0x7f050015;
	public static final int stringIdLowerQ = 0x7f050014;
	public static final int stringIdLowerR = 0x7f050011;
	public static final int stringIdLowerS = 0x7f050013;
	public static final int stringIdLowerT = 0x7f050016;
	public static final int stringIdLowerU = 0x7f050019;
	public static final int stringIdLowerV = 0x7f050017;
	public static final int stringIdLowerW = 0x7f050018;
	public static final int stringIdLowerX = 0x7f05000a;
	public static final int stringIdLowerY = 0x7f05001b;
	public static final int stringIdLowerZ = 0x7f05001c;
}
