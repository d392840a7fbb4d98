/*
 * Shows the institutional webmail page inside a WebView, with a side drawer toggled from a header
 * button. onCreate sets the title font, enables JavaScript and wide-viewport zoom, starts loading
 * the page, and shows a progress dialog that the WebViewClient dismisses when a page finishes
 * loading. Leaving with back sets the shared Singleton's cerrarLogin flag to "si" and closes the
 * activity.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.utils.Drawer;
import com.soltavel.utils.MenuLateral;
import com.soltavel.utils.Singleton;
import com.soltavel.utils.Utils;

public class CorreoInstitucional extends Activity implements View.OnClickListener {
	private ProgressDialog progressDialog;
	WebView webCorreo;
	ImageButton menuLateralBtnCorreo;

	TextView txtTituloCorreo;
	Utils util;
        private static Singleton singleton = Singleton.getInstance();

	private MenuLateral menui;
	private Drawer slide_me;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.correo_insitucional);
		util = new Utils();
		menuLateralBtnCorreo = (ImageButton) findViewById(R.id.menuLateralBtnCorreo);
		menuLateralBtnCorreo.setOnClickListener(this);

		// MenuLateral is constructed first, then the static MenuLateral.menu() supplies the Drawer
		// that the menu button toggles.
		menui = new MenuLateral(this, 1);
		slide_me = MenuLateral.menu();

		txtTituloCorreo = (TextView) findViewById(R.id.txtTituloCorreo);
		txtTituloCorreo.setTypeface(util.obtenerFuente(getApplicationContext()));

		webCorreo = (WebView) findViewById(R.id.webCorreo);
		webCorreo.getSettings().setJavaScriptEnabled(true);
		webCorreo.getSettings().setBuiltInZoomControls(false);
		webCorreo.getSettings().setSupportZoom(true);
		webCorreo.getSettings().setUseWideViewPort(true);
		webCorreo.getSettings().setLoadWithOverviewMode(true);
		webCorreo.setWebViewClient(new WebViewClient());
		webCorreo.loadUrl("https://mail.google.com/a/campus.example");

		progressDialog = ProgressDialog.show(this, "", "Cargando...");
		// Replaces the plain client set above, so pages keep loading inside the WebView and
		// onPageFinished can close the dialog; the dialog already exists before this client is
		// installed.
		webCorreo.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url) { progressDialog.dismiss(); }
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.menuLateralBtnCorreo:
				slide_me.toggleLeftDrawer();
				break;
			default:
				break;
		}
	}

        @Override
	public void onBackPressed() {
		super.onBackPressed();
                singleton.setCerrarLogin("si");
		finish();
	}
}
