/*
 * One-shot five-second countdown. When it finishes, it sets Game.gameState to 0 and marks the
 * splash as shown.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.os.CountDownTimer;

final class ControllerWaitTimer extends CountDownTimer {
	final Game game;
	ControllerWaitTimer(Game game, long millisInFuture, long countDownInterval) {
		// Both time arguments of the constructor are ignored; each interval is fixed at 5000 ms.
		super(5000L, 5000L);
		this.game = game;
	}

	public final void onFinish() {
		Game.gameState = 0;
		game.splashShown = true;
	}

	public final void onTick(long millisUntilFinished) {
	}
}
