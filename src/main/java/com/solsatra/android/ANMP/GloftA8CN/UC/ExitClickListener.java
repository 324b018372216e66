/*
 * Exit-dialog button handler that finishes GameChina's static activity. It does not check which
 * button was pressed or use the parent.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final ExitDialogRunnable parent;

	ExitClickListener(ExitDialogRunnable parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		GameChina.activity.finish();
	}
}
