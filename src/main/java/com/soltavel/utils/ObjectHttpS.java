/*
 * Sends a form-encoded POST over HTTPS, using the SSL socket factory built by ObtenerCertificado
 * for the given context, and returns the whole response body as UTF-8 text. Line breaks are
 * dropped because readLine removes terminators and the lines are joined directly. The connection
 * is closed in every case, and IOExceptions go to the caller.
 */
package com.soltavel.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class ObjectHttpS {
	Context context;

	public ObjectHttpS(Context context) {
		this.context = context;
	}

	public String obtenerHttpConDatos(String url, String urlParameters) throws IOException {
		HttpsURLConnection conexion = (HttpsURLConnection) new URL(url).openConnection();
		try {
			conexion.setSSLSocketFactory(new ObtenerCertificado(context).obtenerCert().getSocketFactory());
			conexion.setRequestMethod("POST");
			conexion.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conexion.setDoOutput(true);
			try (OutputStream salida = conexion.getOutputStream()) {
				salida.write(urlParameters.getBytes("UTF-8"));
			}

			// HttpsURLConnection throws IOException from getInputStream for error statuses such as
			// 500, so callers see a failed request instead of an error body.
			try (BufferedReader lector = new BufferedReader(new InputStreamReader(conexion.getInputStream(), "UTF-8"))) {
				StringBuilder respuesta = new StringBuilder();
				String linea;
				while ((linea = lector.readLine()) != null) {
					respuesta.append(linea);
				}
				return respuesta.toString();
			}
		} finally {
			// Runs on success and on any exception, releasing the connection after the body has
			// been read.
			conexion.disconnect();
		}
	}
}
