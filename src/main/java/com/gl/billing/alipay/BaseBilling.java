/*
 * Verifies a purchase against a billing server. The verify URL for channelType is filled in from
 * template parameters named purchase_id and sign, which take the receipt's id and an MD5 of that
 * id plus signSuffix. Each resolved parameter is also added as a header, and only a response of
 * exactly SUCCESS returns true.
 */
package com.gl.billing.alipay;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.crypto;
import com.gl.bw.PayReceipt;
import com.gl.mul.billing.HttpRequest;
import com.gl.mul.billing.MulBilling;

import java.util.HashMap;
import java.util.Map;

public class BaseBilling{
	
	protected int channelType =0;
	protected String signSuffix	= "";
	
	protected final HttpRequest httpRequest = new HttpRequest();
	
	public final boolean verifyPurchase(
			final PayReceipt receipt,final boolean isUpdateReceipt) {
		// The request is a shared field, so it is reset to keep nothing from an earlier
		// verification.
		httpRequest.reset();
		
		String url = null;
		if(isUpdateReceipt) {
            url = MulBilling.getProfile().getVerifyUrl(channelType, true);
		} else {
            url = MulBilling.getProfile().getVerifyUrl(channelType, false);
		}
		Map<String,String>httpRequestMap = new HashMap<String, String>();
		httpRequestMap.put("purchase_id", receipt.purchaseId);
		httpRequestMap.put("sign", crypto.MD5(receipt.purchaseId + signSuffix));
		CommonTools.setHttpInstanceAccordingToConfig(url, httpRequest, true, httpRequestMap);
		String result = httpRequest.execute();
		return "SUCCESS".equals(result);
	}
}
