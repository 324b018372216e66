package com.solsatra.android.ANMP.GloftA8CN.UC;

/**
 * Posted by GameChina.exitGame: ends the game activity on the UI thread.
 */
final class OnCallExitTask implements Runnable {
	public final void run() {
		GameChina.activity.finish();
	}
}
