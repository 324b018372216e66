/*
 * Shows or hides the PopUpsManager's shared progress dialog. When visible is true, it replaces any
 * current dialog with a new spinner that shows message. Otherwise it dismisses and clears the
 * current one.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.app.ProgressDialog;

final class ProgressDialogTask implements Runnable {
    final PopUpsManager manager;
    final boolean visible;
    final String message;

    ProgressDialogTask(PopUpsManager manager, boolean visible, String message) {
        this.manager = manager;
        this.visible = visible;
        this.message = message;
    }

    public final void run() {
        if (visible) {
            // Dismissing first keeps an older dialog from being left on screen once the field
            // points to the new one.
            if (manager.progressDialog != null) {
                manager.progressDialog.dismiss();
            }
            manager.progressDialog = new ProgressDialog(manager.activity);
            // It is not cancelable, so back cannot close it.
            manager.progressDialog.setCancelable(false);
            manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            manager.progressDialog.setMessage(message);
            manager.progressDialog.show();
        } else if (manager.progressDialog != null) {
            manager.progressDialog.dismiss();
            manager.progressDialog = null;
        }
    }
}
