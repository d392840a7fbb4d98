/*
 * Builds TLS trust from a single certificate bundled as a raw resource. The constructor loads it
 * into an empty in-memory KeyStore and initialises a TrustManagerFactory with it. obtenerCert then
 * makes a new TLS SSLContext from those trust managers on each call. getOrigTrustmanager returns
 * the first of them as an X509TrustManager. Any failure is rethrown as an unchecked exception.
 */
package com.soltavel.utils;

import android.content.Context;

import com.soltavel.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ObtenerCertificado {
	private final TrustManagerFactory trustManagerFactory;

	public ObtenerCertificado(Context context) {
		try (InputStream certificado = context.getResources().openRawResource(R.raw.certificado)) {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty store, ready to receive the one certificate
			// entry.
			keyStore.load(null, null);
			keyStore.setCertificateEntry("certificado",
					CertificateFactory.getInstance("X.509").generateCertificate(certificado));
			trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public SSLContext obtenerCert() {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
			return sslContext;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public X509TrustManager getOrigTrustmanager() {
		return (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
	}
}
