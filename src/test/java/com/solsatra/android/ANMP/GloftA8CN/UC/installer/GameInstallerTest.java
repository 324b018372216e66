/*
 * Runs the GameInstaller activity against a local HttpServer. dataserver.php answers with the
 * archive URL, and data.zip sends the first half of the archive, waits on the optional gate, and
 * then sends the rest, counting each request. setUp points engine.portal.url at this server and
 * clears the request ResUrlData keeps. It also stores SDFolder, deletes the installed record, and
 * reports mounted storage with room to spare on Wi-Fi. The tests drive the installer by buttons,
 * key events and state numbers: 10 asks to download, 5 follows the A key, 21 is installed, 8
 * failed, 9 asks for Wi-Fi, 7 asks to cancel, 18 is the space screen. They check result codes and
 * files on disk.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftA8CN.UC.Game;
import com.solsatra.android.ANMP.GloftA8CN.UC.R;
import com.solsatra.android.ANMP.GloftA8CN.UC.ResUrlData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GameInstallerTest {
    HttpServer server;
    /**
     * Volatile because server threads read it while a test may have replaced it before starting
     * the installer.
     */
    volatile byte[] archive;
    /**
     * Read once per archive request; while it is set and not counted down, the second half of
     * data.zip is held back for up to 20 s.
     */
    volatile CountDownLatch gate;
    final AtomicInteger archiveRequests = new AtomicInteger();
    File folder;

    @Before
    public void setUp() throws Exception {
        System.loadLibrary("asphalt8");
        Context app = RuntimeEnvironment.getApplication();
        archive = zip();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A thread pool, so a data.zip handler waiting on the gate does not stop the server from
        // answering other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/dataserver/dataserver.php", ex -> {
            byte[] body = (base + "data.zip").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/data.zip", ex -> {
            archiveRequests.incrementAndGet();
            byte[] body = archive;
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            // Sending half and flushing lets the installer show progress before the gate releases
            // the rest.
            out.write(body, 0, body.length / 2);
            out.flush();
            CountDownLatch g = gate;
            try {
                if (g != null) g.await(20, TimeUnit.SECONDS);
                out.write(body, body.length / 2, body.length - body.length / 2);
            } catch (Exception ignore) {
            }
            ex.close();
        });
        server.start();
        System.setProperty("engine.portal.url", base);
        // The portal request is kept once made: drop one left by an earlier test.
        Field request = ResUrlData.class.getDeclaredField("httpRequest");
        request.setAccessible(true);
        request.set(null, null);

        SUtils.setContext(app);
        // setSDFolder stores the folder in the preferences, and the test reads it back from there
        // to look for files.
        GameInstaller.setSDFolder();
        folder = new File(SUtils.getPreferenceString("SDFolder", "", Game.prefsName));
        // Without the record gone, a test could find the game already installed and never see the
        // download question.
        new File(folder, GameInstaller.INSTALLED_RECORD).delete();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(folder, 100000, 100000, 100000); // about 390 MB free
        setWifi(true);
    }

    @After
    public void tearDown() {
        // Releases a handler still held by the gate before the server stops.
        if (gate != null) gate.countDown();
        server.stop(0);
        System.clearProperty("engine.portal.url");
    }

    static byte[] zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("a.txt"));
            zip.write("hello".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("dir/b.txt"));
            // Seeded random bytes hardly compress, so the archive stays about as large as its
            // 200000-byte entry and the same in every run.
            byte[] filler = new byte[200000];
            new java.util.Random(1).nextBytes(filler);
            zip.write(filler);
        }
        return bytes.toByteArray();
    }

    static void setWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", wifi ? "WIFI" : "MOBILE"); // as the system names it
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    static void waitFor(Supplier<String> what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // The installer changes state through tasks on the main looper, so each pass runs them
            // before checking the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Gives up after 30 s; the description is built only when failing, so it shows the
            // state reached at that moment.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what.get());
            Thread.sleep(20);
        }
    }

    static void waitState(GameInstaller installer, int state) throws Exception {
        waitFor(() -> "state " + state + " (at " + installer.currentState + ")", () -> installer.currentState == state);
    }

    static GameInstaller start() {
        // setup() takes the activity through create, start and resume, as a launch would.
        ActivityController<GameInstaller> controller = Robolectric.buildActivity(GameInstaller.class).setup();
        return controller.get();
    }

    static void click(GameInstaller installer, int id) {
        installer.findViewById(id).performClick();
    }

    static String mainText(GameInstaller installer) {
        return ((TextView) installer.findViewById(R.id.data_downloader_main_text)).getText().toString();
    }

    static int result(Activity activity) {
        return shadowOf(activity).getResultCode();
    }

    @Test
    public void installsTheArchiveAndNextStartReturnsAtOnce() throws Exception {
        GameInstaller installer = start();
        assertTrue(GameInstaller.sbStarted);
        waitState(installer, 10);
        // This archive of about 200 KB is described as 1 MB.
        assertEquals("The game needs 1 MB of data. Download it now?", mainText(installer));

        // The first button has the focus; the pad's A key clicks it.
        View yes = installer.findViewById(R.id.data_downloader_yes);
        assertTrue(yes.isFocusableInTouchMode() && yes.isFocused());
        installer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
        installer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
        // The key pair clicks the focused yes button at once, so state 5 is reached without
        // waiting.
        assertEquals(5, installer.currentState);

        waitState(installer, 21);
        assertEquals(archive.length, installer.totalDownloadSize);
        assertEquals("hello", new String(Files.readAllBytes(new File(folder, "a.txt").toPath()), "UTF-8"));
        assertEquals(200000, new File(folder, "dir/b.txt").length());
        // After extraction both entries are in the folder and the downloaded archive itself is
        // gone.
        assertFalse(new File(folder, GameInstaller.ARCHIVE_NAME).exists());
        click(installer, R.id.data_downloader_yes);
        assertTrue(installer.isFinishing());
        // Yes on the installed screen finishes the activity with result code 1.
        assertEquals(1, result(installer));

        int requests = archiveRequests.get();
        GameInstaller next = start();
        waitFor(() -> "finish", next::isFinishing);
        assertEquals(1, result(next));
        // A second start finishes with result 1 without asking for the archive again.
        assertEquals(requests, archiveRequests.get());
    }

    @Test
    public void enteringTheDownloadAnytimeNoteFinishesTheInstaller() throws Exception {
        GameInstaller installer = start();
        waitState(installer, 10);
        // Run directly on the test thread, so state 4 and the finish are in place by the next
        // line.
        new InstallerStateUpdater(installer, R.layout.data_downloader_layout, 4, installer).run();
        assertEquals(4, installer.currentState);
        assertTrue(installer.isFinishing());
        assertEquals(1, result(installer));
    }

    @Test
    public void failedDownloadRetriesOnYesAndQuitsOnNo() throws Exception {
        // Any bytes that are not a zip make extraction fail and lead to state 8.
        archive = "not a zip archive".getBytes("UTF-8");
        GameInstaller installer = start();
        waitState(installer, 10);
        click(installer, R.id.data_downloader_yes);
        waitState(installer, 8);
        assertEquals("The download failed. Try again?", mainText(installer));
        int requests = archiveRequests.get();

        click(installer, R.id.data_downloader_yes);
        // Yes on the failure screen sends a new archive request, which fails the same way.
        waitFor(() -> "retry", () -> archiveRequests.get() > requests);
        waitState(installer, 8);
        click(installer, R.id.data_downloader_no);
        assertTrue(installer.isFinishing());
        assertEquals(0, result(installer));
        // Giving up ends with result 0 and writes no installed record.
        assertFalse(new File(folder, GameInstaller.INSTALLED_RECORD).exists());
    }

    @Test
    public void cancelQuestionGoesBackOnNoAndQuitsOnYes() throws Exception {
        // On mobile data the installer first asks about Wi-Fi (state 9).
        setWifi(false);
        GameInstaller installer = start();
        waitState(installer, 9);
        // "Use Wi-Fi" with still no Wi-Fi: a toast, and the same question.
        click(installer, R.id.data_downloader_yes);
        waitFor(() -> "toast", () -> ShadowToast.getLatestToast() != null);
        waitState(installer, 9);
        click(installer, R.id.data_downloader_no);
        // Declining Wi-Fi leads to the download question (10); no there opens the cancel question
        // (7), and no again returns to 10.
        assertEquals(10, installer.currentState);

        click(installer, R.id.data_downloader_no);
        assertEquals(7, installer.currentState);
        assertEquals("Cancel the download?", mainText(installer));
        click(installer, R.id.data_downloader_no);
        assertEquals(10, installer.currentState);

        // Set before yes, so the download stops halfway and progress can be seen while it waits.
        gate = new CountDownLatch(1);
        click(installer, R.id.data_downloader_yes);
        ProgressBar bar = (ProgressBar) installer.findViewById(R.id.data_downloader_linear_progress_bar);
        waitFor(() -> "progress", () -> bar.getProgress() > 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(((TextView) installer.findViewById(R.id.data_downloader_progress_text)).getText().toString().matches("\\d+%"));
        click(installer, R.id.data_downloader_cancel);
        assertEquals(7, installer.currentState);
        // Released after cancelling, so the server thread ends its response; yes on the cancel
        // question then quits with result 0 and no record.
        gate.countDown();
        click(installer, R.id.data_downloader_yes);
        assertTrue(installer.isFinishing());
        assertEquals(0, result(installer));
        assertFalse(new File(folder, GameInstaller.INSTALLED_RECORD).exists());
    }

    @Test
    public void spaceScreenShowsShortfallOrWholeSizeWithoutStorage() throws Exception {
        ShadowStatFs.registerStats(folder, 256, 256, 256); // 1 MB free, 2 MB needed
        GameInstaller installer = start();
        waitState(installer, 18);
        // With 1 MB free and 2 MB needed, the screen states the 1 MB shortfall; yes there ends
        // with result 0.
        assertEquals("Not enough free space: 1 MB more are needed.", mainText(installer));
        click(installer, R.id.data_downloader_yes);
        assertEquals(0, result(installer));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        installer = start();
        waitState(installer, 18);
        // Without storage, the whole 2 MB is named instead of a shortfall.
        assertEquals("No storage found. The game needs 2 MB.", mainText(installer));
    }
}
