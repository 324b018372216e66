/*
 * Text field that acts on keys before the input method sees them. It swallows Menu; on Back, it
 * saves the current text to Game.codeName, passes it to native code and hides the keyboard.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

final class KeyImeEditText extends EditText {
	KeyImeEditText(Context context) {
		super(context);
	}

	public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Returning true keeps the key from the input method. Any other key returns false and is
		// handled normally.
		boolean handled = true;
		switch(keyCode) {
		case KeyEvent.KEYCODE_MENU: {
			return handled;
		}
		case KeyEvent.KEYCODE_BACK: {
			Game.codeName = Game.inputBox.getText().toString();
			Game.nativeGetCodeNameBoxString(Game.inputBox.getText().toString());
			Game.HideVKeyBoard();
			return handled;
		}
		}
		handled = false;
		return handled;
	}
}
