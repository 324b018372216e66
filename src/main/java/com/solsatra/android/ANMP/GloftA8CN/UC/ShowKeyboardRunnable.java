/*
 * Opens the soft keyboard on Game's input box. keyLocked stops a second opening until other code
 * clears it.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
	public final void run() {
       if(!Game.keyLocked) {
    	   Game.keyLocked = true;
    	   // keyLocked is already true here, so a handler that checks it, as TextBoxHandler does,
    	   // treats the keyboard as open.
    	   Game.handler.sendMessage(Game.handler.obtainMessage(Game.MSG_SHOW_KEYBOARD));
    	   Game.inputBox.setVisibility(View.VISIBLE);
    	   Game.inputBox.requestFocus();
    	   Game.inputMethodManager.showSoftInput(Game.inputBox, InputMethodManager.SHOW_FORCED);
       }
	}
}
