/*
 * Checks that ResUrlData.GetResUrlData asks a local portal, served from files by PortalServer, for
 * the data archive URL when Wi-Fi is active. With no active network it must return the URL already
 * held, without asking. Both static fields, resUrl and httpRequest, are cleared before the test,
 * so no value from an earlier test decides the result. The portal URL is passed through the
 * engine.portal.url system property, which is removed again in the finally block.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import portalstub.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class ResUrlDataTest {
    @Test
    public void getResUrlDataAsksTheDataServer() throws Exception {
        System.loadLibrary("asphalt8");
        Context context = RuntimeEnvironment.getApplication();
        SUtils.setContext(context);
        Field held = ResUrlData.class.getDeclaredField("resUrl");
        held.setAccessible(true);
        // A null resUrl means nothing is held, so the first call below has to go to the portal.
        held.set(null, null);
        ResUrlData.httpRequest = null;
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // as a device names it; Robolectric leaves it null
        network.setActiveNetworkInfo(wifi);
        HttpServer portal = PortalServer.start(new File("stubs/portal"), 0);
        // The code finds the portal through this property; it must be set before GetResUrlData is
        // called.
        System.setProperty("engine.portal.url", PortalServer.portalUrl(portal));
        try {
            String url = ResUrlData.GetResUrlData();
            // The answer is the data.zip path under the portal's base URL, not the portal URL
            // itself.
            assertEquals(PortalServer.baseUrl(portal) + "/data/data.zip", url);

            // without a network the portal (still up) is not asked: the URL held is returned
            network.setActiveNetworkInfo(null);
            held.set(null, "held");
            assertEquals("held", ResUrlData.GetResUrlData());
        } finally {
            System.clearProperty("engine.portal.url");
            ResUrlData.httpRequest = null;
            portal.stop(0);
        }
    }
}
