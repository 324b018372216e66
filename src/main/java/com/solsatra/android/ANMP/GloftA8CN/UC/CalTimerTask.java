/*
 * Timer task whose only work, when it runs, is to call Game.nativeEndCalTimer(true).
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import java.util.TimerTask;

final class CalTimerTask extends TimerTask {
	public final void run() {
		Game.nativeEndCalTimer(true);
	}
}
