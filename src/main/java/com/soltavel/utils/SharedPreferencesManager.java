/*
 * Static accessors for the user info, auth token and Firebase token, all kept in the private
 * preferences file "soltavel". Each getter returns an empty string when its key was never written.
 */
package com.soltavel.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
	private static final String INFO_USUARIO = "infoUsuario";
	private static final String AUTH_TOKEN = "authToken";
	private static final String FIREBASE_TOKEN = "firebaseToken";

	private static SharedPreferences preferencias(Context context) {
		return context.getSharedPreferences("soltavel", Context.MODE_PRIVATE);
	}

	public static String getInfoUsuario(Context context) {
		return preferencias(context).getString(INFO_USUARIO, "");
	}

	public static void setInfoUsuario(Context context, String info) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// get that follows already sees the new value.
		preferencias(context).edit().putString(INFO_USUARIO, info).apply();
	}

	public static String getAuthToken(Context context) {
		return preferencias(context).getString(AUTH_TOKEN, "");
	}

	public static void setAuthToken(Context context, String token) {
		preferencias(context).edit().putString(AUTH_TOKEN, token).apply();
	}

	public static String getFirebaseToken(Context context) {
		return preferencias(context).getString(FIREBASE_TOKEN, "");
	}
}
