/*
 * A Runnable that closes the PopUpsManager singleton's view when executed.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

final class PopUpsStopTask implements Runnable {
    public final void run() {
        PopUpsManager.GetInstance().closeView();
    }
}
