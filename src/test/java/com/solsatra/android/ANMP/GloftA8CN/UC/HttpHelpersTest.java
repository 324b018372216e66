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
        server.answer("/page", 404, "gone");
        HttpRequest request = new HttpRequest(server.url() + "/page");
        assertEquals("gone", request.get());
        assertEquals("gone", request.getResult());
        assertEquals(404, request.getStatusCode2());

        // no answer: no body, the status stays as it was
        LocalServer gone = new LocalServer();
        HttpRequest nobody = new HttpRequest(gone.url() + "/page");
        gone.stop();
        assertNull(nobody.get());
        assertEquals(-1, nobody.getStatusCode2());
    }

    @Test
    public void md5DateAndDeviceReadings() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HttpRequest.MD5("abc"));
        assertTrue(HttpRequest.GetDate().matches("\\d{8}(0\\d|1[0-2])\\d{4}"));

        Application app = RuntimeEnvironment.getApplication();
        HttpRequest.SetContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        assertEquals("861234567890123", HttpRequest.GetIMEI());
        assertFalse(HttpRequest.GetUA().isEmpty() || HttpRequest.GetUA().contains(" "));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setMacAddress("02:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals("02:11:22:33:44:55", HttpRequest.GetMacAddr());
    }

    /** Runs executeGet against a raw socket server whose first `failures` answers are no HTTP at all. */
    private int[] executeGetAgainst(int failures, AtomicInteger connections) throws Exception {
        ServerSocket socket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread accepter = new Thread(() -> {
            try {
                for (int i = 0; i < 5; i++) {
                    try (Socket s = socket.accept(); OutputStream out = s.getOutputStream()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        }
                        String reply = connections.incrementAndGet() <= failures ? "not http\r\n"
                                : "HTTP/1.1 200 OK\r\nContent-Length: 3\r\nConnection: close\r\n\r\na\nb";
                        out.write(reply.getBytes(StandardCharsets.US_ASCII));
                    }
                }
            } catch (Exception closed) {
            }
        });
        accepter.start();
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
        task.get(30, TimeUnit.SECONDS);
        assertEquals(0, result[1]);
        shadowOf(Looper.getMainLooper()).idle();
        socket.close();
        assertEquals(1, result[1]);
        assertEquals(failures >= 3 ? null : "ab", body[0]);
        return result;
    }

    @Test
    public void executeGetTriesThreeTimesThenReportsNothing() throws Exception {
        AtomicInteger connections = new AtomicInteger();
        assertEquals(0, executeGetAgainst(5, connections)[0]);
        assertEquals(3, connections.get());
    }

    @Test
    public void executeGetHandsBackTheFirstAnswer() throws Exception {
        AtomicInteger connections = new AtomicInteger();
        assertEquals(200, executeGetAgainst(2, connections)[0]);
        assertEquals(3, connections.get());
    }

    @Test
    public void newHttpClientSpeaksHttp() throws Exception {
        server.answer("/ping", 200, "pong");
        HttpClient client = SSLSocketFactoryEx.getNewHttpClient();
        assertTrue(client.getConnectionManager() instanceof ThreadSafeClientConnManager);
        HttpResponse response = client.execute(new HttpGet(server.url() + "/ping"));
        assertEquals(200, response.getStatusLine().getStatusCode());
        assertEquals("pong", EntityUtils.toString(response.getEntity()));
    }
}
