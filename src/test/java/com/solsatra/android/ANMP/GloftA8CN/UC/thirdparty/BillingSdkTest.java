/*
 * Drives SDKController.nativeCall with BillingSdk objects and reads back the last nativeCallback
 * recorded for the engine, as (sdk id, code, null). setUp loads the native library, resets
 * BillingState, and gives GameChina a fresh activity. Each test may configure a channel and
 * carriers through BillingState.config. CarrierBilling.calls lists the carrier calls made, each
 * prefixed by a carrier number. The actions covered are init, resume, pay, logo, more games, exit,
 * login, finish, and UserInfo's bundle. Actions run on the UI thread, so each call idles the main
 * looper before the callback is read.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.gl.bw.carrier.CarrierBilling;
import com.gl.mul.billing.BillingState;
import com.gl.mul.billing.MulBilling;
import com.gl.mul.billing.Telecom_logo;
import com.solsatra.android.ANMP.GloftA8CN.UC.CBundle;
import com.solsatra.android.ANMP.GloftA8CN.UC.GameChina;

import enginestub.EngineCalls;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingSdkTest {
    private static final String CALLBACK = "SDKController.nativeCallback";
    /**
     * Its id, 0, is the first value in every callback this sdk reports.
     */
    private final BillingSdk sdk = new BillingSdk(0);
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        System.loadLibrary("asphalt8");
        BillingState.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK works on this static activity; exit is seen finishing it, and logo starts go
        // through it.
        GameChina.activity = activity;
        EngineCalls.clear();
    }

    /** What the engine is told after the action has run on the UI thread, null for nothing. */
    private String call(int action, CBundle params) {
        // Cleared first, so a null return means this action reported nothing, not that an earlier
        // one did.
        EngineCalls.clear();
        SDKController.nativeCall(action, sdk, params, null);
        shadowOf(Looper.getMainLooper()).idle();
        return EngineCalls.last(CALLBACK);
    }

    @Test
    public void initSetsUpBillingAndResumeReportsZero() {
        // Creating the application starts carrier 13 with the application as its argument.
        RuntimeEnvironment.getApplication().onCreate(); // the manifest's ThirdpartyApplication
        assertEquals(Arrays.asList("13.init(Application)"), CarrierBilling.calls);
        assertEquals(CALLBACK + "(0, 0, null)", call(0, null));
        assertNull(MulBilling.getPayItemInfo()); // the pay manager is there, with nothing pending
        assertEquals(CALLBACK + "(0, 0, null)", call(1, null));
        // Another BillingSdk reports under its own id, 4, not under 0.
        SDKController.nativeCall(1, new BillingSdk(4), null, null); // reported under its own id
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CALLBACK + "(4, 0, null)", EngineCalls.last(CALLBACK));
    }

    @Test
    public void payGoesToTheChosenCarrierAndIsNotMade() throws Exception {
        // Channel 1 with a single carrier entry. The pay below goes to carrier 13, which is then
        // started with the activity, and reports code 2.
        BillingState.config("test_channelid", "1", "test_shunicom", "");
        call(0, null);
        CBundle params = new CBundle();
        params.putString("contentID", "item7");
        params.putString("name", "Coins");
        params.putString("price", "2");
        assertEquals(CALLBACK + "(0, 2, null)", call(2, params));
        assertEquals(Arrays.asList("13.init(Activity)", "13.pay(item7)"), CarrierBilling.calls);
    }

    /** The list offers what init set up (Unicom SIM: 13 and 360 Alipay, not the flagged Telecom) and stays up on Back. */
    @Test
    public void listSelectorOffersOnlyTypesThatCanPay() throws Exception {
        BillingState.config("test_channelid", "1", "test_shunicom", "", "test_telecom", "", "test_qihooalipay", "");
        // With this SIM operator the list leaves out the telecom entry even though it is
        // configured.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        call(0, null);
        MulBilling.useListBillingTypeSelector();
        CBundle params = new CBundle();
        params.putString("contentID", "item7");
        // With the list selector, pay shows a dialog and reports nothing until a choice is made.
        assertNull(call(2, params));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) shadowOf(dialog).getView();
        assertEquals(Arrays.asList("中国联通(上海)", "360支付宝"), Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1)));
        assertEquals(2, list.getCount());
        dialog.onBackPressed();
        // Back does not dismiss the list, so a choice has to be made there.
        assertTrue(dialog.isShowing());

        // Choosing the second entry closes the dialog, pays through carrier 18, and only then
        // reports code 2.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("18.pay(item7)", CarrierBilling.calls.get(CarrierBilling.calls.size() - 1));
        assertEquals(CALLBACK + "(0, 2, null)", EngineCalls.last(CALLBACK));
    }

    @Test
    public void exitEndsTheGame() {
        // Action 5 reports code 3 and finishes the game's activity.
        assertEquals(CALLBACK + "(0, 3, null)", call(5, null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginAndFinishReportZeroAndUserInfoWritesItsKeys() {
        CBundle params = new CBundle();
        params.putString("playerId", "p1");
        params.putInt("playerLevel", 3);
        assertEquals(CALLBACK + "(0, 0, null)", call(6, params));
        assertEquals(CALLBACK + "(0, 0, null)", call(7, null));

        UserInfo info = new UserInfo();
        info.userId = "u1";
        info.userName = "Ann";
        info.avatar = "a.png";
        info.sex = "f";
        info.area = "cn";
        info.nick = "an";
        CBundle bundle = info.toBundle();
        // The bundle carries action 1 and puts each UserInfo field under its own key.
        assertEquals(1, bundle.getInt("action"));
        assertEquals(Arrays.asList("u1", "Ann", "a.png", "f", "cn", "an"), Arrays.asList(bundle.getString("id"),
                bundle.getString("name"), bundle.getString("avatar"), bundle.getString("sex"),
                bundle.getString("area"), bundle.getString("nick")));
    }

    /** Channel 90 (China Telecom): its own logo screen for 3 s, and the carrier's more-games screen. */
    @Test
    public void logoAndMoreGamesFollowTheConfiguredChannel() throws Exception {
        // Channel 90 with the telecom entry: the logo action starts Telecom_logo and reports
        // nothing yet.
        BillingState.config("test_channelid", "90", "test_telecom", "");
        call(0, null);
        assertNull(call(3, null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Telecom_logo.class.getName(), intent.getComponent().getClassName());

        long start = System.currentTimeMillis();
        Activity logo = Robolectric.buildActivity(Telecom_logo.class, intent).setup().get();
        assertNull(EngineCalls.last(CALLBACK));
        // Waits up to 15 s in 100 ms steps, running main-looper tasks so the logo screen's timer
        // can finish it.
        for (int i = 0; i < 150 && !logo.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(logo.isFinishing());
        assertTrue(System.currentTimeMillis() - start >= 3000);
        // The callback comes only once the logo screen has been shown for at least 3 s and closed.
        assertEquals(CALLBACK + "(0, 0, null)", EngineCalls.last(CALLBACK));

        assertEquals(CALLBACK + "(0, 0, null)", call(4, null));
        // More games goes to carrier 19 and reports code 0.
        assertEquals("19.showMoreGame", CarrierBilling.calls.get(CarrierBilling.calls.size() - 1));
    }
}
