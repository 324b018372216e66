package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Posted by Game.resetAndCheckInstaller: shows the splash, or takes the given splash layout off
 * the screen.
 */
final class SplashTask implements Runnable {
	final Game game;
	final RelativeLayout layout;
	final boolean show;

	SplashTask(Game game, RelativeLayout layout, boolean show) {
		this.game = game;
		this.layout = layout;
		this.show = show;
	}

	public final void run() {
		if(show) {
			game.showSplash(game);
		} else if(layout.getParent() != null) {
			((ViewGroup) layout.getParent()).removeView(layout);
		}
	}
}
