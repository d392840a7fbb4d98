/*
 * Small helpers. The font getter returns the default typeface whatever the context. haveInternet
 * reports whether a connected active network exists and can toast a message when there is none.
 * retornarLogin restarts navigation at Login.
 */
package com.soltavel.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.clases.Login;

public class Utils {

	public Typeface obtenerFuente(Context context) {
		return Typeface.DEFAULT;
	}

	public boolean haveInternet(Context context, boolean mostrarMensaje) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		boolean conectado = info != null && info.isConnected();
		if (!conectado && mostrarMensaje) {
			Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
		return conectado;
	}

	public void retornarLogin(Context context) {
		Intent intent = new Intent(context, Login.class);
		// CLEAR_TASK together with NEW_TASK empties the current task, so Login is the only screen
		// left.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}
