/*
 * Performs blocking HTTP requests with Apache HttpClient and supplies device and formatting
 * helpers for building them. An instance holds a URL, optional headers, and the body and status of
 * the last request. get builds a new client on every call, sends the headers, stores the outcome
 * and then shuts the client down. The static helpers share one Context, which SetContext must set
 * before GetUA, GetMacAddr or GetIMEI run.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpRequest {
    private String url = null;
    /**
     * Raw map of header name to value. Entries are cast to String when sent, so an entry of any
     * other type throws ClassCastException during the request.
     */
    private HashMap headers = null;
    private SchemeRegistry schemeRegistry = null;
    /**
     * Body from the last get, or null before one completes or when it failed.
     */
    private String result = null;
    /**
     * Status of the last get that received a response. It stays -1 until then and keeps its old
     * value when a later request fails.
     */
    private int statusCode = -1;
    public static void SetContext(Context context) {
        HttpRequest.context = context;
    }
    private static Context context = null;

    private void setUrl(String url) {
        this.url = url;
        // Clearing the result keeps getResult from returning a body fetched for an earlier URL.
        this.result = null;
    }

    private void addHeader(String n, String v) {
        // The map is created lazily on the first header.
        if (headers == null) headers = new HashMap();
        headers.put(n, v);
    }

    private void setHeaders(HashMap m) {
        headers = m;
    }

    private String post() {
        HttpPost post = new HttpPost(url);
        String ret = null;
        HttpResponse res = null;
        schemeRegistry = new SchemeRegistry();
        if (url.startsWith("https://")) {
            try {
                SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
                schemeRegistry.register(new Scheme("https", sf, 443));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        }
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        DefaultHttpClient client = new DefaultHttpClient(manager, params);
        if (headers != null) {
            for (Object i : headers.entrySet()) {
                Map.Entry entry = (Map.Entry) i;
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                System.out.println("key = " + key);
                System.out.println("val = " + val);
                post.setHeader(key, val);
            }
        }
        try {
            res = client.execute(post);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (res != null) {
            int mStatus = res.getStatusLine().getStatusCode();
            System.out.println("mStatus = " + mStatus);
            HttpEntity entity = res.getEntity();
            try {
                ret = EntityUtils.toString(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("result :" + ret);
        }
        client.getConnectionManager().shutdown();
        return ret;
    }

    public final String get() {
        HttpGet get = new HttpGet(url);
        String ret = null;
        HttpResponse res = null;
        schemeRegistry = new SchemeRegistry();
        if (url.startsWith("https://")) {
            try {
                SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
                schemeRegistry.register(new Scheme("https", sf, 443));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        }
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
        // Each call owns its own connection manager, which is shut down below, so no connections
        // are pooled across requests.
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        DefaultHttpClient client = new DefaultHttpClient(manager, params);
        if (headers != null) {
            for (Object i : headers.entrySet()) {
                Map.Entry entry = (Map.Entry) i;
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                System.out.println("key = " + key);
                System.out.println("val = " + val);
                get.setHeader(key, val);
            }
        }
        // Any failure during execute is printed and swallowed, leaving res null; the method then
        // returns null and result becomes null.
        try {
            res = client.execute(get);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (res != null) {
            statusCode = res.getStatusLine().getStatusCode();
            System.out.println("mStatus = " + statusCode);
            HttpEntity entity = res.getEntity();
            try {
                // EntityUtils.toString uses the charset declared by the response and falls back to
                // ISO-8859-1 when none is given.
                ret = EntityUtils.toString(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("result :" + ret);
        }
        try {
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.result = ret;
        return ret;
    }

    public HttpRequest(String url) {
        setUrl(url);
    }

    public HttpRequest() {

    }

    public final String getResult() {
        return result;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public static String GetUA() {
        if (context == null) System.out.println("Please Set the Context before!");
        // Builds a throwaway WebView to read the default user agent and strips every space, so
        // "Mozilla/5.0 (Linux" becomes "Mozilla/5.0(Linux".
        return new WebView(context).getSettings().getUserAgentString().replaceAll(" ", "");
    }

    public static String GetMacAddr() {
        String macAddr = null;
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns null when the Wi-Fi service or its connection info is unavailable.
        WifiInfo wifiInfo = wifiMan == null ? null : wifiMan.getConnectionInfo();
        if (wifiInfo != null) {
            macAddr = wifiInfo.getMacAddress();
        }
        return macAddr;
    }

    public static String GetIMEI() {
        if (context == null) System.out.println("Please Set the Context before!");
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static String GetDate() {
        Date date = new Date();
        // "HH" is the 24-hour field, so 14:05:09 formats its time part as 140509.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        // Produces a 14-digit timestamp in the device's default time zone.
        return df.format(date);
    }

    public static String MD5(String info) {
        String strDes;
        // getBytes uses the platform default charset, so non-ASCII input can hash differently on
        // devices whose default charset differs.
        byte[] bt = info.getBytes();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bt);
            byte[] mdRet = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mdRet.length; i++) {
                // Masking with 0xFF turns a negative byte into 0-255 before hex conversion: byte
                // -1 gives "ff", and byte 10 gives "a", which the loop pads to "0a". The 16 digest
                // bytes thus yield 32 lowercase hex characters.
                String tmp = Integer.toHexString(mdRet[i] & 0xFF);
                while (tmp.length() < 2) {
                    tmp = "0" + tmp;
                }
                sb.append(tmp);
            }
            strDes = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // An empty string signals that no MD5 provider exists.
            strDes = "";
        }
        return strDes;
    }

}
