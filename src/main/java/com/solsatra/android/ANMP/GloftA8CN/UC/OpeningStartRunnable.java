/*
 * Runnable that calls tryFinish on the given opening activity when it runs.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

final class OpeningStartRunnable implements Runnable {
	final OpeningActivity activity;
	
	OpeningStartRunnable(OpeningActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		activity.tryFinish();
	}
}
