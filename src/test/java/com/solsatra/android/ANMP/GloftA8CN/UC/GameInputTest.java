/*
 * Tests Game's input handling through GameTest's helpers: startGame brings Game up to a running
 * state, and called checks the newest engine call made by a method. Covered are the text input
 * box, key filtering and locking, pad recognition and axes, the controller poll, accelerometer
 * remapping under rotation, orientation requests, and small engine services. tearDown restores the
 * default locale and GL2JNILib.language, and cancels the timers of every Game launched in the
 * test.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import static com.solsatra.android.ANMP.GloftA8CN.UC.GameTest.called;
import static com.solsatra.android.ANMP.GloftA8CN.UC.GameTest.count;
import static com.solsatra.android.ANMP.GloftA8CN.UC.GameTest.idle;
import static com.solsatra.android.ANMP.GloftA8CN.UC.GameTest.startGame;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.input.InputManager;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import enginestub.EngineCalls;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Text entry, keys and pads, tilt, small engine services. */
@RunWith(RobolectricTestRunner.class)
public class GameInputTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Captured when the test instance is built, before any test changes the locale, so tearDown
     * can put it back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        GL2JNILib.language = locale.getLanguage();
        // stopTimers works on GameTest's static games list, so a new GameTest instance is enough
        // to call it.
        new GameTest().stopTimers();
    }

    @Test
    public void inputBoxShowsLocksAndSendsTextOnAction() {
        startGame();
        Game.showInputboxEnterCode();
        idle();
        // Showing the box locks keys, so key events do not reach the engine while text is being
        // typed.
        assertTrue(Game.keyLocked);
        assertEquals(View.VISIBLE, Game.inputBox.getVisibility());
        Game.inputBox.setText("AB12");
        // The done action sends the typed text, unlocks keys and hides the box.
        Game.inputBox.onEditorAction(EditorInfo.IME_ACTION_DONE);
        called("Game.nativeGetCodeNameBoxString(AB12)");
        assertFalse(Game.keyLocked);
        assertEquals(View.GONE, Game.inputBox.getVisibility());

        Game.ShowVKeyBoard();
        Game.inputBox.setText("XY");
        // Back pressed before the IME also sends the text typed so far and hides the box.
        Game.inputBox.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        called("Game.nativeGetCodeNameBoxString(XY)");
        assertEquals(View.GONE, Game.inputBox.getVisibility());
        Game.codeName = "CODE";
        // getCodeName sends the stored codeName through the same native call used by the box.
        Game.getCodeName();
        called("Game.nativeGetCodeNameBoxString(CODE)");
    }

    @Test
    public void ageBoxKeepsTwoDigitsAndSendsEachEdit() {
        startGame();
        Game.SetAgeSK();
        Game.inputBox.setText("123");
        // The age box keeps only the first two characters, so "123" becomes "12". Each edit is
        // sent, including the shorter "7".
        assertEquals("12", Game.inputBox.getText().toString());
        called("GL2JNILib.nativeSendTextFromVK(12)");
        Game.inputBox.setText("7");
        called("GL2JNILib.nativeSendTextFromVK(7)");
    }

    @Test
    public void keysReachEngineExceptSystemKeysAndWhileLocked() {
        Game game = startGame();
        EngineCalls.clear();
        KeyEvent a = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, a));
        // The arguments are the action and the key code: 0 for down, 1 for up, and 96 for
        // KEYCODE_BUTTON_A.
        called("GL2JNILib.keyEvent(0, 96)");
        assertTrue(game.onKeyUp(KeyEvent.KEYCODE_BUTTON_A, a));
        called("GL2JNILib.keyEvent(1, 96)");
        // Volume and camera keys return false, leaving them to the system, and they send nothing
        // to the engine.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(game.onKeyUp(KeyEvent.KEYCODE_CAMERA, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CAMERA)));
        Game.keyLocked = true;
        // While keys are locked, the handler returns false and sends nothing. The count of 2
        // confirms this, since only the first down and up arrived.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, a));
        Game.keyLocked = false;
        assertEquals(2, EngineCalls.calls().stream().filter(c -> c.startsWith("GL2JNILib.keyEvent")).count());
    }

    @Test
    public void padIsRecognisedByNameAndSticksAndTriggersReachEngine() {
        Game game = startGame();
        // The pad is recognised from its device name alone. Pad type 5 is reported once, even
        // though two key events come from it.
        InputDevice pad = ShadowInputDevice.makeInputDeviceNamed("NVIDIA Corporation NVIDIA Controller v01.03");
        shadowOf(game.getSystemService(InputManager.class)).addInputDevice(pad);
        KeyEvent key = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, pad.getId(), 0);
        game.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, key);
        game.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, key);
        assertEquals(5, Game.padType);
        assertEquals(1, count("GL2JNILib.nativeSetPowerAConnected(5)"));

        MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.setAxisValue(MotionEvent.AXIS_X, 0.5f);
        c.setAxisValue(MotionEvent.AXIS_Z, 0.25f);
        c.setAxisValue(MotionEvent.AXIS_RZ, -0.5f);
        c.setAxisValue(MotionEvent.AXIS_LTRIGGER, 1f);
        // A joystick move carrying X, Z, RZ and the left-trigger axis. Axes left unset read 0.0.
        MotionEvent ev = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] { p },
                new MotionEvent.PointerCoords[] { c }, 0, 0, 1f, 1f, pad.getId(), 0, InputDevice.SOURCE_JOYSTICK, 0);
        assertFalse(game.onGenericMotionEvent(ev));
        called("GL2JNILib.nativeSetIsMojoMadCatz(false)");
        // X and the unset Y go to the left stick, Z and RZ to the right stick, and the left
        // trigger goes to L2, with R2 at 0.0.
        called("GL2JNILib.nativeSetPowerALeftJoystick(0.5, 0.0)");
        called("GL2JNILib.nativeSetPowerARightJoystick(0.25, -0.5)");
        called("GL2JNILib.nativeSetPowerAL2R2MODEB(1.0, 0.0)");
    }

    @Test
    public void pollReportsPadsThatConnectAndLeaveOnceTheSplashIsOver() {
        Game game = startGame();
        // Controller reports are held back until the splash is over, so the flag is set first to
        // get them sent at once.
        game.splashShown = true;
        InputDevice wheel = ShadowInputDevice.makeInputDeviceNamed("Racing Wheel");
        // Marking the device as a joystick source makes the poll count it as a controller.
        ReflectionHelpers.setField(wheel, "mSources", InputDevice.SOURCE_JOYSTICK);
        InputManager im = game.getSystemService(InputManager.class);
        shadowOf(im).addInputDevice(wheel);
        ControllerPollTask poll = new ControllerPollTask(game);
        // The poll is run directly instead of waiting on a timer. Its first run reports the new
        // device, and the run after removal reports it gone, with 0 as the last device connected.
        poll.run();
        called("GL2JNILib.nativeSendControllerTracking(true, Racing Wheel, 1)");
        called("GL2JNILib.nativeSetPowerAConnected(10)");
        shadowOf(im).removeInputDevice(wheel.getId());
        poll.run();
        called("GL2JNILib.nativeSendControllerTracking(false, Racing Wheel, 0)");
        called("GL2JNILib.nativeSetLastDeviceConnected(0)");
    }

    @Test
    public void tiltReachesEngineTurnedForRotation() {
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(acc).setName("Accelerometer");
        SensorManager sm = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // The sensor is added before launch so Game finds it when it starts.
        shadowOf(sm).addSensor(acc);
        Game game = startGame();
        game.setSensorActive(true);
        float k = -0.101936795f;
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 1f, 2f, 3f }).build());
        // Each axis reaches the engine multiplied by k. For example, (1, 2, 3) arrives as (k, 2k,
        // 3k).
        called("GL2JNILib.accelerometerEvent(" + k * 1f + ", " + k * 2f + ", " + k * 3f + ")");
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 1f, 2f, 3f }).build());
        // At ROTATION_90 the engine gets (-y, -x, z) times k, so (1, 2, 3) arrives as (-2k, -k,
        // 3k).
        called("GL2JNILib.accelerometerEvent(" + k * -2f + ", " + k * -1f + ", " + k * 3f + ")");
        game.setSensorActive(false);
        // Deactivating the sensor must unregister Game's own listener.
        assertFalse(shadowOf(sm).hasListener(ReflectionHelpers.getField(game, "sensorListener")));
    }

    @Test
    public void orientationRequestsMatchingLandscapeSide() {
        Game game = startGame();
        OrientationListener listener = ReflectionHelpers.getField(game, "orientationListener");
        Settings.System.putInt(game.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // With sensorOrientation off either landscape side will do; with it on, the angle picks the side.
        Game.sensorOrientation = false;
        // With auto-rotate on, 90 degrees gives SENSOR_LANDSCAPE while sensorOrientation is off.
        // With it on, 90 gives REVERSE_LANDSCAPE and 300 gives LANDSCAPE.
        listener.onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
        assertEquals(90, GL2JNILib.orientation);
        Game.sensorOrientation = true;
        listener.onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, game.getRequestedOrientation());
        assertTrue(Game.prevSensorOrientation);
        listener.onOrientationChanged(300);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        Settings.System.putInt(game.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Game.sensorOrientation = false;
        // With auto-rotate off and sensorOrientation off, plain LANDSCAPE is requested.
        listener.onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
    }

    @Test
    public void smallEngineServices() throws Exception {
        Game game = startGame();
        Locale.setDefault(Locale.FRANCE);
        // Language codes come from the default locale: French is 1, zh-TW is 13, and zh-HK falls
        // back to 0.
        assertEquals(1, Game.getDeviceLanguage());
        Locale.setDefault(Locale.TAIWAN);
        assertEquals(13, Game.getDeviceLanguage());
        Locale.setDefault(new Locale("zh", "HK"));
        assertEquals(0, Game.getDeviceLanguage());

        File sd = new File(tmp.getRoot(), "sd");
        // ExtractAssets writes into the folder stored under "SDFolder" in GamePrefs.
        game.getSharedPreferences("GamePrefs", 0).edit().putString("SDFolder", sd.getPath()).commit();
        Game.ExtractAssets();
        assertTrue(new File(sd, "readme.txt").isFile());

        File f = tmp.newFile("f.txt");
        FileOutputStream out = new FileOutputStream(f);
        out.write("data".getBytes());
        out.close();
        assertEquals("data", GameChina.readFile(f.getPath()));
        // A missing file reads as "", not as an exception.
        assertEquals("", GameChina.readFile(new File(tmp.getRoot(), "none").getPath()));
        assertTrue(new File(GameChina.getDir("saves")).isDirectory());

        GL2JNILib.language = "fr";
        GL2JNILib.NoBackWarning();
        assertEquals(game.getString(R.string.NO_BACK_WARNING_FR), ShadowToast.getTextOfLatestToast());
        assertTrue(GL2JNILib.GetPhoneDII() > 0);

        Game.startCalTimerLoadGredit();
        // The timer is cancelled and its task run by hand, so the test need not wait for it to
        // fire. The task ends the timer with true.
        Game.calTimer.cancel();
        new CalTimerTask().run();
        called("Game.nativeEndCalTimer(true)");

        // restartApp must both schedule an alarm and finish the activity.
        game.restartApp();
        ShadowAlarmManager alarms = shadowOf(game.getSystemService(android.app.AlarmManager.class));
        assertNotNull(alarms.getNextScheduledAlarm());
        assertTrue(game.isFinishing());
    }

    @Test
    public void exitGameEndsActivity() {
        Game game = startGame();
        GameChina.exitGame();
        // exitGame's finish reaches the activity only once the main looper has run.
        idle();
        assertTrue(game.isFinishing());
    }
}
