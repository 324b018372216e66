/*
 * Exercises the multi-carrier billing layer under Robolectric: which carrier types init sets up,
 * how limits send detectBillingType to a fallback type, the pay-count lock kept in shared
 * preferences, failures and cancel retries, and receipt checks against a local HTTP server. Each
 * test starts from BillingState.reset(), which returns the library's static state to that of a new
 * process, and sets configuration keys with BillingState.config. sim() sets the emulated SIM. The
 * shared listener writes each outcome as a string into outcomes, and CarrierBilling.calls logs
 * each carrier call, so tests compare ordered lists of both.
 */
package com.gl.mul.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.gl.billing.tools.KeyAndValueData;
import com.gl.bw.PayListener;
import com.gl.bw.PayReceipt;
import com.gl.bw.PayResult;
import com.gl.bw.carrier.CarrierBilling;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {
    private Activity activity;
    /**
     * Listener callbacks append here in call order. Tests compare the whole list, so one extra or
     * missing callback fails them.
     */
    private final List<String> outcomes = new ArrayList<String>();
    private final PayListener listener = new PayListener() {
        public void onCancel() { outcomes.add("cancel"); }
        // A failure records resultCode and productId so a test can see which billing type failed
        // and whether the product id was filled in. For example, "fail 18 null" is a type-18
        // failure with no product id.
        public void onFail(PayResult r) { outcomes.add("fail " + r.resultCode + " " + r.productId); }
        public void onSuccess(PayResult r, PayReceipt p) { outcomes.add("success " + r.itemId); }
    };

    @Before
    public void setUp() throws Exception {
        // The library keeps its state in static fields, which outlive a single test, so they are
        // cleared before the activity is built.
        BillingState.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Hands the billing library the activity it works against through its static field.
        MulBilling.currentActivity = activity;
    }

    /** The SIM's operator code, null for no SIM. */
    private void sim(String operator) {
        // A null operator marks the SIM absent. Any other value marks it ready with that operator
        // code, such as "46001".
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        tm.setSimState(operator == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
        tm.setSimOperator(operator);
    }

    /**
     * Runs one init from a clean state and returns a copy of the carrier calls it made. The copy
     * matters because the next reset clears CarrierBilling.calls.
     */
    private List<String> initCalls(boolean for4MM, String sim, String... config) throws Exception {
        BillingState.reset();
        BillingState.config(config);
        sim(sim);
        // for4MM picks billingInit4MM; otherwise billingInitMisc runs.
        if (for4MM) MulBillingHelper.billingInit4MM(activity); else MulBillingHelper.billingInitMisc(activity);
        return new ArrayList<String>(CarrierBilling.calls);
    }

    @Test
    public void initChoosesTheCarrierBySimThenByOrder() throws Exception {
        // A Unicom SIM picks 13; channel 59 adds its own 11.
        assertEquals(Arrays.asList("13.init(Activity)", "11.init(Activity)"), initCalls(false, "46001",
                "test_channelid", "59", "test_jscmcc", "", "test_shunicom", "", "test_bjunicom", ""));
        // No SIM: the first enabled in the order 11, 12, 13, 14, 19; Alipay besides.
        assertEquals(Arrays.asList("12.init(Activity)", "17.init(Activity)"), initCalls(false, null,
                "test_channelid", "1", "test_telecom", "", "test_cmib", "", "test_glalipay", ""));
        // These Unicom SDK versions are set up from the Application only.
        assertEquals(Collections.emptyList(), initCalls(false, "46001",
                "test_channelid", "1", "test_shunicom", "", "shunicom_version", "2.0.1.1"));
        // For MM both China Mobile types are set up.
        assertEquals(Arrays.asList("11.init(Activity)", "12.init(Activity)"), initCalls(true, "46000",
                "test_jscmcc", "", "test_cmib", "", "test_telecom", ""));
    }

    @Test
    public void limitsApplyOnlyWithAlipayToFallBackOn() throws Exception {
        // With no SIM this limit bars type 11. A fallback is taken only when a fallback key is
        // configured: 11 alone stays 11, adding test_glalipay gives 17, and adding
        // test_qihooalipay as well gives 18, so 18 is preferred over 17.
        MulBillingHelper.addBillingTypeLimit("BTLSMSSGS", new SmsPayLimit());
        sim(null);
        BillingState.config("test_jscmcc", "");
        assertEquals(11, MulBillingHelper.detectBillingType(11));
        BillingState.config("test_jscmcc", "", "test_glalipay", "");
        assertEquals(17, MulBillingHelper.detectBillingType(11)); // no SIM to send the SMS from
        BillingState.config("test_jscmcc", "", "test_glalipay", "", "test_qihooalipay", "");
        assertEquals(18, MulBillingHelper.detectBillingType(11));
        // With setUseBillingLimit(true), the same request that gave 18 gives 11 again, so the test
        // switches it back off before going on.
        MulBillingHelper.setUseBillingLimit(true);
        assertEquals(11, MulBillingHelper.detectBillingType(11));
        MulBillingHelper.setUseBillingLimit(false);
        // A ready SIM lifts the SMS limit, so 11 is kept even though both fallbacks are
        // configured.
        sim("46000");
        assertEquals(11, MulBillingHelper.detectBillingType(11));
    }

    @Test
    public void moreThanFivePaysInAMinuteLockSmsPayForADayAcrossARestart() throws Exception {
        // Operator 46001 with channel 1 makes type 13 the carrier type, and type 18 is the only
        // fallback.
        BillingState.config("test_channelid", "1", "test_shunicom", "", "test_qihooalipay", "");
        sim("46001");
        MulBilling.init(activity, "", "");
        for (int i = 0; i < 6; i++) {
            // Each approval covers one pay, with its own purchase id. The seventh pay gets none,
            // so its type-18 attempt reports a failure.
            CarrierBilling.approveNextPay("p" + i);
            MulBilling.doBilling(activity, "item", "Coins", "", listener);
        }
        assertEquals(Collections.nCopies(6, "success item"), outcomes);
        MulBilling.doBilling(activity, "item", "Coins", "", listener);
        // The first six pays go through 13. The seventh is refused by the count limit and falls
        // back to 18.
        assertEquals("fail 18 item", outcomes.get(6));
        assertEquals(6, Collections.frequency(CarrierBilling.calls, "13.pay(item)"));
        assertEquals("18.pay(item)", CarrierBilling.calls.get(CarrierBilling.calls.size() - 1));

        // The lock is kept in preferences file "GLBI" under GLBIPAYTIMESETLI as "1#" followed by
        // the time it was set.
        assertTrue(activity.getSharedPreferences("GLBI", 0).getString("GLBIPAYTIMESETLI", "").startsWith("1#"));
        // Removing and re-adding the limit builds a fresh PayCountLimit that must read the stored
        // lock, as after a restart. It still yields 18 for 13.
        MulBillingHelper.removeBillingTypeLimit("BTLPCOUNT"); // a restart reads the lock back
        MulBillingHelper.addBillingTypeLimit("BTLPCOUNT", new PayCountLimit());
        assertEquals(18, MulBillingHelper.detectBillingType(13));

        // Back-dates the lock by 86400001 ms, one millisecond more than a day of 86400000 ms, so
        // the new limit must treat it as expired.
        KeyAndValueData.getInstance().putValue("GLBIPAYTIMESETLI", "1#" + (System.currentTimeMillis() - 86400001L));
        MulBillingHelper.removeBillingTypeLimit("BTLPCOUNT");
        MulBillingHelper.addBillingTypeLimit("BTLPCOUNT", new PayCountLimit());
        assertEquals(13, MulBillingHelper.detectBillingType(13));
        // An expired lock is wiped from storage, not just ignored.
        assertEquals("", KeyAndValueData.getInstance().getValue("GLBIPAYTIMESETLI"));
    }

    @Test
    public void noBillingPointFailsAndCancelRetriesWithAlipayOnlyWithoutSim() throws Exception {
        // With no configuration there is no billing point, and doBilling reports a failure with
        // result code 0.
        MulBilling.init(activity, "", ""); // no configuration: no billing point
        MulBilling.doBilling(activity, "item", "Coins", "", listener);
        assertEquals(Arrays.asList("fail 0 item"), outcomes);

        BillingState.config("test_qihooalipay", "");
        // Creates the type-18 object that the retry listener uses as its fallback.
        MulBillingHelper.instanceBillingObject(18);
        sim("46000");
        // With a SIM present, a cancel on type 11 is passed on as a cancel, with no retry.
        new PayRetryListener(MulBilling.payManager, 11).onCancel();
        sim(null);
        // With no SIM, a cancel on 18 itself is also passed on as a cancel, since there is nothing
        // further to fall back to.
        new PayRetryListener(MulBilling.payManager, 18).onCancel();
        // With no SIM, a cancel on 11 retries with 18. No approval is queued, so the single
        // 18.pay(item) fails, reported as "fail 18 null".
        new PayRetryListener(MulBilling.payManager, 11).onCancel();
        assertEquals(Arrays.asList("fail 0 item", "cancel", "cancel", "fail 18 null"), outcomes);
        assertEquals(Arrays.asList("18.pay(item)"), CarrierBilling.calls);
    }

    private static PayReceipt receipt(int type, String purchaseId) {
        PayReceipt r = new PayReceipt();
        r.billingType = type;
        r.purchaseId = purchaseId;
        r.itemId = "item";
        return r;
    }

    /**
     * Polls up to 150 times at 100 ms, about 15 s, idling the main looper each time so callbacks
     * posted from worker threads run. On timeout it returns quietly and the next assertion fails.
     */
    private void awaitOutcomes(int count) throws InterruptedException {
        for (int i = 0; i < 150 && outcomes.size() < count; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void receiptsAreVerifiedWithTheVerifyServer() throws Exception {
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Records the request URI and the sign header, so the test can check both the query
            // and the header the client sent.
            seen.add(ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("sign"));
            // Replies SUCCESS only when the purchase_id header is "p1"; any other id gets FAIL.
            byte[] body = ("p1".equals(ex.getRequestHeaders().getFirst("purchase_id")) ? "SUCCESS" : "FAIL").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // Channel "7" is expected to be filled into the empty channel= of the verify template.
            // Both %s slots take the purchase id and sign, in that order.
            BillingState.config("test_channelid", "7", "test_glalipay", "",
                    "verify_url_17", base + "/verify?purchase_id=%s&sign=%s&channel=&ver=2",
                    "update_url_17", base + "/update?purchase_id=%s&sign=%s");
            assertTrue(MulBilling.checkResultSync(receipt(17, "p1"), false));
            // The true flag selects update_url_17. Purchase "p2" gets FAIL, so the check returns
            // false.
            assertFalse(MulBilling.checkResultSync(receipt(17, "p2"), true));
            // Only type 17 has URLs configured, so a type-18 receipt is not checked and the result
            // is false with no request made.
            assertFalse(MulBilling.checkResultSync(receipt(18, "p1"), false)); // no checker without its flag
            // In each expected request the sign in the query equals the sign header. The verify
            // request fills in channel=7; the update request has no channel.
            assertEquals(Arrays.asList(
                    "/verify?purchase_id=p1&sign=59056a61cb346d28d385669d6daf2a20&channel=7&ver=2 59056a61cb346d28d385669d6daf2a20",
                    "/update?purchase_id=p2&sign=21024539edf4c8a1b940e78987b941c2 21024539edf4c8a1b940e78987b941c2"), seen);

            // No outcome is expected from this call, so awaitOutcomes(1) can only be met by the
            // type-17 check below.
            MulBilling.checkResultAsync(activity, receipt(18, "p1"), false, listener); // no checker: nothing to wait for
            MulBilling.checkResultAsync(activity, receipt(17, "p1"), false, listener);
            awaitOutcomes(1);
            PayReceipt next = receipt(17, "p1");
            next.itemId = "item2";
            // A second check for the same purchase with a different item must report "item2",
            // showing that each reply is matched to its own receipt.
            MulBilling.checkResultAsync(activity, next, false, listener); // answered for its own receipt
            awaitOutcomes(2);
            assertEquals(Arrays.asList("success item", "success item2"), outcomes);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
