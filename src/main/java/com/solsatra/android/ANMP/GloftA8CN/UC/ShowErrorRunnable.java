/*
 * Handles a web view load error on the UI thread by first hiding the web view. On a cache miss it
 * reopens the failing URL in the in-game browser. Otherwise it shows an error dialog that a touch
 * outside cannot dismiss, and both its button and cancelling close the browser.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

final class ShowErrorRunnable implements Runnable {
	final InGameWebViewClient client;
	final WebView view;
	
	ShowErrorRunnable(InGameWebViewClient client, WebView view) {
		this.client = client;
		this.view = view;
	}
	
	public final void run() {
		view.setVisibility(View.INVISIBLE);
		try {
			if(client.errorDescription.equals("net::ERR_CACHE_MISS")) {
				System.out.println("ingamebrowser onReceivedError showInGameBrowserWithUrl");
				InGameBrowser.showInGameBrowserWithUrl(client.failingUrl);
				return;
			}
			// The button and message texts are picked from resource id arrays by
			// InGameBrowser.languageIndex. An index outside those arrays throws, and the exception
			// is swallowed, leaving the view hidden with no dialog.
			AlertDialog alertDialog = new AlertDialog.Builder(client.browser)
					.setPositiveButton(client.browser.getString(client.browser.errorButtonIds[InGameBrowser.languageIndex]), new ErrorOkListener(this))
					.setOnCancelListener(new ErrorCancelListener(this))
					.setMessage(client.browser.getString(client.browser.errorMessageIds[InGameBrowser.languageIndex]))
					.create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
		} catch(Exception exception) {
		}
	}
}
