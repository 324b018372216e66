/*
 * Runs ResUrlData.httpRequest.get() when that request is set, and otherwise does nothing.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

final class UrlDataRefresher
	implements Runnable
{
	public final void run() {
		if (ResUrlData.httpRequest != null)
			ResUrlData.httpRequest.get();
	}
}
