package com.gl.billing.alipay;

public final class QihooResultChecker extends BaseBilling {
	public QihooResultChecker() {
		channelType = 18;
		signSuffix = "_solsatra_qihoo";
	}
}
