/*
 * Closes the in-game browser when the load-error dialog's button is pressed, the same action taken
 * when that dialog is cancelled.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.DialogInterface;

final class ErrorOkListener implements DialogInterface.OnClickListener {
	final ShowErrorRunnable runnable;
	
	ErrorOkListener(ShowErrorRunnable runnable) {
		this.runnable = runnable;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		runnable.client.browser.closeBrowser();
	}
}
