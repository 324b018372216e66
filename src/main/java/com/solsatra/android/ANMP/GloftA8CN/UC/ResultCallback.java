/*
 * Callback with one method for success and one for an error, which carries a code and a message.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

public interface ResultCallback {
    void onDone();

    void onError(int code, String message);
}
