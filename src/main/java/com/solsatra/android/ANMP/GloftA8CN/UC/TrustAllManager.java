/*
 * Trust manager for the TLS context of TrustAllSocketFactory. It hands server certificate chains
 * to the platform's default X509 trust manager, which is looked up again on each check. A chain
 * therefore passes or fails exactly as it would under the system defaults.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
	final TrustAllSocketFactory factory;
	
	TrustAllManager(TrustAllSocketFactory factory) {
		this.factory = factory;
	}

	// Looks up the platform's default trust manager for server certificate checks
	private static X509TrustManager systemTrustManager() throws CertificateException {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null key store makes the factory load the platform's default trust anchors.
			tmf.init((KeyStore) null);
			for(TrustManager tm : tmf.getTrustManagers()) {
				if(tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch(GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		// Reached only when the factory offers no X509 manager. The server check then fails
		// instead of passing.
		throw new CertificateException("No default X509TrustManager");
	}
	
	public final void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager().checkServerTrusted(chain, authType);
	}

	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
