/*
 * Background thread that posts to the news-check URL for items after the last stored index. It
 * saves the JSON reply with false as the second argument and drops any reply that does not parse.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import org.json.JSONException;
import org.json.JSONObject;

final class NewsFetchThread extends Thread {
	public final void run() {
        String lastNewsIndex = InGameBrowser.getLastNewsIndex();
        String token = InGameBrowser.newsCheckUrlTemplate.replace("LAST_ID", lastNewsIndex);
        String postResult = InGameBrowser.postData(token, InGameBrowser.solveTemplate(InGameBrowser.postDataTemplate));
        try {
            InGameBrowser.saveJsonData(new JSONObject(postResult + ""), false);
        } catch(JSONException e) {
        }
	}
}
