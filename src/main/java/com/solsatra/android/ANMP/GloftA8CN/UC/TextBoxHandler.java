package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.os.Handler;
import android.os.Message;

final class TextBoxHandler extends Handler {
	public final void handleMessage(Message msg) {
		// MSG_SHOW_KEYBOARD is the message ShowKeyboardRunnable posts. The text is pushed only while the
		// keyboard is open.
		if(msg.what == Game.MSG_SHOW_KEYBOARD && Game.keyLocked) {
			Game.codeName = Game.inputBox.getText().toString();
			Game.nativeGetCodeNameBoxString(Game.inputBox.getText().toString());
		}
	}
}
