// Stand-in for the carrier billing SDKs behind GLBillingInterface (China Mobile MM and CMIB, China Unicom, China Telecom, Alipay, 360 Alipay): it charges nothing and answers every purchase unpaid.
package com.gl.bw.carrier;

import android.app.Activity;
import android.app.Application;

import com.gl.bw.ExitListener;
import com.gl.bw.GLBillingInterface;
import com.gl.bw.LogoListener;
import com.gl.bw.PayListener;
import com.gl.bw.PayReceipt;
import com.gl.bw.PayResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarrierBilling implements GLBillingInterface {

    /** What the SDKs were asked, oldest first, e.g. "13.init(Application)", "11.pay(item1)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static String approvedPurchaseId = null;

    private final int billingType;

    public CarrierBilling(int billingType) {
        this.billingType = billingType;
    }

    /** Only a test's own call: the next purchase is answered paid, under this purchase id. */
    public static void approveNextPay(String purchaseId) {
        approvedPurchaseId = purchaseId;
    }

    public void init(Activity activity) {
        calls.add(billingType + ".init(Activity)");
    }

    public void init(Application app) {
        calls.add(billingType + ".init(Application)");
    }

    public void pay(Activity activity, String payId, PayListener listener) {
        calls.add(billingType + ".pay(" + payId + ")");
        String purchaseId = approvedPurchaseId;
        approvedPurchaseId = null;
        PayResult result = new PayResult();
        result.resultCode = billingType;
        result.itemId = payId;
        if (purchaseId == null) {
            listener.onFail(result);
            return;
        }
        result.success = true;
        PayReceipt receipt = new PayReceipt();
        receipt.billingType = billingType;
        receipt.purchaseId = purchaseId;
        receipt.itemId = payId;
        listener.onSuccess(result, receipt);
    }

    /** No exit screen: the player always leaves. */
    public void exit(Activity activity, ExitListener listener) {
        calls.add(billingType + ".exit");
        listener.onExit();
    }

    /** The stand-in holds no SDK data. */
    public String getData(String name) {
        return null;
    }

    /** No logo to show: the screen is over at once. */
    public void showLogo(Activity activity, LogoListener listener) {
        calls.add(billingType + ".showLogo");
        if (listener != null)
            listener.onFinish();
    }

    public void showMoreGame(Activity activity) {
        calls.add(billingType + ".showMoreGame");
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }
}
