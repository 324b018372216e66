/*
 * A Runnable that calls destroy on the PopUpsManager singleton when executed.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

final class PopUpsUpdateTask implements Runnable {
    public final void run() {
        PopUpsManager.GetInstance().destroy();
    }
}
