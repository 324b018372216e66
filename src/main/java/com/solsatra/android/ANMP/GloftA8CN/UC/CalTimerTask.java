package com.solsatra.android.ANMP.GloftA8CN.UC;

import java.util.TimerTask;

final class CalTimerTask extends TimerTask {
	private CalTimerTask() {
	}

	/**
	 * The byte argument is ignored and only makes the constructor non-private.
	 */
	CalTimerTask(byte ignored) {
		this();
	}

	public final void run() {
		Game.nativeEndCalTimer(true);
	}
}
