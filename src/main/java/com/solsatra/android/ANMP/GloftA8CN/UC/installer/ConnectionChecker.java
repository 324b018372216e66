package com.solsatra.android.ANMP.GloftA8CN.UC.installer;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks whether the given URL can be reached and stores the result in GameInstaller.isReached
 * <p/>
 * Does not check a Wi-Fi connection explicitly
 */
final class ConnectionChecker extends Thread {
    final GameInstaller installer;
    final String url;

    ConnectionChecker(GameInstaller installer, String url) {
        super();
        this.installer = installer;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            //Checks connection
            final URL url = new URL(this.url);
            // Any completed connect counts as reached, because the response code is never read.
            // Any exception, including a malformed URL, stores FALSE. Readers see the old
            // isReached until this thread finishes.
            final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            GameInstaller.isReached = Boolean.TRUE;
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        } catch (Exception ex) {
            GameInstaller.isReached = Boolean.FALSE;
        }
    }
}
