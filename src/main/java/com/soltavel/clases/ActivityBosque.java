package com.soltavel.clases;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.utils.Utils;

/**
 * Shows the site inside a WebView with a loading dialog until the page finishes.
 */
public class ActivityBosque extends Activity {

	TextView txtTituloWebBosque;
	WebView webBosque;
	Utils util;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_bosque);
		util = new Utils();
		txtTituloWebBosque = (TextView) findViewById(R.id.txtTituloWebBosque);
		txtTituloWebBosque.setTypeface (util.obtenerFuente(getApplicationContext()));
		webBosque = (WebView) findViewById(R.id.webBosque);

		//Activo el javascript
		webBosque.getSettings().setJavaScriptEnabled(true);
		// Para que no aparezcan los controles del Zoom
		webBosque.getSettings().setBuiltInZoomControls(false);
		//Activo el acceso al zoom
		webBosque.getSettings().setSupportZoom(true);
		//La WebView cargará las páginas tal y como estén en un ordenador
		webBosque.getSettings().setUseWideViewPort(true);
		//Ajusta el contenido al ancho de la pantalla
		webBosque.getSettings().setLoadWithOverviewMode(true);
		//Para ver solo el contenido de la misma página sin redirecciones al navegador si pulsan en algún enlace
		webBosque.setWebViewClient(new WebViewClient());
		//Dirección a la que irá el WebView
		webBosque.loadUrl("http://www.universidad.example/");

		// The dialog is opened after loadUrl and closed in onPageFinished. This client replaces
		// the one set above. Like that one, it keeps link navigation inside the WebView.
		progressDialog = ProgressDialog.show(ActivityBosque.this, "", "Cargando...");
		webBosque.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
				progressDialog.dismiss();
			}
		});

	}
}
