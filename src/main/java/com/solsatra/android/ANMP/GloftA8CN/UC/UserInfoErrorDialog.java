/*
 * Builds and shows an alert on the GameChina activity titled with get_user_info_fail. Exit
 * finishes the activity, retry hands OpeningActivity's native callback to
 * SDKController.nativeOpening, and the back key also finishes the activity. Because it creates a
 * dialog, it must run on a Looper thread such as the UI thread.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.app.AlertDialog;

final class UserInfoErrorDialog implements Runnable {
    final OpeningFinishCallback host;

    UserInfoErrorDialog(OpeningFinishCallback host) {
        this.host = host;
    }

    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GameChina.activity);
        builder.setTitle(R.string.get_user_info_fail);
        builder.setNegativeButton(R.string.exit, new ExitClickListener2(this));
        builder.setPositiveButton(R.string.retry, new RetryClickListener(this));
        builder.setOnKeyListener(new BackKeyListener(this));
        builder.create().show();
    }
}
