package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.view.View;

final class HideKeyboardRunnable implements Runnable {
	/**
	 * Undoes ShowKeyboardRunnable: closes the keyboard, hides the box and unlocks the keys.
	 */
	public final void run() {
		if(Game.keyLocked) {
			Game.inputMethodManager.hideSoftInputFromWindow(Game.inputBox.getWindowToken(), 0);
			Game.inputBox.setVisibility(View.GONE);
			Game.keyLocked = false;
		}
	}
}
