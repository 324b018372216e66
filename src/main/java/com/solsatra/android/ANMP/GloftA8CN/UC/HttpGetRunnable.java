package com.solsatra.android.ANMP.GloftA8CN.UC;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class HttpGetRunnable implements Runnable {
	final String url;
	
	HttpGetRunnable(String url) {
		this.url = url;
	}
	
	public final void run() {
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            // The response is not read and any failure is ignored; shutting down frees the connection.
            client.execute(get);
            client.getConnectionManager().shutdown();
        } catch(Exception e) {
        }
	}
}
