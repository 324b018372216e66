/*
 * Runs one GET or POST on an AsyncTask background thread, with up to three attempts, and hands the
 * status code and body to a ResultCallback on the UI thread. executeGet stores the callback,
 * headers and method in fields and starts the task. doInBackground retries through send, which
 * picks get or post, and packs the outcome into a map that onPostExecute unpacks for the callback.
 * AsyncTask runs an instance only once, so each request needs a new HttpTask.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpTask extends AsyncTask {

    /**
     * Counts every attempt, including the one that succeeds.
     */
    private static final int MAX_RETRIES = 3;
    /**
     * A 20 s socket read timeout and a 15 s connect timeout apply to each attempt's new client.
     */
    private static final int SOCKET_TIMEOUT_MS = 20000;
    private static final int CONNECT_TIMEOUT_MS = 15000;

    private Context context = null;
    private ResultCallback callback = null;

    private boolean isPost = false;
    private ArrayList postParams = null;
    private Header[] requestHeaders = null;
    /**
     * Attempts made so far; reset to 0 before each execute so retries start fresh.
     */
    private int retryCount = 0;

    public HttpTask(Context context) {
        this.context = context;
    }

    private HashMap requestWithRetry(String... url) {
        String response = null;
        int respCode = 0;
        // An attempt succeeds only when a non-null body is read, so an HTTP error status with a
        // body also ends the loop. Example: attempt one throws IOException and attempt two returns
        // a body, so the loop stops with retryCount at 2.
        while ((response == null) && (retryCount < MAX_RETRIES)) {
            // Cancellation returns null instead of a map; AsyncTask then calls onCancelled rather
            // than onPostExecute.
            if (isCancelled()) {
                return null;
            }

            try {
                HttpResponse httpResponse = send(context, url[0]);
                if (httpResponse != null && !isCancelled()) {
                    // respCode keeps the last status seen. A response without an entity is
                    // therefore retried, yet its code survives if the later attempts fail.
                    respCode = httpResponse.getStatusLine().getStatusCode();

                    HttpEntity entity = httpResponse.getEntity();
                    if (entity != null) {
                        InputStream stream = entity.getContent();
                        if (stream != null) {
                            response = convertStreamToString(stream);
                        }
                    }
                }
            }
            catch (SSLHandshakeException e) {
                e.printStackTrace();
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            catch (ClientProtocolException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            retryCount++;
        }

        // After three failed attempts with no response at all, the map holds respCode "0" and a
        // null response.
        HashMap resultData = new HashMap();
        resultData.put("respCode", String.valueOf(respCode));
        resultData.put("response", response);
        return resultData;
    }

    private HttpResponse send(Context aContext, String url) throws IOException {
        if (isPost) {
            return post(aContext, url, postParams, requestHeaders);
        }
        return get(aContext, url, requestHeaders);
    }

    private void executePost(ResultCallback aCallback, ArrayList params, Header[] headers, String url) {
        callback = aCallback;
        isPost = true;

        postParams = params;
        requestHeaders = headers;
        retryCount = 0;

        this.execute(new String[]{url});
    }

    private void deliverResult(HashMap result) {
        super.onPostExecute(result);

        if (callback != null && !isCancelled()) {
            callback.onError(Integer.valueOf((String) result.get("respCode")).intValue(), (String) result.get("response"));
            callback = null;
        }
    }

    private static String convertStreamToString(InputStream is) {
        // Decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        try {
            String line = null;
            // readLine drops line terminators, so a body of "a\nb" becomes "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed in every case, including a read failure.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private static HttpResponse get(Context aContext, String url, Header[] headers) throws IOException {
        // Only spaces are escaped; other characters must already be URL-encoded by the caller.
        String fixedUrl = url.replaceAll(" ", "%20");
        HttpClient mHttpClient = SSLSocketFactoryEx.getNewHttpClient();
        HttpParams mHttpParams = mHttpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(mHttpParams, CONNECT_TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(mHttpParams, SOCKET_TIMEOUT_MS);
        // Redirects are disabled, so a 3xx status and its body come back as the result.
        HttpClientParams.setRedirecting(mHttpParams, false);

        HttpGet mHttpGet = new HttpGet(fixedUrl);
        mHttpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
        mHttpGet.setHeader("Charset", "UTF-8");
        if (headers != null) {
            // setHeaders replaces all headers on the message, so caller headers drop the two
            // defaults set above.
            mHttpGet.setHeaders(headers);
        }
        return mHttpClient.execute(mHttpGet);
    }

    private static HttpResponse post(Context aContext, String url, ArrayList params, Header[] headers) throws IOException {
        boolean isParams = (params != null);
        String fixedUrl = url.replaceAll(" ", "%20");
        HttpClient mHttpClient = SSLSocketFactoryEx.getNewHttpClient();
        HttpParams mHttpParams = mHttpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(mHttpParams, CONNECT_TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(mHttpParams, SOCKET_TIMEOUT_MS);
        HttpClientParams.setRedirecting(mHttpParams, false);

        HttpPost mHttpPost = new HttpPost(fixedUrl);
        mHttpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
        mHttpPost.setHeader("Charset", "UTF-8");
        if (headers != null) {
            mHttpPost.setHeaders(headers);
        }
        if (isParams) {
            // The list is form-encoded as UTF-8 into the body; without params the POST has no
            // body.
            mHttpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        }
        return mHttpClient.execute(mHttpPost);
    }

    public final void executeGet(ResultCallback aCallback, Header[] headers, String url) {
        callback = aCallback;
        isPost = false;

        requestHeaders = headers;
        retryCount = 0;

        // A second execute on the same instance throws IllegalStateException.
        this.execute(new String[]{url});
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs on the background thread; only the first URL in the array is used.
        return requestWithRetry((String[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (callback != null) {
            // Dropping the callback ensures a cancelled task reports nothing.
            callback = null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        HashMap data = (HashMap) result;
        super.onPostExecute(data);

        if (callback != null && !isCancelled()) {
            // Every completed request, whatever its status, is reported through onError with the
            // parsed code and body. The callback is cleared afterwards so it fires only once.
            callback.onError(Integer.valueOf((String) data.get("respCode")).intValue(), (String) data.get("response"));
            callback = null;
        }
    }
}
