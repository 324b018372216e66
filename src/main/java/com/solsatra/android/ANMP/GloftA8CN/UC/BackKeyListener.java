/*
 * Finishes the shared GameChina activity when the back key reaches the dialog. It returns true
 * only for back, which marks that key as consumed.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final UserInfoErrorDialog parent;

    BackKeyListener(UserInfoErrorDialog parent) {
        this.parent = parent;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GameChina.activity.finish();
            handled = true;
        }
        // Any key other than back returns false, so the dialog handles it normally.
        return handled;
    }
}
