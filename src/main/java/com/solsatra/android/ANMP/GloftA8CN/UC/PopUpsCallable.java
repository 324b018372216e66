package com.solsatra.android.ANMP.GloftA8CN.UC;

import java.util.concurrent.Callable;

final class PopUpsCallable implements Callable {
    final String message;
    final String title;

    PopUpsCallable(String message, String title) {
        this.message = message;
        this.title = title;
    }

    private PopUpsManager.PopUpsError createError() {
        return PopUpsManager.GetInstance().loadPopUp(true, message, title);
    }

    /**
     * Lets another thread run loadPopUp and hand back its PopUpsError, for example through a
     * FutureTask.
     */
    public final Object call() {
        return PopUpsManager.GetInstance().loadPopUp(true, message, title);
    }
}
