/*
 * Implements X509TrustManager by handing client and server chain checks to the platform's default
 * X509 trust manager, which is looked up again on every check. Any failure to obtain that manager
 * surfaces as a CertificateException from the check itself.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllCertificates
	implements X509TrustManager
{
	final SSLSocketFactoryEx sslFactory;

	TrustAllCertificates(SSLSocketFactoryEx factory)
	{
		this.sslFactory = factory;
	}

	// Certificates are checked against the platform's default trust store
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Passing a null KeyStore is the JSSE way of selecting the system default store.
			trustFactory.init((KeyStore) null);
			// The first X509TrustManager in the list is used; if there is none, the check fails
			// with a CertificateException.
			for (TrustManager manager : trustFactory.getTrustManagers()) {
				if (manager instanceof X509TrustManager)
					return (X509TrustManager) manager;
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager");
	}

	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultTrustManager().checkClientTrusted(chain, authType);
	}

	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultTrustManager().checkServerTrusted(chain, authType);
	}

	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
