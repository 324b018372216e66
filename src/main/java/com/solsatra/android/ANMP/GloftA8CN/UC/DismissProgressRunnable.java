/*
 * Closes the browser's progress dialog if one is open and clears the field, so the next show
 * starts from nothing. Any exception is swallowed.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

final class DismissProgressRunnable implements Runnable {
	final InGameBrowser browser;
	
	DismissProgressRunnable(InGameBrowser browser) {
		this.browser = browser;
	}
	
	public final void run() {
        try {
            if(browser.progressDialog != null) {
            	browser.progressDialog.dismiss();
            }
            browser.progressDialog = null;
            System.gc();
        } catch(Exception e) {
        }
	}
}
