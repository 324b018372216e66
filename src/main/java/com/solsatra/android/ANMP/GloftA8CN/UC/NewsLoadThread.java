/*
 * Does the same request and parsing as NewsFetchThread, but against the news-update URL, and saves
 * the reply with true as the flag.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import org.json.JSONException;
import org.json.JSONObject;

final class NewsLoadThread extends Thread {
	public final void run() {
        String token = InGameBrowser.newsUpdateUrlTemplate.replace("LAST_ID", InGameBrowser.getLastNewsIndex());
        String postResult = InGameBrowser.postData(token, InGameBrowser.solveTemplate(InGameBrowser.postDataTemplate));
        try {
            // Appending "" turns a null reply into the text "null". JSONObject rejects that, so
            // the reply ends in the catch.
            InGameBrowser.saveJsonData(new JSONObject(postResult + ""), true);
        } catch(JSONException e) {
        }
	}
}
