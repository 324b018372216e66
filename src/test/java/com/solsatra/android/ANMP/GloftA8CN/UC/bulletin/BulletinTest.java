/*
 * Tests the bulletin feature against a LocalServer that answers set paths and records each path
 * asked for. setUp points engine.portal.url at that server and clears bulletin's static
 * initialized flag and request, so each test starts as if nothing had been fetched. The tests
 * check three things: BulletinInit fetches only once, with the channel id in the query.
 * BulletinFetchRunnable keeps nothing unless the status is 200 and the list is non-empty. InitData
 * saves bulletin images only inside the cache folder.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.bulletin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.NetworkStateReceiver;
import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftA8CN.UC.HttpRequest;
import com.solsatra.android.ANMP.GloftA8CN.UC.LocalServer;
import com.solsatra.android.ANMP.GloftA8CN.UC.channel.Channel;
import com.solsatra.android.ANMP.GloftA8CN.UC.jni_untils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BulletinTest {
    private static final String BULLETIN = "/1805/android/bulletin/bulletin.php";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        System.loadLibrary("asphalt8");
        server = new LocalServer();
        System.setProperty("engine.portal.url", server.url() + "///");
        Field initialized = bulletin.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // Static flag set by the first BulletinInit; without this reset a later test would see
        // init refused.
        initialized.setBoolean(null, false);
        bulletin.request = null;
    }

    @After
    public void tearDown() {
        System.clearProperty("engine.portal.url");
        server.stop();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s). It returns quietly on timeout, so the
     * assertion that follows reports the failure.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void bulletinInitFetchesOnceFromThePortal() throws Exception {
        String json = "{\"BULLETINS1\":{\"ImageName\":\"a.png\"}}";
        server.answer(BULLETIN, 200, json);
        // Only the first call returns true; the second must start no fetch of its own, as the
        // single recorded request confirms.
        assertTrue(jni_untils.BulletinInit());
        assertFalse(jni_untils.BulletinInit());
        // The bulletin text appears only after the fetch finishes off the test thread, hence the
        // wait.
        waitFor(() -> !jni_untils.GetBulletin().isEmpty());
        assertEquals(json, jni_untils.GetBulletin());
        assertEquals(Arrays.asList(BULLETIN + "?channel_id=" + Channel.getChannelId()), server.asked);
    }

    @Test
    public void getBulletinWantsStatus200AndNoEmptyList() {
        server.answer("/empty", 200, "[]");
        server.answer("/missing", 404, "{\"BULLETINS1\":{}}");
        for (String path : new String[] {"/empty", "/missing"}) {
            bulletin.request = new HttpRequest(server.url() + path);
            // Run directly on the test thread, so GetBulletin can be checked right after. Both a
            // 200 with an empty list and a 404 with content leave the bulletin empty.
            new BulletinFetchRunnable().run();
            assertEquals(path, "", jni_untils.GetBulletin());
        }
    }

    @Test
    public void initDataSavesImagesInsideTheCacheOnly() throws Exception {
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        server.answer(BULLETIN, 200, "{\"BULLETINS1\":{\"ImageName\":\"../outside.png\"},\"BULLETINS2\":{\"ImageName\":\"inside.png\"}}");
        server.answer("/1805/android/bulletin/inside.png", 200, image);
        // The server would serve the path that climbs out of the folder, so only the code under
        // test keeps that file from being requested or written.
        server.answer("/1805/android/bulletin/../outside.png", 200, image);
        Context context = RuntimeEnvironment.getApplication();
        SUtils.setContext(context);
        NetworkStateReceiver.isRegistered = false;
        // SDFolder points at the temporary folder; saved images are expected under its cache
        // subfolder.
        context.getSharedPreferences(bulletin.prefsName, 0).edit().putString("SDFolder", tmp.getRoot().getPath()).commit();

        bulletin.InitData();
        File saved = new File(tmp.getRoot(), "cache/inside.png");
        waitFor(() -> saved.length() == image.length);
        assertArrayEquals(image, java.nio.file.Files.readAllBytes(saved.toPath()));
        // Neither a file outside the folder nor any request for the outside image may appear.
        assertFalse(new File(tmp.getRoot(), "outside.png").exists());
        for (String asked : server.asked) {
            assertFalse(asked, asked.contains("outside"));
        }
    }
}
