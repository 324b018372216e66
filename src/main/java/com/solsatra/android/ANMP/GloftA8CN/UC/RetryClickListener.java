/*
 * A dialog button listener that passes OpeningActivity's shared native callback to
 * SDKController.nativeOpening on any click, whatever the which index is.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.DialogInterface;

import com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty.SDKController;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final UserInfoErrorDialog parent;

    RetryClickListener(UserInfoErrorDialog dialog) {
        parent = dialog;
    }

    public final void onClick(DialogInterface dialog, int which) {
        SDKController.nativeOpening(OpeningActivity.nativeCallback);
    }
}
