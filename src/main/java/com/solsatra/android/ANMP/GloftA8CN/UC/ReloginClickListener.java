/*
 * Exit-dialog button handler that starts the SDK opening again, passing
 * OpeningActivity.nativeCallback as the callback.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.DialogInterface;

import com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty.SDKController;

final class ReloginClickListener implements DialogInterface.OnClickListener {
	final ExitDialogRunnable parent;

	ReloginClickListener(ExitDialogRunnable parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		SDKController.nativeOpening(OpeningActivity.nativeCallback);
	}
}
