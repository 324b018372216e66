/*
 * Tests Game's launch, sign-in dialogs, first frames, pause and resume, resolution scaling and
 * kill timer, and provides the static helpers GameInputTest uses. launch() clears the statics that
 * Game and its helpers keep, clears EngineCalls, builds Game through setup and adds it to games,
 * and stopTimers cancels each listed game's timers after every test. startGame() then answers the
 * opening activity with result 1. The tests set the "engine.opening.state" property to choose the
 * sign-in state passed to nativeOpening, and stopTimers clears it.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftA8CN.UC.installer.GameInstaller;

import enginestub.EngineCalls;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

/** The game activity's launch, first frame and lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Static so GameInputTest's tearDown, using a new GameTest, sees every game launched in the
     * test.
     */
    static final List<Game> games = new ArrayList<Game>();

    /** Launches Game with fresh statics; the opening has been asked for, initGame has not run. */
    static ActivityController<Game> launch() {
        System.loadLibrary("asphalt8");
        ReflectionHelpers.setStaticField(OpeningActivity.class, "started", false);
        ReflectionHelpers.setStaticField(OpeningActivity.class, "opened", false);
        // Static flags survive from earlier tests in the same process, so each is put back to its
        // starting value before the new Game is created.
        Game.initialized = Game.suspended = Game.resumeNeeded = Game.keyLocked = false;
        Game.gameState = -1;
        Game.padType = 0;
        Game.glView = null;
        jni_untils.installResEnd = GameInstaller.sbStarted = false;
        SUtils.setContext(null);
        EngineCalls.clear();
        // setup() drives the activity through create, start and resume before it is returned.
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        games.add(controller.get());
        return controller;
    }

    /** launch() and the host's part of the opening: OpeningActivity returns 1. */
    static Game startGame() {
        Game game = launch().get();
        // The first activity Game starts for a result is the opening. Result 1 lets the game go
        // on.
        IntentForResult opening = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(opening.intent, 1, null);
        // Tests run ControllerPollTask themselves.
        ((Timer) ReflectionHelpers.getField(game, "cpuTimer")).cancel();
        return game;
    }

    static Renderer renderer() {
        // GLSurfaceView keeps its renderer in the private field mRenderer.
        return ReflectionHelpers.getField(Game.glView, "mRenderer");
    }

    static int count(String line) {
        return Collections.frequency(EngineCalls.calls(), line);
    }

    static String last(String method) {
        return EngineCalls.last(method);
    }

    /** Asserts the newest call to that engine method is this line. */
    static void called(String line) {
        // The method name is the text before '('. For example, "GL2JNILib.keyEvent(0, 96)" is
        // compared with the newest GL2JNILib.keyEvent call.
        assertEquals(line, EngineCalls.last(line.substring(0, line.indexOf('('))));
    }

    static void idle() {
        // Runs every task posted to the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopTimers() {
        for (Game game : games) {
            game.killTask.cancel();
            Timer cpuTimer = ReflectionHelpers.getField(game, "cpuTimer");
            // cpuTimer can still be null, so it is checked before being cancelled.
            if (cpuTimer != null) cpuTimer.cancel();
        }
        games.clear();
        System.clearProperty("engine.opening.state");
    }

    @Test
    public void launchShowsOpeningThenGameView() {
        Game game = launch().get();
        assertNotNull(last("GameChina.nativeInit"));
        called("SDKController.nativeOpening(0)");
        assertNotNull(game.findViewById(R.id.progressing));
        IntentForResult opening = shadowOf(game).getNextStartedActivityForResult();
        // The opening is requested with code 101, and the GL view does not exist until its result
        // comes back.
        assertEquals(101, opening.requestCode);
        assertEquals(OpeningActivity.class.getName(), opening.intent.getComponent().getClassName());
        assertNull(Game.glView);

        shadowOf(game).receiveResult(opening.intent, 1, null);
        // Result 1 sets gameState 0, puts rootLayout as the first content child holding the GL
        // view, and puts the input box last and hidden.
        assertEquals(0, Game.gameState);
        ViewGroup content = game.findViewById(android.R.id.content);
        assertSame(Game.rootLayout, content.getChildAt(0));
        assertSame(Game.rootLayout, Game.glView.getParent());
        assertSame(Game.inputBox, content.getChildAt(content.getChildCount() - 1));
        assertEquals(View.GONE, Game.inputBox.getVisibility());

        // The view's renderer drives GameLoopCallbacks; the engine gets the longer side first.
        renderer().onSurfaceChanged(null, 480, 800);
        // A 480x800 surface reaches the engine as 800x480, while cachedWidth and cachedHeight keep
        // the order given.
        called("GL2JNILib.resize(800, 480)");
        assertEquals(480, Game.cachedWidth);
        assertEquals(800, Game.cachedHeight);
    }

    @Test
    public void openingOtherResultEndsGame() {
        Game game = launch().get();
        // Any result other than 1 from the opening finishes Game.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, 0, null);
        assertTrue(game.isFinishing());
    }

    @Test
    public void signInState3OffersReloginAndExit() {
        System.setProperty("engine.opening.state", "3");
        Game game = launch().get();
        // In sign-in state 3 no opening activity starts. An exit dialog appears instead, whose
        // positive button calls nativeOpening(3) again and whose negative button finishes Game.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.is_exit), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, count("SDKController.nativeOpening(3)"));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void otherSignInStateShowsUserInfoErrorWithRetryAndBack() {
        System.setProperty("engine.opening.state", "5");
        Game game = launch().get();
        // Any other state, here 5, shows the user-info error. Retry calls nativeOpening again, and
        // back finishes Game.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.get_user_info_fail), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, count("SDKController.nativeOpening(5)"));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
    }

    @Test
    public void firstFrameInstallsThenShowsSplashOnceThenSendsHeldBackReport() {
        Game game = startGame();
        renderer().onDrawFrame(null);
        called("GL2JNILib.step()");
        // The first frame steps the engine and starts GameInstaller with request code 100, leaving
        // gameState at -1. A second frame must not start it again.
        IntentForResult installer = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(100, installer.requestCode);
        assertEquals(game.getPackageName() + ".installer.GameInstaller", installer.intent.getComponent().getClassName());
        assertEquals(-1, Game.gameState);
        renderer().onDrawFrame(null);
        assertNull("installer started once", shadowOf(game).getNextStartedActivityForResult());

        // Installer result 1 marks resources installed and sets gameState 0.
        shadowOf(game).receiveResult(installer.intent, 1, null);
        assertTrue(jni_untils.IsInstallResEnd());
        assertEquals(0, Game.gameState);

        // A pad report before the splash is over is held back.
        new ControllerPollTask(game).run();
        renderer().onDrawFrame(null);
        renderer().onDrawFrame(null);
        idle();
        // Two frames and an idle show the splash with one child and set gameState 1. The held-back
        // pad report has not been sent yet.
        RelativeLayout splash = Game.splashLayout;
        assertEquals(1, splash.getChildCount());
        assertNotNull(splash.getParent());
        assertEquals(1, Game.gameState);
        assertNull(last("GL2JNILib.nativeSendControllerTracking"));

        // After 5 s of looper time the splash is over and gameState is 0. The next two frames
        // remove the splash and send the held report exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(game.splashShown);
        assertEquals(0, Game.gameState);
        renderer().onDrawFrame(null);
        renderer().onDrawFrame(null);
        idle();
        assertNull(splash.getParent());
        assertEquals(1, count("GL2JNILib.nativeSendControllerTracking(false, MOGA PRO, 1)"));
    }

    @Test
    public void installerFailureEndsGame() {
        Game game = startGame();
        renderer().onDrawFrame(null);
        // Installer result 0 finishes Game and leaves resources unmarked.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, 0, null);
        assertTrue(game.isFinishing());
        assertFalse(jni_untils.IsInstallResEnd());
    }

    @Test
    public void pauseHandsStateToGlThreadOnlyOnceInstalled() throws Exception {
        ActivityController<Game> controller = launch();
        Game game = controller.get();
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, 1, null);
        // Before resources are installed, pause neither suspends nor sends stateChanged.
        controller.pause().resume();
        assertFalse(Game.suspended);
        assertNull(last("GL2JNILib.stateChanged"));
        jni_untils.installResEnd = true;
        // Once installed, pause suspends, sends stateChanged(false) once and reaches both native
        // pause hooks. Resume then sends stateChanged(true).
        controller.pause();
        assertTrue(Game.suspended);
        assertEquals(1, count("GL2JNILib.stateChanged(false)"));
        assertNotNull(last("jniNative.OnPause"));
        assertNotNull(last("GameChina.nativePause"));
        controller.resume();
        assertFalse(Game.suspended);
        called("GL2JNILib.stateChanged(true)");
        assertNotNull(last("GameChina.nativeResume"));

        // Window focus reaches GameLoopCallbacks on the GL thread; the pending resume absorbs the first.
        Game.glView.onWindowFocusChanged(true);
        Game.glView.onWindowFocusChanged(true);
        // The latch is queued after the focus events. The GL thread runs queued events in order,
        // so once the latch counts down the focus handling is done. The wait gives up after 30 s.
        CountDownLatch done = new CountDownLatch(1);
        Game.glView.queueEvent(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        // One stateChanged(true) came from the resume and one from the second focus gain.
        assertEquals(2, count("GL2JNILib.stateChanged(true)"));
    }

    @Test
    public void resolutionProfileSetsScreenScale() {
        // A 1500x800 dp mdpi screen gives profile RES_1 and scale 0.85 at launch.
        RuntimeEnvironment.setQualifiers("w1500dp-h800dp-mdpi");
        Game game = startGame();
        assertEquals("RES_1", Game.resProfile);
        assertEquals(0.85f, Game.screenScale, 0.001f);
        // computeResScale gives 60 for 2560x1600 and 100 for -1x-1, with RES_0. Under the model
        // set next, 800x480 gives 85 and RES_1 again.
        assertEquals(60, scale(game, 2560, 1600));
        assertEquals(100, scale(game, -1, -1));
        assertEquals("RES_0", Game.resProfile);
        ShadowBuild.setModel("Nexus 7");
        assertEquals(85, scale(game, 800, 480));
        assertEquals("RES_1", Game.resProfile);
    }

    static int scale(Game game, int w, int h) {
        // computeResScale is private, so it is called through reflection with a third argument of
        // 5.0.
        return ReflectionHelpers.callInstanceMethod(game, "computeResScale",
                ReflectionHelpers.ClassParameter.from(int.class, w),
                ReflectionHelpers.ClassParameter.from(int.class, h),
                ReflectionHelpers.ClassParameter.from(double.class, 5.0));
    }

    @Test
    public void killTimerEndsGameOnlyWithHackProcess() {
        Game game = launch().get();
        assertTrue(game.killTask instanceof KillTimerTask);
        // The task is cancelled so that only the test's own calls to run() execute it.
        game.killTask.cancel();
        SecurityManager old = System.getSecurityManager();
        // This security manager allows everything except exit, which it turns into a
        // SecurityException, so System.exit(0) can be caught.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission p) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        ActivityManager am = (ActivityManager) game.getSystemService(ActivityManager.class);
        try {
            // With no matching process running, run() returns normally.
            game.killTask.run();
            ActivityManager.RunningAppProcessInfo hack = new ActivityManager.RunningAppProcessInfo();
            // A process whose name contains "gamehack" makes the next run call exit with status 0.
            hack.processName = "com.example.gamehack";
            shadowOf(am).setProcesses(Collections.singletonList(hack));
            try {
                game.killTask.run();
                fail("a gamehack process must end the game");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            // The process list and the security manager are restored even if the test fails.
            shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
            System.setSecurityManager(old);
        }
    }
}
