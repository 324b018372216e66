/*
 * Replaces any open progress dialog in the browser with a new one showing the given message. The
 * user can cancel the dialog, and failures are ignored.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.app.ProgressDialog;

final class ShowProgressRunnable implements Runnable {
	final InGameBrowser browser;
	final String message;
	
	ShowProgressRunnable(InGameBrowser browser, String message) {
		this.browser = browser;
		this.message = message;
	}
	
	public final void run() {
        try {
            // Hiding first keeps an earlier dialog from staying open under the new one.
            browser.hideProgress();
            browser.progressDialog = ProgressDialog.show(browser, null, message);
            browser.progressDialog.setCancelable(true);
        } catch(Exception e) {
        }
    }
}
