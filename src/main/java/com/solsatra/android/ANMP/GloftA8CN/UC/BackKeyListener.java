package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final UserInfoErrorDialog parent;

    BackKeyListener(UserInfoErrorDialog userinfoerrordialog) {
        parent = userinfoerrordialog;
    }

    /**
     * Both the down and up events of back call finish(). Returning true stops the dialog from
     * cancelling itself.
     */
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyevent) {
        boolean handled = false;
        // 4 is the back key
        if (keyCode == 4) {
            GameChina.activity.finish();
            handled = true;
        }
        return handled;
    }
}
