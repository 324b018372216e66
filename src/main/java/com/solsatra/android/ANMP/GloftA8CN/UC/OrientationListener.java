/*
 * Follows the device's tilt and switches the game between the two landscape orientations. Each
 * reading is published to GL2JNILib.orientation. When sensor orientation is on, the last known
 * angle chooses landscape or reverse landscape; otherwise the system's sensor-landscape mode is
 * requested. Nothing changes while the system auto-rotate setting is off.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

final class OrientationListener extends OrientationEventListener {
	final Game game;
	private int lastOrientation;
	
	OrientationListener(Game game, Context context) {
		super(context);
		lastOrientation = 0;
		this.game = game;
		// Listening starts as soon as the object is built.
		enable();
	}

	public final void onOrientationChanged(int orientation) {
		if(Game.glView == null) {
			return;
		}
		GL2JNILib.orientation = orientation;
		if(Game.sensorOrientation && orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
			lastOrientation = orientation;
		}
		try {
			int autoRotate = Settings.System.getInt(game.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
			if(autoRotate == 0) {
				// If the setting cannot be read, the exception is ignored and rotation carries on
				// as if auto-rotate were on.
				return;
			}
		} catch(Exception e) {
		}
		if(Game.sensorOrientation) {
			// For example, 100 degrees requests reverse landscape, while 300 or 30 requests
			// landscape.
			if(60 <= lastOrientation && lastOrientation < 240) {
				game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			} else if(240 <= lastOrientation && lastOrientation <= 360 || lastOrientation >= 0 && lastOrientation < 60) {
				game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		Game.prevSensorOrientation = Game.sensorOrientation;
	}
}
