/*
 * Supplies channel 17 and a signing suffix to the inherited verifier.
 */
package com.gl.billing.alipay;

public final class AlipayBilling extends BaseBilling {	
	public AlipayBilling() {
		channelType = 17;
		signSuffix = "_solsatra_alipay";
	}
}
