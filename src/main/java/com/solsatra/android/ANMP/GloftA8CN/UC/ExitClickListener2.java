/*
 * A dialog button listener that finishes the shared GameChina activity on any click, whatever the
 * which index is.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.DialogInterface;

final class ExitClickListener2 implements DialogInterface.OnClickListener {
    final UserInfoErrorDialog parent;

    ExitClickListener2(UserInfoErrorDialog parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        GameChina.activity.finish();
    }
}
