/*
 * Feeds push intents straight into GCMIntentService under Robolectric and checks three results:
 * the notification posted under id 0, the row kept in the Message table, and the JSON handed to
 * the engine through nativeSendPNData. setUp loads the native library, clears the recorded engine
 * calls, gives SUtils the application, and pins local time to noon. It then starts the service and
 * initialises SimplifiedAndroidUtils with a fresh activity. tearDown puts back the JVM's default
 * time zone and stops any HTTP server a test opened. Registration intents are also checked,
 * through the engine call and the Endpoint table.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gcm.GCMRegistrar;
import com.solsatra.android.ANMP.GloftA8CN.UC.GCMIntentService;
import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftA8CN.UC.Game;
import com.sun.net.httpserver.HttpServer;

import enginestub.EngineCalls;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * Static, so it keeps counting across test methods in the JVM. Each message built gets an id
     * not used before, which matters because a repeated id shows nothing.
     */
    private static int nextId;
    private Application app;
    private GCMIntentService service;
    private NotificationManager manager;
    private TimeZone zone;
    private HttpServer server;

    @Before
    public void setUp() {
        System.loadLibrary("asphalt8");
        EngineCalls.clear();
        app = RuntimeEnvironment.getApplication();
        SUtils.setContext(app);
        // Kept so tearDown can undo localHour, which changes the default zone for the whole JVM.
        zone = TimeZone.getDefault();
        localHour(12); // outside the quiet hours
        service = Robolectric.setupService(GCMIntentService.class);
        manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        SimplifiedAndroidUtils.Init(Robolectric.buildActivity(Activity.class).create().get());
    }

    @After
    public void tearDown() {
        // Without this, the zone chosen by the last localHour call would carry into later tests
        // and shift their quiet-hours outcome.
        TimeZone.setDefault(zone);
        if (server != null) {
            server.stop(0);
        }
    }

    /** Makes the local time now fall in the given hour by choosing the time zone. */
    private static void localHour(int hour) {
        // Only the hour is matched, not minutes, so the offset is a whole number of hours. The
        // time zone is read as UTC explicitly so the current default zone has no effect.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Adding 24 before the modulo keeps the offset in 0..23. Example: it is 20:xx UTC and hour
        // 12 is wanted, so (12 - 20 + 24) % 24 = 16, and GMT+16 gives 12:xx locally.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (hour - utc + 24) % 24));
    }

    private static Intent message(String... extras) {
        // Every intent carries a fresh id such as "m0", "m1"; tests that need no id remove it
        // afterwards.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("id", "m" + nextId++);
        // The extras are read as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** Delivers as Google's service would and lets the broadcast reach the receiver; the notification shown, or null. */
    private Notification deliver(Intent intent) {
        // Called directly on the test thread; the service's broadcast only reaches its receiver
        // once the main looper is idled below.
        service.onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // Always reads id 0, so a test that cancels first can tell a new notification from an
        // earlier one.
        return shadowOf(manager).getNotification(0);
    }

    /**
     * Opens its own readable database and closes it again, so no connection outlives the call.
     */
    private String[] row(String sql) {
        SQLiteDatabase db = new DatabaseHelper(app).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        // Fails unless the query matches exactly one row; the values come back as strings in the
        // order of the SELECT's columns.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        String[] values = new String[cursor.getColumnCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = cursor.getString(i);
        }
        cursor.close();
        db.close();
        return values;
    }

    /** The large icon's shape: pn_status_icon is square, chd_telecom_logo twice as wide (both get scaled). */
    private int iconWidthPerHeight(Notification n) {
        android.graphics.drawable.Drawable icon = n.getLargeIcon().loadDrawable(app);
        // Integer division, so a square icon gives 1 and one twice as wide gives 2, whatever size
        // both are scaled to.
        return icon.getIntrinsicWidth() / icon.getIntrinsicHeight();
    }

    @Test
    public void messageIsShownKeptAndHandedToTheEngine() {
        Notification n = deliver(message("type", "play", "body", "Race me", "subject", "Challenge", "reply_to", "f42"));

        assertEquals("Challenge", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Race me", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Noon and no sound extra, so sound, vibration and lights all stay on.
        assertEquals(Notification.DEFAULT_ALL, n.defaults);
        assertEquals(1, iconWidthPerHeight(n)); // pn_status_icon
        Intent launch = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Game.class.getName(), launch.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        // The reply_to extra reaches the game as friend_id, and the body is passed on under its
        // own key.
        assertEquals("f42", launch.getStringExtra("friend_id"));
        assertEquals("Race me", launch.getStringExtra("body"));
        assertArrayEquals(new String[] {"play", "Race me"}, row("SELECT type, message_content FROM Message"));
        // The last recorded engine call carries the message's extras as JSON; both checked keys
        // must appear in it.
        String data = EngineCalls.last("SimplifiedAndroidUtils.nativeSendPNData");
        assertTrue(data, data.contains("\"reply_to\":\"f42\"") && data.contains("\"body\":\"Race me\""));

        // without subject the title is used, without either the app's name; a custom icon the app has
        manager.cancelAll();
        n = deliver(message("type", "news", "body", "b", "title", "Hello", "customIcon", "chd_telecom_logo"));
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, iconWidthPerHeight(n));
        // Cancelling first means that what id 0 holds next can only come from this delivery.
        manager.cancelAll();
        assertEquals(app.getString(com.solsatra.android.ANMP.GloftA8CN.UC.R.string.app_name),
                deliver(message("type", "news", "body", "b")).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void messageThatShowsNothing() {
        Intent seen = message("type", "news", "body", "first");
        assertNotNull(deliver(seen));
        manager.cancelAll();
        // Cleared here so the check at the end sees only calls made by the messages below, none of
        // which should reach the engine.
        EngineCalls.clear();
        // With block_gift set, messages of type gift are dropped.
        app.getSharedPreferences(Prefs.NAME, 0).edit().putBoolean("block_gift", true).commit();

        Intent noId = message("type", "news", "body", "b");
        noId.removeExtra("id");
        // Each delivery below lacks one thing a message needs: an id, a new id, a type, a body, an
        // unblocked type, or notifications switched on. Each one must post nothing.
        assertNull(deliver(noId));
        assertNull(deliver(seen));
        assertNull(deliver(message("body", "no type")));
        assertNull(deliver(message("type", "news")));
        assertNull(deliver(message("type", "gift", "body", "blocked")));
        app.getSharedPreferences(Prefs.NAME, 0).edit().putBoolean("enabled", false).commit();
        assertNull(deliver(message("type", "news", "body", "switched off")));
        assertNull(EngineCalls.last("SimplifiedAndroidUtils.nativeSendPNData"));
    }

    @Test
    public void styleFollowsPictureAndPendingMessages() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×4 PNG, written into memory for the local server to send.
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] picture = png.toByteArray();
        // Bound to loopback on port 0, so the system picks a free port; tearDown stops the server.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, picture.length);
            OutputStream out = exchange.getResponseBody();
            out.write(picture);
            out.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        Notification n = deliver(message("type", "news", "body", "one", "image", base + "/pic.png"));
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        // A picture that loads gives the big-picture style, with the bitmap kept in the extras.
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));

        // a picture that can't be loaded is dropped; the shown notification now stacks both messages
        n = deliver(message("type", "news", "body", "two", "image", base + "/missing.png"));
        assertEquals(Notification.InboxStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertArrayEquals(new CharSequence[] {"two", "one"}, n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        // Newest line first ("two", then "one"), and the count on the notification matches the two
        // lines.
        assertEquals(2, n.number);

        // After the shown notification is cancelled, a lone message without a picture gets the
        // big-text style instead of stacking.
        manager.cancelAll();
        n = deliver(message("type", "news", "body", "three"));
        assertEquals(Notification.BigTextStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("three", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void soundFollowsMessageAndQuietHours() {
        Notification n = deliver(message("type", "news", "body", "b", "sound", "gameprofiles"));
        // A known sound name becomes a raw resource URI inside this app's package.
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/raw/gameprofiles"), n.sound);
        // With its own sound set, the notification keeps vibration and lights but drops the
        // default sound.
        assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS, n.defaults);

        // A sound name the app lacks falls back to all defaults, default sound included.
        assertEquals(Notification.DEFAULT_ALL, deliver(message("type", "news", "body", "b", "sound", "no_such_sound")).defaults);

        // Both 23:00 and 03:00 count as quiet hours: no defaults and no sound, even when a sound
        // was asked for.
        localHour(23);
        n = deliver(message("type", "news", "body", "b", "sound", "gameprofiles"));
        assertEquals(0, n.defaults);
        assertNull(n.sound);
        localHour(3);
        assertEquals(0, deliver(message("type", "news", "body", "b")).defaults);
    }

    @Test
    public void tokenGoesToEngineAndEndpointTable() {
        // Checked first so the assertion at the end proves that the registration set the flag.
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));
        Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        // The same Intent is reused; the second putExtra overwrites registration_id, so the second
        // call carries only tok-2.
        service.onHandleIntent(registration.putExtra("registration_id", "tok-1"));
        service.onHandleIntent(registration.putExtra("registration_id", "tok-2"));

        assertEquals("SimplifiedAndroidUtils.nativeSendRegistrationData(tok-2)",
                EngineCalls.last("SimplifiedAndroidUtils.nativeSendRegistrationData"));
        // row() also requires a single Endpoint row, so the second token takes the first one's
        // place rather than adding a row.
        assertArrayEquals(new String[] {"gcm", "tok-2"}, row("SELECT transport, registration_id FROM Endpoint"));
        assertTrue(GCMRegistrar.isRegisteredOnServer(app));
    }
}
