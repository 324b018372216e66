/*
 * Holds ten int ID constants, miscIdA to miscIdJ, and has no behavior. Each has the high half
 * 0x7f04, and the low half counts from 0x0000 to 0x0009 in letter order.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

public final class MiscIdBlock
{
	public static final int miscIdA = 0x7f040000;
	public static final int miscIdB = 0x7f040001;
	public static final int miscIdC = 0x7f040002;
	public static final int miscIdD = 0x7f040003;
	public static final int miscIdE = 0x7f040004;
	public static final int miscIdF = 0x7f040005;
	public static final int miscIdG = 0x7f040006;
	public static final int miscIdH = 0x7f040007;
	public static final int miscIdI = 0x7f040008;
	public static final int miscIdJ = 0x7f040009;
}
