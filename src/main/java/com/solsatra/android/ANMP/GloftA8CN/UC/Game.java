/*
 * Runs the game as one activity. It loads the native library, picks a render scale from a bundled
 * JSON profile table, builds the GL view and a hidden text box, and forwards keys, gamepad axes
 * and lifecycle events into native code through GL2JNILib. Most state is static so that native
 * code and helper runnables reach the live activity through instance, gameState, glView and
 * inputBox. Startup runs onCreate and then initGame, either directly or from onActivityResult.
 * gameState goes from -1 to 0 once the view exists, and to 1 when the splash step starts. Pause
 * and Resume block their caller until the GL thread has run a queued IntSender, so native code
 * sees each state change in step with the view.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.Device;
import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.LowProfileListener;
import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.NetworkStateReceiver;
import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.ResLoader;
import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.Tracking;
import com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.ANMP.GloftA8CN.UC.iab.InAppBilling;
import com.solsatra.android.ANMP.GloftA8CN.UC.installer.GameInstaller;
import com.solsatra.glotv3.PortingJNIv3;
import com.gl.mul.billing.MulBilling;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class Game extends ChinaActivity
{
	/**
	 * Set in onCreate and again in initGame. InitVKeyBoard, ShowVKeyBoard, Pause, Resume and the
	 * other static helpers reach the activity through this field, so it must be set before any of
	 * them runs.
	 */
	static Game			instance			= null;

	/**
	 * -1 while the installer is pending, 0 once initGame or a finished install has run, 1 once the
	 * splash step has started. Key forwarding, Pause and Resume all branch on the value 1.
	 */
	static int			gameState			= -1;
	public static boolean flagG=false,flagH=false;

	/**
	 * Static, so the one-time native setup in initGame is skipped by a recreated activity in the
	 * same process; onConfigurationChanged may also set it after calling GL2JNILib.init.
	 */
	static boolean		initialized			= false;
	/**
	 * True from a completed Pause until the next Resume; keeps either one from running twice in a
	 * row.
	 */
	static boolean		suspended			= false;

	public static final int MSG_SHOW_KEYBOARD	= 1;
	public static final int MSG_HIDE_KEYBOARD	= 2;
	public static Handler handler;

	/**
	 * Passed to System.loadLibrary in initGame; setLibName changes it only if called before that.
	 */
	String libName="asphalt8";
	public Handler uiHandler = new Handler();
	public boolean splashShown = false;
	public boolean resumed = false;
	static GL2JNIView glView;
	static RelativeLayout	splashLayout;
	static RelativeLayout	rootLayout;
	public static String resProfile;
	public static int gameWidth;
	public static int gameHeight;

	/**
	 * Fraction of the real screen size the GL surface renders at: scaleDisplay / 100 from the
	 * chosen profile, so a value of 75 gives 0.75.
	 */
	public static float screenScale = 1.0F;
	public static int scaledWidth = 0;
	public static int scaledHeight = 0;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int screenType = 0;

	static DisplayMetrics deviceMetrics;
	static DisplayMetrics windowMetrics;
	public static String savedString;
	public static boolean keyboardShown = false;
	public static boolean textConfirmed = false;
	public static boolean textCanceled = false;
	public static EditText inputBox;
	public static boolean keyboardVisible = false;
	public static boolean pauseRequested = false;
	private static boolean trackedLaunch = false;
	private static boolean utilsInited = false;
	static InputMethodManager inputMethodManager;
	public static Timer calTimer;

	public static int controllerCount = 0;
	public static int padType = 0;
	public static String hardwareName = "";
	public static String prefsName = "GamePrefs";
	/**
	 * Length cap given to inputBox when it is built; SetAgeSK later swaps the filter for a cap of
	 * 2.
	 */
	public static int maxInputLength = 9;
	/**
	 * While true, onKeyDown and onKeyEvent forward nothing, and onKeyUp forwards only the menu
	 * key.
	 */
	public static boolean keyLocked = false;
	public static String codeName = "";
	static int activityCount = 1;
	static int cachedWidth = 0;
	static int cachedHeight = 0;
	static boolean sensorOrientation = false;
	static boolean prevSensorOrientation = false;

	public ArrayList controllerIds;
	public ArrayList controllers;
	/**
	 * Created and acquired in onStart, released on the next onStart or in onDestroy when this
	 * activity is the task root.
	 */
	public WifiManager.MulticastLock multicastLock;
	private Timer cpuTimer;

	private int glEsVersion;
	protected String profileJson;
	static native void nativeGetCodeNameBoxString(String code);
	private Handler delayHandler = new Handler();

	private OrientationEventListener orientationListener;
	private SensorEventListener sensorListener;
	private SensorManager sensorManager;
	private Sensor sensor;
	private static String sensorName;
	private boolean sensorEnabled;

	private PendingIntent restartIntent = null;
	static int prevPadType;

	/**
	 * Last axis values read from a gamepad; each read is passed straight to native code, and the
	 * trigger values are sent again unchanged for pads whose triggers are not read.
	 */
	float leftX = 0.0F;
	float leftY = 0.0F;
	float rightX = 0.0F;
	float rightY = 0.0F;
	float triggerL = 0.0F;
	float triggerR = 0.0F;
	float deadZone = 0.3F;
	public boolean portingInited = false;
	/**
	 * Posted 2 s after a volume or camera key and after a resume that follows a pause, and at once
	 * on every focus change, to apply immersive mode again.
	 */
	private Runnable immersiveRunnable = new ImmersiveModeRunnable(this);

	static final int killDelay = 5000;
	final private int timeoutMs = 5000;
	/**
	 * A TimerTask can be scheduled only once, so this instance may be handed to a Timer just one
	 * time per activity; onCreate does so.
	 */
	TimerTask killTask = new KillTimerTask(this);
	int killCounter = 0;
	public View overlayView = null;
	public LayoutInflater	inflater			= null;

	/**
	 * True while a D-pad key is held, set in onKeyDown and cleared in onKeyUp;
	 * dispatchGenericMotionEvent then stops sending left-stick values so they do not override the
	 * D-pad.
	 */
	boolean leftStickLocked = false;
	/**
	 * Controller report that is held back until the splash is removed. trackingSent true means
	 * nothing is pending; sendControllerTracking sends the report and sets it true.
	 */
	boolean trackingConnected = false;
	String trackingName = "";
	int trackingType = 0;
	boolean trackingSent = true;

	/**
	 * Each call builds and adds another text box and handler, replacing the static references.
	 */
	private static void addInputboxEnterCode()
	{
		InitVKeyBoard();
	}

	public static native void setOpenGlesVersion(int glesVersion);
	/**
	 * Set while the hat switch is off center, so that the first centered event afterwards also
	 * goes to the default dispatch instead of updating the sticks.
	 */
	boolean		dispatchFallback = false;

	/**
	 * Only padType 5 is handled here; other pads go to the default dispatch. Events whose device
	 * sources equal exactly 8451 are swallowed. If either hat axis reads -1 or 1, the event goes
	 * to the default dispatch, and so does the next centered event, which clears dispatchFallback.
	 * Otherwise the left stick (unless a D-pad key is held), the right stick from Z/RZ and both
	 * triggers go to native, and the event is consumed. An event with no InputDevice returns
	 * false.
	 */
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		boolean ret = false;
		InputDevice dev = InputDevice.getDevice(ev.getDeviceId());

		if (dev != null) {
			int source = dev.getSources();
			int action = ev.getAction();
			int pointCount = ev.getPointerCount();

			if (padType == 5) {
				if (source == 8451) {
					ret = true;
				} else {
					float axisX = ev.getAxisValue(MotionEvent.AXIS_X);
					float axisY = ev.getAxisValue(MotionEvent.AXIS_Y);
					float axisZ = ev.getAxisValue(MotionEvent.AXIS_Z);
					float povX = ev.getAxisValue(MotionEvent.AXIS_HAT_X);
					float povY = ev.getAxisValue(MotionEvent.AXIS_HAT_Y);
					if ((povX == -1 || povY == -1) ||
						(povX == 1 || povY == 1))
					{
						dispatchFallback = true;
						ret = super.dispatchGenericMotionEvent(ev);
					} else {
						if (dispatchFallback) {
							dispatchFallback = false;
							ret = super.dispatchGenericMotionEvent(ev);

						} else {
							leftX = ev.getAxisValue(MotionEvent.AXIS_X);
							leftY = ev.getAxisValue(MotionEvent.AXIS_Y);

							if(!leftStickLocked)
								GL2JNILib.nativeSetPowerALeftJoystick(leftX, leftY);

							rightX = ev.getAxisValue(MotionEvent.AXIS_Z);
							rightY = ev.getAxisValue(MotionEvent.AXIS_RZ);
							GL2JNILib.nativeSetPowerARightJoystick(rightX, rightY);

							triggerL = ev.getAxisValue(MotionEvent.AXIS_LTRIGGER);
							triggerR = ev.getAxisValue(MotionEvent.AXIS_RTRIGGER);
							GL2JNILib.nativeSetPowerAL2R2MODEB(triggerL, triggerR);

							ret = true;
						}

					}

				}
			}else{
				ret=super.dispatchGenericMotionEvent(ev);
			}
		}

		return ret;
	}

	public static Game getActivityContext()
	{
		return instance;
	}

	public final int getGlEsVersion()
	{
		return this.glEsVersion;
	}

	static native void nativeEndCalTimer(boolean finished);

	/**
	 * Returns the row index of the default locale in the table below, or 0 when no row matches.
	 * Column 0 holds a language code, and column 1 holds either an alternate language code or a
	 * country code. Rows 7 and 13 share a language and also need the ISO3 country to equal column
	 * 1: zho with TWN fails row 7 (CHN) and returns 13, zho with any other country falls through
	 * to 0, and fra returns 1. Row 8 matches on language alone because of the i != 7 && i != 13
	 * clause.
	 */
	public static int	getDeviceLanguage()
	{
		int i = 0, j = 0;
		String[][] langs = { { "eng", "" }, { "fra", "fre" }, { "deu", "ger" }, { "ita", "" }, { "esl", "spa" }, { "jpn", "" }, { "kor", "KOR" }, { "zho", "CHN" }, { "por", "PRT" }, { "rus", "" }, { "tur", "" }, { "ara", "" }, { "tha", "" }, { "zho", "TWN" }, { "ind", "" } };
		Locale currLoc = Locale.getDefault();
		String tCurrLanguage = currLoc.getISO3Language();
		String tCurrCountry = currLoc.getISO3Country();

		// 15 is the row count of langs; the bound must change with the table.
		for (i = 0; i < 15; i++)
		{
			for (j = 0; j < 2; j++)
			{
				if (tCurrLanguage.compareToIgnoreCase(langs[i][j]) == 0)
				{
					if ((i == 8 && tCurrCountry.compareToIgnoreCase(langs[i][1]) == 0) || ((i != 7) && (i != 13)) || (tCurrCountry.compareToIgnoreCase(langs[i][1]) == 0))
						return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Result code 1 counts as success here, not Activity.RESULT_OK (-1). For request 101, success
	 * runs initGame and any other result exits through native code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 101)
		{
			if (resultCode != 1)
			{
				GL2JNILib.Exit(false);
			}
			else
			{
				try {
					initGame();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		else if (requestCode == 100)
		{
			if (resultCode != 1) { // Resources not installed, so exit
				finish();
			}
			else {
				// Request 100 is the installer started by startInstallerIfNeeded. Marking the
				// install done and setting gameState back to 0 lets resetAndCheckInstaller go on
				// to the splash.
				jni_untils.installResEnd = true;
				gameState = 0;
			}
		}
	}

	/**
	 * Also returns false when building the File throws, for example on a null path.
	 */
	private static boolean FileExists(String path)
	{
		boolean rv = false;

		try {
			File file = new File(path);

			rv = file.exists();
		} catch (Exception exception) {}

		return rv;
	}

	/**
	 * Runs once per activity, from onCreate or after request 101 succeeds. One-time setup (porting
	 * layer, SUtils, native init) is guarded by flags, while the layouts, GL view, sensors,
	 * restart intent and text box are rebuilt on every call.
	 */
	private void initGame()
	{
		instance = this;
		splashLayout = new RelativeLayout(this);
		rootLayout = new RelativeLayout(this);

		// Must come before the GL2JNILib native calls below.
		System.loadLibrary(libName);

		if (!portingInited) {
			PortingJNIv3.Init(this);
			portingInited = true;
		}
		SUtils.setContext(instance);

		Device.init();

		try {
			if (!utilsInited) {
				SUtils.init();
				utilsInited = true;
			}
		} catch (Exception exception) {}

		Device.init();

		// A stored SD folder preference replaces the native resource path; an empty value leaves
		// the native default.
		if (!SUtils.getPreferenceString(
				"SDFolder", "", prefsName).equals("")) {
			GL2JNILib
					.setResourcePath(SUtils
							.getPreferenceString("SDFolder", "", prefsName));
		}

		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		int rotation = display.getRotation();

		try {

			int autoRotate = android.provider.Settings.System.getInt(
					getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION);
			// With auto-rotate off the game is fixed to one landscape side; with it on, it follows
			// the sensor between both. If the setting can't be read, the requested orientation
			// stays as it was.
			if (autoRotate == 0) // Auto-rotation is off
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} catch (Exception e)
		{ // In case the Settings can't be read
		}

		final String phoneVendor = android.os.Build.MANUFACTURER;
		final String phoneModel = android.os.Build.MODEL;
		final String deviceName = phoneVendor + "_" + phoneModel;
		ActivityManager am = (ActivityManager) (getSystemService(ACTIVITY_SERVICE));
		ConfigurationInfo configurationInfo = am.getDeviceConfigurationInfo();

		// Needs D-pad navigation, no keyboard, and one of the model strings in MANUFACTURER_MODEL.
		// Because the R800 test is a substring test, it alone already matches R800x, R800i and
		// R800a.
		if (configurationInfo.reqNavigation == Configuration.NAVIGATION_DPAD && configurationInfo.reqKeyboardType == Configuration.KEYBOARD_NOKEYS && (deviceName.indexOf("R800") != -1 || deviceName.indexOf("R800x") != -1 || deviceName.indexOf("R800i") != -1 || deviceName.indexOf("SO-01D") != -1 || deviceName.indexOf("R800a") != -1)) {
			GL2JNILib.isXperiaPlay = true;
		}
		else {
			GL2JNILib.isXperiaPlay = false;
		}
		GL2JNILib.nativeSetXperiaPlay(GL2JNILib.isXperiaPlay);
		// Must follow the flag update above, since updateSlideState branches on it.
		updateSlideState();
		boolean isXperiaPlay = GL2JNILib.isXperiaPlay;

		controllerIds = new ArrayList();
		controllers = new ArrayList();

		// The repeating 1 s ControllerPollTask starts only when the model flag is false, and only
		// once per activity because cpuTimer is kept.
		if (cpuTimer == null && !GL2JNILib.isXperiaPlay) {
			System.out.println("GL2JNILib.isZeus#####################");
			cpuTimer = new Timer();
			cpuTimer.schedule(new ControllerPollTask(this), 0, 1000);
		}

		// Pending intent used to relaunch the app
		Intent intent = new Intent(getIntent());
		// NEW_TASK and CLEAR_TOP make the relaunch from the alarm in restartApp start a task with
		// no older copy of this activity above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (restartIntent == null) {
			// Built once per activity; restartApp depends on it, so restartApp needs initGame to
			// have run.
			restartIntent = PendingIntent.getActivity(getBaseContext(), 0, intent, getIntent().getFlags());
		}

		Display getOrient = getWindowManager().getDefaultDisplay();

		// From API 19 the real size includes the system bars that immersive mode hides; older
		// levels report only the usable area.
		if (Build.VERSION.SDK_INT >= 19) {
			Point p = new Point();
			getOrient.getRealSize(p);
			screenWidth = p.x;
			screenHeight = p.y;

		} else {
			screenWidth = getOrient.getWidth();
			screenHeight = getOrient.getHeight();
		}

		double dii = GL2JNILib.GetPhoneDII();
		int resScale = computeResScale(screenWidth, screenHeight, dii);
		// For example, a scaleDisplay of 75 on a 1366x768 screen gives 0.75, and the casts below
		// truncate 1024.5 and 576.0 to a 1024x576 surface.
		screenScale = resScale / 100.0f;

		scaledWidth = (int) (screenWidth * screenScale);
		scaledHeight = (int) (screenHeight * screenScale);

		final Window window = getWindow();
		window.addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Without an accelerometer sensorName stays empty, and registerSensorListener then
		// registers nothing.
		if (sensor != null) {
			sensorName = sensor.getName();
		}
		else
			sensorName = "";

		orientationListener = new OrientationListener(this, this);
		sensorListener = new AccelerometerListener(this);
		// initialized is static, so this block runs at most once per process unless the flag is
		// reset.
		if (!initialized)
		{
			GL2JNILib.init();

			SendInfo.setContext(instance);
			PortingJNIv3.Init(this);

			com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification.SimplifiedAndroidUtils.Init(this);
			InAppBilling.init(this);
			GL2JNILib.getDeviceUserAgent();
			nativeInit();
			initialized = true;
		}

		glView = new GL2JNIView(this, new GameLoopCallbacks());
		// The surface buffer has the scaled size while the view is laid out at full screen size,
		// so the rendered frame is stretched to fill the screen.
		glView.getHolder().setFixedSize(scaledWidth, scaledHeight);
		rootLayout.addView(glView, new RelativeLayout.LayoutParams(screenWidth, screenHeight));
		setContentView(rootLayout);
		gameState = 0;


		// Built after setContentView, so the text box is added on top of the GL layout.
		InitVKeyBoard();

	}

	/**
	 * Stores the request so that updateSensorListener(true) can restore it after a pause.
	 */
	public final void setSensorActive(boolean active){
		registerSensorListener(active);
		this.sensorEnabled = active;
	}

    /**
     * Always unregisters first, so repeated calls never leave two registrations. It registers
     * again only when enabled and a sensor name is known: one named sensor gets the fastest rate
     * and every other sensor the game rate.
     */
    private void registerSensorListener(boolean enable){
		sensorManager.unregisterListener(sensorListener);
		if(!enable || sensorName == "")
			return;
		if(sensorName.equals("K3DH Acceleration Sensor"))
			sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
		else
			sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	 }

    /**
     * Used by Pause and Resume. false unregisters without touching sensorEnabled; true restores
     * whatever setSensorActive last asked for.
     */
    private void updateSensorListener(boolean enable){
        if(enable)
            this.registerSensorListener(sensorEnabled);
        else{
            registerSensorListener(false);
        }
    }

		/**
		 * Needs splashLayout from initGame. Lays a black full-screen layer with the centered logo
		 * over the content, starts a ControllerWaitTimer, and sets gameState to 1.
		 */
		void showSplash(Activity activity)
		{
		splashShown = false;
		ImageView splash = new ImageView(activity);

		splash.setImageResource(R.drawable.data_downloader_spash_logo);
		RelativeLayout.LayoutParams splashParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		splashParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		splashLayout.setBackgroundColor(Color.BLACK);
		splashLayout.addView(splash, splashParams);

		activity.addContentView(splashLayout, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));

		new ControllerWaitTimer(this, killDelay, 5000).start();
		gameState = 1;
	}

	/**
	 * Sends both sticks on every call, with no leftStickLocked check, unlike
	 * dispatchGenericMotionEvent.
	 */
	private void handleJoystickEvent(MotionEvent event)
	{
		leftX = event.getAxisValue(MotionEvent.AXIS_X);
		leftY = event.getAxisValue(MotionEvent.AXIS_Y);
		GL2JNILib.nativeSetPowerALeftJoystick(leftX, leftY);
		rightX = event.getAxisValue(MotionEvent.AXIS_Z);
		rightY = event.getAxisValue(MotionEvent.AXIS_RZ);
		GL2JNILib.nativeSetPowerARightJoystick(rightX, rightY);
	}

	/**
	 * Needs instance set. Builds a hidden full-width box, white with centered bold text, and adds
	 * it above the content; ShowVKeyBoard and HideVKeyBoard toggle it later.
	 * IME_FLAG_NO_EXTRACT_UI stops the keyboard from replacing the game with a full-screen editor
	 * in landscape.
	 */
	public static void InitVKeyBoard()
	{
		inputMethodManager = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputBox = new KeyImeEditText(instance);

		handler = new TextBoxHandler();
		inputBox.setInputType(InputType.TYPE_TEXT_VARIATION_NORMAL|InputType.TYPE_CLASS_TEXT);
		inputBox.setOnEditorActionListener(new TextBoxEditorActionListener());
		inputBox.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		inputBox.setTextSize(25.0f);
		inputBox.setTextColor(Color.BLACK);
		inputBox.setBackgroundColor(Color.WHITE);
		inputBox.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxInputLength) });
		inputBox.setTypeface(Typeface.create("Tahoma", Typeface.BOLD));
		inputBox.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		inputBox.setVisibility(View.GONE);
		instance.addContentView(inputBox, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0));
	}

	/**
	 * Limits input to two digits. Each call adds another VkTextWatcher to the same box.
	 */
	public static void SetAgeSK()
	{
		inputBox.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		inputBox.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputBox.addTextChangedListener(new VkTextWatcher());
	}

	/**
	 * Posts to the UI thread, so it can be called from any thread, the GL thread included.
	 */
	public static void ShowVKeyBoard()
	{
		instance.runOnUiThread(new ShowKeyboardRunnable());
	}

	public static void HideVKeyBoard()
	{
		instance.runOnUiThread(new HideKeyboardRunnable());
	}

	/**
	 * Suspends only when initialized, not already suspended, gameState and GL2JNILib.surfaceState
	 * are both not 1, and the install has finished. It queues a sender with state false and polls
	 * every 100 ms until the GL thread has run it, so native code handles the pause before
	 * pauseView stops that thread. The caller, the UI thread when called from onPause, is blocked
	 * meanwhile.
	 */
	public static void Pause()
	{
		// Set even when nothing gets suspended, so the next Resume applies immersive mode again.
		pauseRequested = true;

		if (initialized)
		{
			if (!suspended && (gameState != 1 && GL2JNILib.surfaceState != 1 && jni_untils.IsInstallResEnd()))
			{
				IntSender freeSender = IntSender.getFreeSender();
				freeSender.setState(false);
				freeSender.setBusy(true);
				// Busy is set before queueing; the loop below ends only after run on the GL thread
				// clears it.
				glView.queueStateChange(freeSender);
				do
				{ // Sync with GL thread
					try
					{
						Thread.sleep(100);
					}
					catch (Exception exception)
					{}
				} while (freeSender.isBusy());

				glView.pauseView();
				instance.updateSensorListener(false);

				resumeNeeded = true;
				suspended = true;
			}
		}
	}

	/**
	 * Pause in reverse order: the view restarts first so the GL thread is alive to run the queued
	 * state-true sender, then the caller polls every 500 ms until it has. Immersive mode is
	 * applied again whenever a pause was requested, even if nothing was suspended.
	 */
	public static void Resume()
	{
		if (pauseRequested)
		{
			LowProfileListener.ActivateImmersiveMode(getActivityContext());
			pauseRequested = false;
		}

		if (initialized && suspended && gameState != 1 && jni_untils.IsInstallResEnd())
		{
			suspended = false;
			instance.updateSensorListener(true);
			glView.resumeView();
			IntSender freeSender = IntSender.getFreeSender();
			freeSender.setState(true);
			freeSender.setBusy(true);
			glView.queueStateChange(freeSender);
			do
			{ // Sync with GL thread
				try
				{
					Thread.sleep(500);
				}
				catch (Exception exception)
				{}
			} while (freeSender.isBusy());
		}
	}

	public static native void nativeInit();

	/**
	 * reqGlEsVersion holds the major version in the high 16 bits and the minor in the low 16, so
	 * 2.0 reads as 0x20000.
	 */
	private void queryGlEsVersion()
	{
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo deviceConfigurationInfo = am.getDeviceConfigurationInfo();
		this.glEsVersion = deviceConfigurationInfo.reqGlEsVersion;
	}

	// Exits if a process with "gamehack" in its name is running
	void checkForHackProcesses()
	{
		// System.exit ends the process at once, without the activity's lifecycle callbacks
		// running.
		for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
				.getRunningAppProcesses())
		{
			if (info.processName.contains("gamehack"))
			{
				System.exit(0);
			}
		}
	}

	private void startKillTimer()
	{
		new Timer("killTimer").schedule(killTask, 5000L, 5000L);
	}

	// Starts the installer activity unless it is already running.
	// Returns true if the installer was started.
	private boolean startInstallerIfNeeded()
	{
		boolean started = false;
		try
		{
			// The installer class is looked up under the package name; if no such class exists,
			// forName throws and the method returns false without starting anything.
			String installerName = getPackageName() + ".installer.GameInstaller";
			Class<?> installerClass = Class.forName(installerName);
			boolean alreadyStarted = false;
			try
			{
				// Reads a public static flag on the installer; if the field is missing or
				// unreadable, the installer is treated as not started.
				alreadyStarted = installerClass.getField("sbStarted").getBoolean(null);
			}
			catch (Exception e)
			{}
			if (!alreadyStarted)
			{
				Intent intent = new Intent();
				intent.setClassName(getPackageName(), installerName);
				// Copies the launch extras into the installer intent; its result comes back in
				// onActivityResult as request 100.
				intent.putExtras(getIntent());
				startActivityForResult(intent, 100);
				started = true;
			}
		}
		catch (ClassNotFoundException e)
		{}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return started;
	}

	private void updateXperiaPlayState()
	{
		String deviceName = Build.MANUFACTURER + "_" + Build.MODEL;
		ConfigurationInfo configurationInfo = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
				.getDeviceConfigurationInfo();
		if (configurationInfo.reqNavigation == Configuration.NAVIGATION_DPAD && configurationInfo.reqKeyboardType == Configuration.KEYBOARD_NOKEYS && (deviceName.indexOf("R800") != -1 || deviceName.indexOf("R800x") != -1 || deviceName.indexOf("R800i") != -1 || deviceName.indexOf("SO-01D") != -1 || deviceName.indexOf("R800a") != -1))
		{
			GL2JNILib.isXperiaPlay = true;
		}
		else
		{
			GL2JNILib.isXperiaPlay = false;
		}
		GL2JNILib.nativeSetXperiaPlay(GL2JNILib.isXperiaPlay);
	}

	/**
	 * Sends the pending report once; later calls do nothing until trackingSent is cleared again.
	 */
	private void sendControllerTracking()
	{
		if (!trackingSent)
		{
			GL2JNILib.nativeSendControllerTracking(trackingConnected, trackingName, trackingType);
			trackingSent = true;
		}
	}

	/**
	 * Only the flagged model gets a real check and a report to native; on any other device the
	 * slide is just marked closed.
	 */
	private void updateSlideState()
	{
		if (GL2JNILib.isXperiaPlay)
		{
			int keyboardOpen = 0;
			try
			{
				// Only an 11-character build ID is read, from position 8 on, as a number. Below
				// 184 with the hard keyboard out, the keyboard counts as open. A non-numeric tail
				// throws and leaves keyboardOpen at 0.
				if (Build.ID.length() == 11 && Integer.parseInt(Build.ID.substring(8)) < 184
						&& getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO)
					keyboardOpen = 1;
				else
					keyboardOpen = 0;
			}
			catch (Exception e)
			{}
			// The slide counts as open when navigation keys are reported not hidden or the
			// keyboard test above passed.
			if (getResources().getConfiguration().navigationHidden != Configuration.NAVIGATIONHIDDEN_NO && keyboardOpen == 0)
				GL2JNILib.isSlideOpen = false;
			else
				GL2JNILib.isSlideOpen = true;
			GL2JNILib.nativeSetSlideChanged(GL2JNILib.isSlideOpen);
		}
		else
		{
			GL2JNILib.isSlideOpen = false;
		}
	}

	/**
	 * Looks up setProcessPositionEvents(boolean) on the root view's parent by reflection; if the
	 * lookup or the call fails, positionEventsEnabled is cleared.
	 */
	private void enableProcessPositionEvents()
	{
		try
		{
			View rootView = getWindow().getDecorView().getRootView();
			if (rootView != null)
			{
				ViewParent parent = rootView.getParent();
				if (parent != null)
				{
					try
					{
						Class[] paramTypes = { boolean.class };
						parent.getClass().getMethod("setProcessPositionEvents", paramTypes).invoke(parent, true);
					}
					catch (Exception e)
					{
						GL2JNILib.positionEventsEnabled = false;
					}
				}
			}
		}
		catch (Exception e)
		{
			GL2JNILib.positionEventsEnabled = false;
		}
	}

	/**
	 * Reads the raw resource, Base64-decodes it into profileJson using the platform default
	 * charset, and parses it. Any failure returns null, and computeResScale then ends in its catch
	 * path.
	 */
	private JSONObject loadGameProfiles(int resId)
	{
		JSONObject rv = null;

		try
		{
			byte[] bb = ResLoader.getBytes(resId);

			this.profileJson = new String(Base64.decode(bb, Base64.DEFAULT));

			rv = new JSONObject(this.profileJson);
		}
		catch (Exception exception)
		{}

		return rv;
	}

	/**
	 * Each SPECIFICS key is searched for the lowercased Build.MODEL as a substring, so one key can
	 * list several models. The first matching key in iteration order gives "RES_" plus its RES
	 * value; a key holding "abc-1,abc-2" with RES "2" gives "RES_2" for model ABC-1. Returns null
	 * when nothing matches or SPECIFICS is missing.
	 */
	private static String getSpecificRes(JSONObject profileData)
	{
		String resProfile = null;

		try
		{
			JSONObject specifics = profileData.getJSONObject("SPECIFICS");
			String modelName = Build.MODEL.toLowerCase();

			Iterator<String> kIt = specifics.keys();

			while (kIt.hasNext())
			{
				try
				{
					String key = kIt.next();

					int result = key.indexOf(modelName);

					if (result >= 0)
					{
						JSONObject model_config_data = specifics.getJSONObject(key);

						resProfile =  "RES_" + model_config_data.getString("RES");
						break;
					}
				}
				catch (Exception exception)
				{}
			}
		}
		catch (Exception exception)
		{}

		return resProfile;
	}

	/**
	 * Returns the scaleDisplay percentage of the chosen profile, or 100 if anything fails, and
	 * leaves the chosen name in the static resProfile. A SPECIFICS model match comes first.
	 * Otherwise the first RES_PROFILE entry whose DII, width and height ranges hold the screen is
	 * taken, or RES_0 if none does. The hardware check further down overrides both.
	 */
	private int computeResScale(int width, int height, double dii)
	{
		int rv = 100;

                try
                {
                        JSONObject profiles = loadGameProfiles(R.raw.gameprofiles);
                        JSONObject resProfileData = profiles.getJSONObject("RES_PROFILE");

			resProfile = getSpecificRes(profiles);

			if (resProfile == null)
			{
				resProfile = "RES_0";

				Iterator<String> kIt = resProfileData.keys();

				while (kIt.hasNext())
				{
					try
					{
						String key = kIt.next();
						JSONObject specificConf = resProfileData.getJSONObject(key);
						JSONObject specificResolutions = specificConf.getJSONObject("resolutions");

						double minDII = specificResolutions.getDouble("minDII");
						// Minimums are inclusive and maximums exclusive, and a missing maximum
						// means no upper limit. With minW 1280, minH 720 and maxH 1200, a
						// 1920x1080 screen matches but 1920x1200 does not.
						double maxDII = specificResolutions.has("maxDII") ? specificResolutions.getDouble("maxDII")	: Double.MAX_VALUE;
						int minWidth = specificResolutions.getInt("minW");
						int maxWidth = specificResolutions.has("maxW") ? specificResolutions.getInt("maxW")	: Integer.MAX_VALUE;
						int minHeight = specificResolutions.getInt("minH");
						int maxHeight = specificResolutions.has("maxH")	? specificResolutions.getInt("maxH") : Integer.MAX_VALUE;

						if (minDII <= dii && dii < maxDII && minWidth <= width && width < maxWidth && minHeight <= height && height < maxHeight)
						{

							resProfile = key;
							// For any key containing res_1 on one manufacturer with that exact
							// kernel string, the parsed JSON is edited in memory so the scale read
							// below becomes 100; the resource itself is not changed.
							if (resProfile.toLowerCase().indexOf("res_1") != -1 && Build.MANUFACTURER.toLowerCase().indexOf("samsung") != -1 && System.getProperty("os.version").toLowerCase().indexOf("3.4.5-526212") != -1)
								resProfileData.getJSONObject(resProfile).put("scaleDisplay", 100);
							break;
						}
					}
					catch (Exception ex)
					{}
				}
			}
                        // Tegra 4 devices
                        String hardware = hardwareName.toLowerCase();
                        String cpuInfo = GL2JNILib.GetCPUPartInfo();
			// When both the hardware and CPU-part strings match, the profile is chosen by screen
			// size alone: up to 1280x800 gives one profile, at least 2500x1500 gives RES_4, and
			// any other size gives the console profile.
			if (hardware.contains("tegra") && cpuInfo.contains("0xc0f"))
                        {
                                if (width <= 1280 && height <= 800)
                                        resProfile = "RES_TEGRA_4_NORMAL";
				else if (width >= 2500 && height >= 1500)
					resProfile = "RES_4";
                                else
                                	resProfile = "RES_TEGRA_4_CONSOLE";
                        }
			
			// Throws if the chosen key is missing from RES_PROFILE or lacks scaleDisplay, which
			// sends control to the catch below.
			rv = resProfileData.getJSONObject(resProfile).getInt("scaleDisplay");
		}
		catch (Exception ex)
		{
			// Fallback: the result stays 100 unless the same hardware override applies and its
			// profile can be read. hardwareName is matched case-sensitively here, and if loading
			// failed, profiles is null and the inner catch keeps 100.
			rv = 100;
                        JSONObject profiles = loadGameProfiles(R.raw.gameprofiles);
                        try
                        {
                                JSONObject resProfileData = profiles.getJSONObject("RES_PROFILE");
                                String hardware = hardwareName;
                                String cpuInfo = GL2JNILib.GetCPUPartInfo();
                                if (hardware.contains("tegra") && cpuInfo.contains("0xc0f"))
                                {
                                        if (width <= 1280 && height <= 800)
                                               resProfile = "RES_TEGRA_4_NORMAL";
					else if (width >= 2500 && height >= 1500)
						resProfile = "RES_4";                                        
                                        else
                                                resProfile = "RES_TEGRA_4_CONSOLE";
  
					rv = resProfileData.getJSONObject(resProfile).getInt("scaleDisplay");
                                }
				
			}
			catch (Exception nextEx)
			{}
		}

		return rv;
	}

        /**
         * Takes effect only before initGame loads the library.
         */
        private void setLibName(String lib){
                this.libName = lib;
        }

	public static void showInputboxEnterCode()
	{
		ShowVKeyBoard();
	}

	public static void hideInputboxEnterCode()
	{
		HideVKeyBoard();
	}

	public static int				screenMode			= 0;

	/**
	 * Set by Pause after it suspends.
	 */
	public static boolean			resumeNeeded		= false;

	/**
	 * Copies every entry listed directly under the assets folder extract into the stored SD
	 * folder, or into the default path when the preference is unset, creating the folder first.
	 * Existing files are overwritten. If a copy fails, both streams are closed and the next entry
	 * is tried; this also skips subfolders, since they can't be opened as files.
	 */
	public static void ExtractAssets()
	{
		AssetManager mngr = SUtils.getContext().getAssets();

		String loc = SUtils.getPreferenceString("SDFolder", "/sdcard/gameloft/games/GloftA8CN", "GamePrefs");
		if (!FileExists(loc))
		{
			File f = new File(loc);
			f.mkdirs();
		}

		String[] files = null;
		try
		{
			files = mngr.list("extract");
		}
		catch (Exception e)
		{
		}
		int it = 0;
		while (it < files.length)
		{
			String fileName = loc + "/" + files[it];
			// This loop runs once per entry: both the success and failure paths break out of it.
			while (true)
			{
				InputStream in = null;
				OutputStream out = null;
				try
				{
					in = mngr.open("extract" + "/" + files[it]);
					out = new FileOutputStream(loc + "/" + files[it]);
					copyFile(in, out);
					in.close();
					in = null;
					out.flush();
					out.close();
					out = null;
				}
				catch (Exception e)
				{
					try
					{
						if (in != null) in.close();
						if (out != null) out.close();
					}
					catch (IOException e2)
					{
					}
					break;
				}
				break;
			}
			it++;
		}
	}

	/**
	 * Copies 1 KB at a time until end of stream; neither stream is closed here, the caller does
	 * that.
	 */
	private static void copyFile(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Back with scan code 305 becomes button B and D-pad center becomes button A; every other key
	 * passes through. onKeyDown and onKeyUp call it only when the model flag is set.
	 */
	private static int XperiaKey(int keyCode, int scanCode)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && scanCode == 305)
			keyCode = KeyEvent.KEYCODE_BUTTON_B;
		else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
			keyCode = KeyEvent.KEYCODE_BUTTON_A;
		return keyCode;
	}

	private static void setResourcePath(String path)
	{
		GL2JNILib.setResourcePath(path);
	}

	/**
	 * Replaces calTimer with a new Timer that runs CalTimerTask once after 30 s.
	 */
	public static void	startCalTimerLoadGredit()
	{
		calTimer = new Timer();
		calTimer.schedule(new CalTimerTask(), 30000L);
	}

	/**
	 * Forwards only button B, as event 0 on down and 1 on up, and only while unsuspended, unlocked
	 * and in gameState 1.
	 */
	private static void onKeyEvent(KeyEvent event)
	{
		int keyCode = event.getKeyCode();
		if (!suspended && !keyLocked && gameState == 1)
		{
			if (keyCode == KeyEvent.KEYCODE_BUTTON_B)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN)
					GL2JNILib.keyEvent(0, keyCode);
				else if (event.getAction() == KeyEvent.ACTION_UP)
					GL2JNILib.keyEvent(1, keyCode);
			}
		}
	}

	/**
	 * Called on the GL thread while gameState is 0. Until the data is installed the installer is
	 * started (restartInstaller leaves gameState -1 until it returns). Then the splash is shown
	 * once; after its timer, it is taken off the screen and the held-back controller report sent.
	 */
	final void resetAndCheckInstaller()
	{
		if (!jni_untils.IsInstallResEnd())
		{
			restartInstaller();
		}
		else if (!splashShown)
		{
			gameState = 1;
			runOnUiThread(new SplashTask(this, splashLayout, true));
		}
		else if (splashLayout != null)
		{
			runOnUiThread(new SplashTask(this, splashLayout, false));
			// Clearing splashLayout makes this removal branch run only once.
			splashLayout = null;
			sendControllerTracking();
		}
	}

	final void restartInstaller()
	{
		gameState = -1;
		// The result is ignored; if no installer starts, gameState stays at -1.
		startInstallerIfNeeded();
	}

	// Schedules a relaunch in two seconds and kills the current process
	public final void restartApp()
	{
		((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 2000L, restartIntent);
		// The alarm above must be set before the process is killed, because it is what relaunches
		// the app through restartIntent.
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		GL2JNILib.backDisabled = false;
	}

	/**
	 * After a rotation or keyboard change, the GL view is held at the full screen size computed in
	 * initGame and the slide state is read again; nothing happens before the view exists.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration)
	{
		super.onConfigurationChanged(configuration);
		if (glView != null && glView.getLayoutParams() != null)
		{
			glView.getLayoutParams().width = screenWidth;
			glView.getLayoutParams().height = screenHeight;
			if (!initialized)
			{
				GL2JNILib.init();
				initialized = true;
			}
			updateSlideState();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Starts killTask 5 s after creation and repeats it every 5 s; this is the one scheduling
		// that killTask allows.
		new Timer("killTimer").schedule(killTask, 5000L, 5000L);
		glEsVersion = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion;
		if (Build.VERSION.SDK_INT >= 15)
		{
			getWindow().getDecorView().setSystemUiVisibility(LowProfileListener.IMMERSIVE_FLAGS);
		}
		// Set before the task-root check, so the static helpers point at this activity even if it
		// finishes at once.
		instance = this;
		// A launcher start landing on top of an existing task finishes this extra copy before any
		// setup, leaving the activity beneath it on screen.
		if (!isTaskRoot())
		{
			Intent intent = getIntent();
			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null
					&& action.equals(Intent.ACTION_MAIN))
			{
				finish();
				return;
			}
		}
		if (SUtils.getContext() == null)
		{
			SUtils.setContext(this);
		}
		String sdFolder = SUtils.getPreferenceString("SDFolder", "", prefsName);
		// The SD folder is set again unless the stored path contains "Andorid".
		if (sdFolder.equals("") || !sdFolder.contains("Andorid"))
		{
			GameInstaller.setSDFolder();
		}
		// initGame and Tracking.init run here only when no opening activity was started.
		if (!OpeningActivity.startOpeningActivityIfPresent(this))
		{
			initGame();
			if (SUtils.getContext() == null)
			{
				SUtils.setContext(this);
			}
			Tracking.init();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Only the task root releases the lock and then kills the process, so closing it also ends
		// the native state.
		if (isTaskRoot())
		{
			multicastLock.release();
		}
		if (isTaskRoot())
		{
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Classifies the device by name on every event and tells native code when padType changes.
	 * Unmatched names and the ats_input name keep the previous type, and wheel names give 10. The
	 * left stick is always sent, and the right stick from Z/RZ except for padType 8. Triggers come
	 * from BRAKE/GAS for types 3 and 7 or a name matching the lowercase check, from
	 * LTRIGGER/RTRIGGER for 5, and from Z/RZ for one exact name. Returns false, so the event is
	 * never marked consumed.
	 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		boolean isMadCatz = true;
		leftX = event.getAxisValue(MotionEvent.AXIS_X);
		leftY = event.getAxisValue(MotionEvent.AXIS_Y);
		InputDevice device = InputDevice.getDevice(event.getDeviceId());
		if (device != null)
		{
			String deviceName = null;
			if (device != null)
				deviceName = device.getName();
			if (deviceName == null || deviceName.toLowerCase().indexOf("mad catz") < 0)
				isMadCatz = false;
			GL2JNILib.nativeSetIsMojoMadCatz(isMadCatz);
			GL2JNILib.nativeSetPowerALeftJoystick(leftX, leftY);
			if (deviceName != null)
			{
				prevPadType = padType;
				if (deviceName.compareTo("Moga Pro HID") == 0)
				{
					padType = 3;
				}
				else if (deviceName.startsWith("NVIDIA Corporation NVIDIA Controller"))
				{
					padType = 5;
				}
				else if (deviceName.compareTo("ats_input") != 0)
				{
					if (!device.getName().contains("Wheel") && !device.getName().contains("wheel"))
					{
						if (device.getName().contains("Gamepad"))
						{
							padType = 11;
						}
						else if (device.getName().compareTo("Hurley_22") != 0
								&& (!device.getName().contains("Amazon") || !device.getName().contains("Remote"))
								&& (device.getSources() & ~InputDevice.SOURCE_CLASS_MASK & InputDevice.SOURCE_JOYSTICK) != 0)
						{
							padType = 7;
						}
					}
					else
					{
						padType = 10;
					}
				}
				if (prevPadType != padType)
				{
					GL2JNILib.nativeSetPowerAConnected(padType);
				}
			}
			if (padType != 5 && padType == 8)
			{
				rightX = 0.0F;
				rightY = 0.0F;
				GL2JNILib.nativeSetPowerARightJoystick(rightX, rightY);
			}
			else
			{
				rightX = event.getAxisValue(MotionEvent.AXIS_Z);
				rightY = event.getAxisValue(MotionEvent.AXIS_RZ);
				GL2JNILib.nativeSetPowerARightJoystick(rightX, rightY);
			}
			if (padType != 3 && padType != 7)
			{
				if (padType == 5)
				{
					triggerL = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
					triggerR = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
				}
			}
			else
			{
				triggerL = event.getAxisValue(MotionEvent.AXIS_BRAKE);
				triggerR = event.getAxisValue(MotionEvent.AXIS_GAS);
			}
			if (isMadCatz)
			{
				triggerL = event.getAxisValue(MotionEvent.AXIS_BRAKE);
				triggerR = event.getAxisValue(MotionEvent.AXIS_GAS);
			}
			if (device.getName().compareTo("Generic X-Box pad") == 0)
			{
				triggerL = event.getAxisValue(MotionEvent.AXIS_Z);
				triggerR = event.getAxisValue(MotionEvent.AXIS_RZ);
			}
			GL2JNILib.nativeSetPowerAL2R2MODEB(triggerL, triggerR);
		}
		return false;
	}

	/**
	 * Volume and camera keys stay unhandled so the system acts on them, and immersive mode is
	 * re-applied 2 s later. Every other key, back included, is forwarded to native once
	 * initialized and consumed, except back and B in gameState 1: these are forwarded unless
	 * backDisabled, which shows a warning instead, and are not marked handled. Nothing is handled
	 * while keyLocked.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		if (!keyLocked)
		{
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
					|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_UP)
			{
				// onKeyUp clears this again when the D-pad key is released.
				leftStickLocked = true;
			}
			InputDevice device = InputDevice.getDevice(event.getDeviceId());
			String deviceName = null;
			if (device != null)
			{
				deviceName = device.getName();
			}
			if (deviceName != null)
			{
				prevPadType = padType;
				if (deviceName.compareTo("Moga Pro HID") == 0)
				{
					padType = 3;
				}
				else if (deviceName.startsWith("NVIDIA Corporation NVIDIA Controller"))
				{
					padType = 5;
				}
				else if (deviceName.compareTo("ats_input") != 0)
				{
					if (!device.getName().contains("Wheel") && !device.getName().contains("wheel"))
					{
						if (device.getName().contains("Gamepad"))
						{
							padType = 11;
						}
						else if ((device.getSources() & ~InputDevice.SOURCE_CLASS_MASK & InputDevice.SOURCE_JOYSTICK) != 0)
						{
							padType = 7;
						}
					}
					else
					{
						padType = 10;
					}
				}
				if (prevPadType != padType)
				{
					GL2JNILib.nativeSetPowerAConnected(padType);
				}
			}
			if (GL2JNILib.isXperiaPlay)
			{
				// Remapped before the filter below, so a mapped back key is treated as button B.
				keyCode = XperiaKey(keyCode, event.getScanCode());
			}
			if (keyCode != KeyEvent.KEYCODE_CAMERA && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP)
			{
				if (gameState == 1 && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B)
						&& initialized)
				{
					if (!GL2JNILib.backDisabled)
					{
						GL2JNILib.keyEvent(0, keyCode);
					}
					else
					{
						GL2JNILib.NoBackWarning();
					}
				}
				else
				{
					if (initialized)
					{
						GL2JNILib.keyEvent(0, keyCode);
					}
					handled = true;
				}
			}
			else
			{
				delayHandler.postDelayed(immersiveRunnable, 2000L);
			}
		}
		return handled;
	}

	/**
	 * A menu key release is forwarded whenever initialized and back is not disabled, even while
	 * keyLocked, and is never marked handled. Other keys follow onKeyDown, except that back and B
	 * releases are forwarded as event 1 and consumed in every state.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_MENU && initialized)
		{
			if (!GL2JNILib.backDisabled)
			{
				GL2JNILib.keyEvent(1, keyCode);
			}
		}
		else if (!keyLocked)
		{
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
					|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_UP)
			{
				leftStickLocked = false;
			}
			if (GL2JNILib.isXperiaPlay)
			{
				keyCode = XperiaKey(keyCode, event.getScanCode());
			}
			if (keyCode != KeyEvent.KEYCODE_CAMERA && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP)
			{
				if (initialized)
				{
					GL2JNILib.keyEvent(1, keyCode);
				}
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * New intents are ignored, and getIntent keeps returning the original launch intent.
	 */
	@Override
	protected void onNewIntent(Intent newIntent) {

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		resumed = false;
		jniNative.OnPause();
		MulBilling.onPause(this);
		if (inputBox != null)
		{
			// The keyboard is hidden before Pause blocks the UI thread.
			HideVKeyBoard();
		}
		pauseRequested = true;
		Pause();
	}

	@Override
	protected void onResume()
	{
		if (NetworkStateReceiver.isRegistered)
		{
			NetworkStateReceiver.setConnectionType(SUtils.CheckConnectionType());
		}
		super.onResume();
		jniNative.OnResume();
		MulBilling.onResume(this);
		if (pauseRequested)
		{
			// Applied again 2 s later, after the immediate call below, when coming back from a
			// pause.
			delayHandler.postDelayed(immersiveRunnable, 2000L);
		}
		LowProfileListener.ActivateImmersiveMode(this);
		try
		{
			if (android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		catch (Exception e)
		{}
		// Resume is skipped while the keyguard restricts input, so the game stays suspended behind
		// the lock screen until a later resume.
		if (!((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode())
		{
			Resume();
		}
		if (!isTaskRoot())
		{
			Intent intent = getIntent();
			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null
					&& action.equals(Intent.ACTION_MAIN))
			{
				finish();
			}
		}
		// trackedLaunch is static, so these launch events are sent once per process.
		if (!trackedLaunch)
		{
			Tracking.onLaunchGame(3);
			Tracking.onLaunchGame(2);
			trackedLaunch = true;
		}
		resumed = true;
	}

	/**
	 * A new multicast lock is created and acquired on every start; the one from the last start is
	 * released first.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		resumed = false;
		if (multicastLock != null && multicastLock.isHeld())
			multicastLock.release();
		multicastLock = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).createMulticastLock("multicastLock");
		multicastLock.acquire();
		// onCreate sets instance before onStart runs, so this call also happens on the first
		// start.
		if (instance != null)
		{
			GL2JNILib.onResume();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Tracking.setFlag(1);
	}

	/**
	 * On the flagged model, tries to enable position events on the first interaction.
	 * positionEventsEnabled is set true after the attempt whether or not reflection succeeded, so
	 * the attempt is made once.
	 */
	@Override
	public void onUserInteraction()
	{
		if (GL2JNILib.isXperiaPlay && !GL2JNILib.positionEventsEnabled)
		{
			try
			{
				View rootView = getWindow().getDecorView().getRootView();
				if (rootView != null)
				{
					ViewParent parent = rootView.getParent();
					if (parent != null)
					{
						try
						{
							Class[] paramTypes = { boolean.class };
							parent.getClass().getMethod("setProcessPositionEvents", paramTypes).invoke(parent, true);
						}
						catch (Exception e)
						{
							GL2JNILib.positionEventsEnabled = false;
						}
					}
				}
			}
			catch (Exception e)
			{
				GL2JNILib.positionEventsEnabled = false;
			}
			GL2JNILib.positionEventsEnabled = true;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus)
		{
			Tracking.setFlag(1);
			Tracking.setFlag(16);
		}
		else
		{
			Tracking.onLaunchGame(2);
		}
		// Immersive mode is applied again on every focus change, gained or lost, and the
		// orientation lock is refreshed when auto-rotate is off.
		delayHandler.post(immersiveRunnable);
		try
		{
			if (android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		catch (Exception e)
		{}
	}

	public static void getCodeName()
	{
		nativeGetCodeNameBoxString(codeName);
	}

}
