/*
 * Callback with one method and no arguments, called when some action happens.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

public interface ActionCallback {
    void onAction();
}
