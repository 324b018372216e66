/*
 * Builds and shows the dialog that OpeningFinishCallback posts to the UI thread for state 3. The
 * negative button exits, the positive button calls SDKController.nativeOpening again, and Back
 * also exits.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.app.AlertDialog;

final class ExitDialogRunnable implements Runnable {
	final OpeningFinishCallback opening;
	
	ExitDialogRunnable(OpeningFinishCallback opening) {
		this.opening = opening;
	}
	
	public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GameChina.activity);
        builder.setTitle(R.string.is_exit);
        builder.setNegativeButton(R.string.exit, new ExitClickListener(this));
        builder.setPositiveButton(R.string.relogin, new ReloginClickListener(this));
        // This key listener makes Back finish the activity instead of only dismissing the dialog.
        builder.setOnKeyListener(new ExitKeyListener(this));
        builder.create().show();
	}
}
