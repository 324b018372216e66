/*
 * Web view that, unless passKeysToWebView is set, copies gamepad and D-pad key events to the
 * browser activity's key handlers before the input method sees them. The web view still processes
 * every event afterwards.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

final class KeyInterceptWebView extends WebView {
	final InGameBrowser browser;
	
	KeyInterceptWebView(InGameBrowser browser, Context context) {
		super(context);
		this.browser = browser;
	}

	public final boolean dispatchKeyEventPreIme(KeyEvent event) {
		boolean processed = false;
		if(InGameBrowser.passKeysToWebView) {
			processed = super.dispatchKeyEventPreIme(event);
			return processed;
		}
		// Each listed key reaches the browser once on down and once on up; other actions go only
		// to the web view. The browser's return values are ignored, so forwarding never consumes a
		// key.
		switch(event.getKeyCode()) {
		case KeyEvent.KEYCODE_BUTTON_SELECT:
		case KeyEvent.KEYCODE_BUTTON_START:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_BUTTON_A:
		case KeyEvent.KEYCODE_BUTTON_Y:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_BUTTON_L1:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_BUTTON_X:
		case KeyEvent.KEYCODE_BUTTON_R1:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_BUTTON_B: {
			if(event.getAction() == KeyEvent.ACTION_DOWN) {
				browser.onKeyDown(event.getKeyCode(), event);
			} else if(event.getAction() == KeyEvent.ACTION_UP) {
				browser.onKeyUp(event.getKeyCode(), event);
			}
		}
		}
		processed = super.dispatchKeyEventPreIme(event);
		return processed;
	}
}
