/*
 * Key handler for the exit dialog. Back finishes the activity and is consumed; every other key is
 * left to the dialog's normal handling.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ExitKeyListener implements DialogInterface.OnKeyListener {
	final ExitDialogRunnable parent;

	ExitKeyListener(ExitDialogRunnable parent) {
		this.parent = parent;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// onKey is called for both key down and key up, so one Back press reaches finish() on
		// each.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			GameChina.activity.finish();
			return true;
		}
		return false;
	}
}
