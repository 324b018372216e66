/*
 * On any editor action from the input box, stores its text in Game.codeName, passes it to native
 * code, hides the keyboard and consumes the action.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.view.KeyEvent;
import android.widget.TextView;

final class TextBoxEditorActionListener implements TextView.OnEditorActionListener {
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Game.codeName = Game.inputBox.getText().toString();
		Game.nativeGetCodeNameBoxString(Game.inputBox.getText().toString());
		Game.HideVKeyBoard();
		return true;
	}
}
