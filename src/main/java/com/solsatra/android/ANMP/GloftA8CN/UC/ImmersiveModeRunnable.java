package com.solsatra.android.ANMP.GloftA8CN.UC;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.LowProfileListener;

final class ImmersiveModeRunnable implements Runnable {
	final Game game;

	ImmersiveModeRunnable(Game game) {
		this.game = game;
	}

	public final void run() {
		LowProfileListener.ActivateImmersiveMode(game);
	}
}
