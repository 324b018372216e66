/*
 * Closes the in-game browser when the load-error dialog is cancelled. It reaches the browser
 * through the ShowErrorRunnable's web view client.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.DialogInterface;

final class ErrorCancelListener implements DialogInterface.OnCancelListener {
	final ShowErrorRunnable runnable;
	
	ErrorCancelListener(ShowErrorRunnable runnable) {
		this.runnable = runnable;
	}

	public final void onCancel(DialogInterface dialog) {
		runnable.client.browser.closeBrowser();
	}
}
