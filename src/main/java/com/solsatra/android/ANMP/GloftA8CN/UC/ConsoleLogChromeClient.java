/*
 * A WebView chrome client that reports every JavaScript console message as handled, so none of
 * them goes on to the default console output.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class ConsoleLogChromeClient extends WebChromeClient {
    final PopUpsViewComponent component;

    ConsoleLogChromeClient(PopUpsViewComponent component) {
        this.component = component;
    }

    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
