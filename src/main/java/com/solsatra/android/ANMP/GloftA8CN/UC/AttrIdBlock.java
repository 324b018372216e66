/*
 * Holds twenty int ID constants, attrIdA through attrIdT, and has no behavior. Each value has the
 * high half 0x7f03. The low half counts up by one in letter order, from 0x0000 for attrIdA to
 * 0x0013 for attrIdT, so a constant's letter position gives its low half.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

public final class AttrIdBlock
{
	public static final int attrIdA = 0x7f030000;
	public static final int attrIdB = 0x7f030001;
	public static final int attrIdC = 0x7f030002;
	public static final int attrIdD = 0x7f030003;
	public static final int attrIdE = 0x7f030004;
	public static final int attrIdF = 0x7f030005;
	public static final int attrIdG = 0x7f030006;
	public static final int attrIdH = 0x7f030007;
	public static final int attrIdI = 0x7f030008;
	public static final int attrIdJ = 0x7f030009;
	public static final int attrIdK = 0x7f03000a;
	public static final int attrIdL = 0x7f03000b;
	public static final int attrIdM = 0x7f03000c;
	public static final int attrIdN = 0x7f03000d;
	public static final int attrIdO = 0x7f03000e;
	public static final int attrIdP = 0x7f03000f;
	public static final int attrIdQ = 0x7f030010;
	public static final int attrIdR = 0x7f030011;
	public static final int attrIdS = 0x7f030012;
	public static final int attrIdT = 0x7f030013;
}
