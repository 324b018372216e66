/*
 * Sends the input box's full text to native code on every change, not just the edited part. The
 * before and after hooks do nothing.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.text.Editable;
import android.text.TextWatcher;

final class VkTextWatcher implements TextWatcher {
	public final void afterTextChanged(Editable ed) {
	}

	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
		// Reads Game.inputBox instead of the sequence argument, so the text sent is always that
		// box's text.
		GL2JNILib.nativeSendTextFromVK(Game.inputBox.getText().toString());
	}
}
