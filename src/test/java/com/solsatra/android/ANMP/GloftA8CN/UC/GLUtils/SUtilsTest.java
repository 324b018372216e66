/*
 * Tests SUtils and NetWorkUtil connectivity answers against the ConnectivityManager shadow, the
 * value NetworkStateReceiver keeps once registered, and when Tracking sends launch reports to the
 * engine. connect() sets the active network, and trackingCalls() selects from EngineCalls only the
 * jniNative.Tracking lines. setUp gives SUtils the application and marks the receiver
 * unregistered, so each test controls when registration happens.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftA8CN.UC.NetWorkUtil;

import enginestub.EngineCalls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SUtils.setContext(app);
        NetworkStateReceiver.isRegistered = false;
    }

    /** type -1: no active network. */
    private void connect(int type, boolean connected) {
        // A type of -1 leaves no active network. Otherwise a NetworkInfo of that type is built as
        // connected or disconnected.
        NetworkInfo info = null;
        if (type >= 0) {
            info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
            // The type name is set by reflection because getCurrentNetworkType is expected to
            // return it: "WIFI" for the Wi-Fi type, "MOBILE" otherwise.
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void connectionTypeFollowsTheActiveNetwork() {
        // No network or a disconnected one gives 0 and a null type name. A connected Wi-Fi network
        // gives 1 and a connected mobile network gives 2.
        connect(-1, false);
        assertEquals(0, SUtils.CheckConnectionType());
        assertEquals(0, SUtils.hasConnectivity());
        assertNull(NetWorkUtil.getCurrentNetworkType());
        connect(ConnectivityManager.TYPE_WIFI, false);
        assertEquals(0, SUtils.hasConnectivity());
        assertNull(NetWorkUtil.getCurrentNetworkType());
        connect(ConnectivityManager.TYPE_WIFI, true);
        assertEquals(1, SUtils.hasConnectivity());
        assertEquals("WIFI", NetWorkUtil.getCurrentNetworkType());
        connect(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(2, SUtils.hasConnectivity());
        assertEquals("MOBILE", NetWorkUtil.getCurrentNetworkType());
    }

    @Test
    public void onceRegisteredTheReceiverKeepsTheTypeOfTheLastBroadcast() {
        connect(ConnectivityManager.TYPE_WIFI, true);
        // init registers the receiver, which from then on answers hasConnectivity from the state
        // it saw last.
        SUtils.init();
        assertTrue(NetworkStateReceiver.isRegistered);
        assertEquals(1, SUtils.hasConnectivity());

        connect(-1, false);
        // The network is gone, but no broadcast has arrived, so the kept value 1 still stands.
        assertEquals(1, SUtils.hasConnectivity());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered only when the main looper runs. The receiver then drops to 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SUtils.hasConnectivity());
    }

    private static List<String> trackingCalls() {
        List<String> found = new ArrayList<String>();
        for (String call : EngineCalls.calls()) {
            if (call.startsWith("jniNative.Tracking")) {
                found.add(call);
            }
        }
        return found;
    }

    @Test
    public void aLaunchIsReportedOnceAndAgainOnlyAfterLeavingTheGame() {
        // Loads the native library before any Tracking call reaches it. The first onLaunchGame
        // runs before init, and its calls are cleared so only later reports count.
        System.loadLibrary("asphalt8");
        Tracking.onLaunchGame(3);
        EngineCalls.clear();

        // As Game: onCreate, first onResume, then focus gained.
        Tracking.init();
        // After init, these three launch calls together produce exactly one init report and one
        // update report; the repeated onLaunchGame(2) adds nothing.
        Tracking.onLaunchGame(3);
        Tracking.onLaunchGame(2);
        Tracking.onLaunchGame(2);
        assertEquals(Arrays.asList("jniNative.TrackingSpecInit()", "jniNative.TrackingSpecUpdtate()"), trackingCalls());

        // onStop, then focus gained on return.
        Tracking.setFlag(1);
        // After setFlag(1) marks leaving the game, two focus gains add exactly one more update, so
        // the total is 3.
        Tracking.onLaunchGame(2);
        Tracking.onLaunchGame(2);
        assertEquals(3, trackingCalls().size());
        assertEquals("jniNative.TrackingSpecUpdtate()", trackingCalls().get(2));
    }
}
