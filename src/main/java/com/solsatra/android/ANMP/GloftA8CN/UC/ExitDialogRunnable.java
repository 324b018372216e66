package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.app.AlertDialog;

final class ExitDialogRunnable implements Runnable {
	final OpeningFinishCallback opening;
	
	ExitDialogRunnable(OpeningFinishCallback opening) {
		this.opening = opening;
	}
	
	/**
	 * Exit and Back both finish the activity. Relogin starts the opening flow again.
	 */
	public final void run() {
        AlertDialog.Builder buildier = new AlertDialog.Builder(GameChina.activity);
        buildier.setTitle(R.string.is_exit);
        buildier.setNegativeButton(R.string.exit, new ExitClickListener(this));
        buildier.setPositiveButton(R.string.relogin, new ReloginClickListener(this));
        buildier.setOnKeyListener(new ExitKeyListener(this));
        buildier.create().show();
	}
}
