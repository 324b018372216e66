/*
 * Tests the app's HTTP helpers under Robolectric: HttpRequest against a LocalServer, its static
 * digest, date and device readings, the one-at-a-time asset lookup in ChinaUtils, HttpTask's
 * retrying executeGet, and the client that SSLSocketFactoryEx builds. setUp gives each test a
 * fresh LocalServer and tearDown stops it, so answers registered in one test never reach another.
 * executeGetAgainst uses a hand-written socket server instead, because it has to send replies that
 * are not HTTP at all.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void getKeepsBodyAndStatus() throws Exception {
        // A 404 still carries a body: get() returns it and getResult() keeps the same string, so
        // an error status does not drop the body.
        server.answer("/page", 404, "gone");
        HttpRequest request = new HttpRequest(server.url() + "/page");
        assertEquals("gone", request.get());
        assertEquals("gone", request.getResult());
        assertEquals(404, request.getStatusCode());

        // no answer: no body, the status stays as it was
        LocalServer gone = new LocalServer();
        HttpRequest nobody = new HttpRequest(gone.url() + "/page");
        // Stopping the server before get() makes the connection itself fail, so no status line
        // ever arrives.
        gone.stop();
        assertNull(nobody.get());
        assertEquals(-1, nobody.getStatusCode());
    }

    @Test
    public void md5DateAndDeviceReadings() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HttpRequest.MD5("abc"));
        // a zone where it is now 14:xx (15:xx if the hour turns meanwhile)
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset moves local time to hour 14: with a UTC hour of 9 the offset is (14 - 9) *
        // 3600000, five hours ahead; with a UTC hour of 20 it is six hours behind.
        TimeZone.setDefault(new SimpleTimeZone((14 - utcHour) * 3600000, "afternoon"));
        try {
            // matches() needs the whole string: eight digits, an hour of 14 or 15, then four more
            // digits.
            assertTrue(HttpRequest.GetDate().matches("\\d{8}1[45]\\d{4}"));
        } finally {
            // TimeZone.setDefault is JVM-wide, so the old zone is put back even when the assert
            // fails.
            TimeZone.setDefault(zone);
        }

        Application app = RuntimeEnvironment.getApplication();
        // The shadows below are set on the same Application that SetContext receives.
        HttpRequest.SetContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        assertEquals("861234567890123", HttpRequest.GetIMEI());
        // The user agent must be non-empty and free of spaces.
        assertFalse(HttpRequest.GetUA().isEmpty() || HttpRequest.GetUA().contains(" "));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setMacAddress("02:11:22:33:44:55");
        // The edited WifiInfo is handed back so that the next getConnectionInfo returns the MAC
        // set above.
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals("02:11:22:33:44:55", HttpRequest.GetMacAddr());
    }

    @Test
    public void assetLookupStartsAgainAfterAFailedStep() {
        List<Runnable> sent = new ArrayList<Runnable>();
        // Tasks are only collected, never run, so sent.size() counts the lookups started and none
        // of them completes on its own.
        ShadowPausedAsyncTask.overrideExecutor(sent::add);
        ChinaUtils.retrieveIrisAssetUrl("cn", "car", "1");
        ChinaUtils.retrieveIrisAssetUrl("cn", "car", "1"); // one lookup at a time
        assertEquals(1, sent.size());
        // Reporting an error on the singleton ends the pending lookup, so the next call is sent
        // again.
        ChinaUtils.getChinaUtils().onError(0, null); // no answer
        ChinaUtils.retrieveIrisAssetUrl("cn", "car", "1");
        assertEquals(2, sent.size());
        // A 200 answer without a config also counts as a failed step.
        ChinaUtils.getChinaUtils().onError(200, "<html>"); // no config in the answer
        ChinaUtils.retrieveIrisAssetUrl("cn", "car", "1");
        assertEquals(3, sent.size());
        // Ends the third lookup so that none stays pending in the shared ChinaUtils state.
        ChinaUtils.getChinaUtils().onError(500, "");
    }

    /** Runs executeGet against a raw socket server whose first `failures` answers are no HTTP at all. */
    private int[] executeGetAgainst(int failures, AtomicInteger connections) throws Exception {
        // Port 0 lets the system pick a free port; the backlog is 10 and only loopback is bound.
        ServerSocket socket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread accepter = new Thread(() -> {
            try {
                // Up to five connections are served, more than the three tries executeGet makes;
                // socket.close() later makes accept throw, which ends the thread.
                for (int i = 0; i < 5; i++) {
                    try (Socket s = socket.accept(); OutputStream out = s.getOutputStream()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                        // Reads the request headers up to the blank line before replying.
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        }
                        // The count goes up before the reply is chosen: with failures 2,
                        // connections 1 and 2 get the junk line and connection 3 gets the 200.
                        String reply = connections.incrementAndGet() <= failures ? "not http\r\n"
                                : "HTTP/1.1 200 OK\r\nContent-Length: 3\r\nConnection: close\r\n\r\na\nb";
                        out.write(reply.getBytes(StandardCharsets.US_ASCII));
                    }
                }
            } catch (Exception closed) {
            }
        });
        accepter.start();
        // result[0] holds the last code and result[1] counts onError calls; -99 marks "never
        // called".
        final int[] result = {-99, 0};
        final String[] body = {"unset"};
        HttpTask task = new HttpTask(RuntimeEnvironment.getApplication());
        task.executeGet(new ResultCallback() {
            public void onDone() {
            }

            public void onError(int code, String message) {
                result[0] = code;
                result[1]++;
                body[0] = message;
            }
        }, null, "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/");
        // Waits for the background work, but the callback is posted to the paused main looper, so
        // it has not run yet, as the next assert shows.
        task.get(30, TimeUnit.SECONDS);
        assertEquals(0, result[1]);
        // Running the main looper delivers the single callback.
        shadowOf(Looper.getMainLooper()).idle();
        socket.close();
        assertEquals(1, result[1]);
        // After three failed tries no body is reported; otherwise the reply "a\nb" comes back as
        // "ab", without the newline.
        assertEquals(failures >= 3 ? null : "ab", body[0]);
        return result;
    }

    @Test
    public void executeGetTriesThreeTimesThenReportsNothing() throws Exception {
        AtomicInteger connections = new AtomicInteger();
        // Five junk answers are available, yet only three connections are made, and the reported
        // code is 0.
        assertEquals(0, executeGetAgainst(5, connections)[0]);
        assertEquals(3, connections.get());
    }

    @Test
    public void executeGetHandsBackTheFirstAnswer() throws Exception {
        AtomicInteger connections = new AtomicInteger();
        // Two junk answers, then the third try gets the 200, so three connections again.
        assertEquals(200, executeGetAgainst(2, connections)[0]);
        assertEquals(3, connections.get());
    }

    @Test
    public void newHttpClientSpeaksHttp() throws Exception {
        server.answer("/ping", 200, "pong");
        HttpClient client = SSLSocketFactoryEx.getNewHttpClient();
        // A plain http request through this client shows that the http scheme works alongside its
        // SSL setup.
        assertTrue(client.getConnectionManager() instanceof ThreadSafeClientConnManager);
        HttpResponse response = client.execute(new HttpGet(server.url() + "/ping"));
        assertEquals(200, response.getStatusLine().getStatusCode());
        assertEquals("pong", EntityUtils.toString(response.getEntity()));
    }
}
