/*
 * SSL socket factory for Apache HttpClient. Its sockets come from its own TLS context, built with
 * TrustAllManager, instead of from the base class. The truststore is passed only to the base
 * constructor; sockets created here are checked through TrustAllManager.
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
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustAllSocketFactory extends SSLSocketFactory
{
	SSLContext sslContext;
	  public TrustAllSocketFactory(KeyStore truststore)
	      throws NoSuchAlgorithmException, KeyManagementException,
	             KeyStoreException, UnrecoverableKeyException

	  {
	    super(truststore);

	    this.sslContext = SSLContext.getInstance("TLS");

	    TrustManager tm = new TrustAllManager(this);
	    // Null key managers and a null random source make the context use the defaults.
	    this.sslContext.init(null, new TrustManager[] { tm }, null);
	  }

	  @Override
	  public Socket createSocket()
	      throws IOException {
	    return this.sslContext.getSocketFactory().createSocket();
	  }

	  @Override
	  public Socket createSocket(
	          Socket socket,
	          String host,
	          int port,
	          boolean autoClose)
	      throws IOException {
	    // The layered form wraps an already connected socket in TLS for the given host and port.
	    // Both overrides draw on the same context, so the two kinds of socket are checked the same
	    // way.
	    return this.sslContext.getSocketFactory().createSocket(
	            socket,
	            host,
	            port,
	            autoClose);
	  }
}
