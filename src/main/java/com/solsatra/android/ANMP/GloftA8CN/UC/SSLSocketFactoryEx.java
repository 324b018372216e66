/*
 * Builds an Apache HttpClient whose https scheme on port 443 uses this socket factory and whose
 * http scheme on port 80 uses plain sockets. The factory hands its parent an empty key store, yet
 * makes its sockets from its own TLS context, set up with the platform's default key and trust
 * managers. A thread-safe connection manager lets the client be shared across threads, and any
 * exception during setup falls back to a plain DefaultHttpClient.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

public class SSLSocketFactoryEx extends SSLSocketFactory
{

    SSLContext sslContext;

    /**
     * Private, so instances come only from getNewHttpClient.
     */
    private SSLSocketFactoryEx(KeyStore keystore)
        throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
    {
        super(keystore);
        sslContext = SSLContext.getInstance("TLS");
        // Default trust managers of the platform
        sslContext.init(null, null, null);
    }

    public static HttpClient getNewHttpClient()
    {
        HttpClient client;
        try
        {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, which is all the parent constructor
            // needs here.
            keyStore.load(null, null);
            SSLSocketFactoryEx factory = new SSLSocketFactoryEx(keyStore);
            // Host names are still checked against the certificate using the browser-compatible
            // rule, where a wildcard matches subdomains at any depth.
            factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", factory, 443));
            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);
            System.out.println("return DefaultHttpClient(ccm, params)");
            client = new DefaultHttpClient(manager, params);
        }
        catch (Exception exception)
        {
            System.out.println("return DefaultHttpClient()");
            client = new DefaultHttpClient();
        }
        return client;
    }

    /**
     * Both overrides take sockets from sslContext rather than from the parent, so plain and
     * layered connections share one TLS context.
     */
    @Override
    public Socket createSocket()
        throws IOException
    {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
        throws IOException
    {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

}
