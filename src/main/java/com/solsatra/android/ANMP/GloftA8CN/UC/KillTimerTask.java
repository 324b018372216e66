package com.solsatra.android.ANMP.GloftA8CN.UC;

import java.util.TimerTask;

/**
 * Game's kill timer: each run checks for hack processes.
 */
final class KillTimerTask extends TimerTask {
	final Game game;

	KillTimerTask(Game game) {
		this.game = game;
	}

	public final void run() {
		game.checkForHackProcesses();
	}
}
