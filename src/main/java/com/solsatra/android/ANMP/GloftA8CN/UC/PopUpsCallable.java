/*
 * A Callable that loads a pop-up through the PopUpsManager singleton, passing true with the stored
 * path and index file. The resulting PopUpsError is the task result. It runs on whatever thread
 * invokes it.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import java.util.concurrent.Callable;

final class PopUpsCallable implements Callable {
    final String path;
    final String indexFile;

    PopUpsCallable(String path, String indexFile) {
        this.path = path;
        this.indexFile = indexFile;
    }

    private PopUpsManager.PopUpsError loadPopUp() {
        return PopUpsManager.GetInstance().loadPopUp(true, path, indexFile);
    }

    /**
     * The PopUpsError comes back typed as Object, so code that reads it from a Future has to cast
     * it.
     */
    public final Object call() {
        return PopUpsManager.GetInstance().loadPopUp(true, path, indexFile);
    }
}
