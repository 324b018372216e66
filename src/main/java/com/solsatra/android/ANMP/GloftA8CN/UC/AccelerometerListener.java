/*
 * Sends accelerometer readings to the native layer, remapping the x and y axes to match the
 * current display rotation. Every axis is multiplied by the same negative constant before it is
 * sent.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Surface;
import android.view.WindowManager;

final class AccelerometerListener implements SensorEventListener {
	final Game game;
	
	AccelerometerListener(Game game) {
		this.game = game;
	}
	
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public final void onSensorChanged(SensorEvent event) {
		// The display rotation is read again on every event, so turning the screen takes effect
		// with the next reading. Only x and y are remapped; z is passed the same way for every
		// rotation.
		switch(((WindowManager)game.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_0: {
			GL2JNILib.accelerometerEvent(-0.101936795f * event.values[0], -0.101936795f * event.values[1], -0.101936795f * event.values[2]);
			break;
		}
		case Surface.ROTATION_90: {
			// Compared with ROTATION_0, x and y are swapped and both signs flipped.
			GL2JNILib.accelerometerEvent(-0.101936795f * -event.values[1], -0.101936795f * -event.values[0], -0.101936795f * event.values[2]);
			break;
		}
		case Surface.ROTATION_180: {
			// On a half turn, x and y keep their places and both change sign. With k for the
			// constant, a raw x of 2 gives -k*2 at ROTATION_0 but +k*2 here.
			GL2JNILib.accelerometerEvent(-0.101936795f * -event.values[0], -0.101936795f * -event.values[1], -0.101936795f * event.values[2]);
			break;
		}
		case Surface.ROTATION_270: {
			// Compared with ROTATION_0, x and y are swapped with the same signs.
			GL2JNILib.accelerometerEvent(-0.101936795f * event.values[1], -0.101936795f * event.values[0], -0.101936795f * event.values[2]);
			break;
		}
		}
	}
}
