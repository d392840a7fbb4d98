/*
 * Shows a fixed web page in a WebView with JavaScript enabled and keeps every link the page
 * follows inside that same WebView. Both the on-screen back button and the system back key close
 * the screen.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.soltavel.R;

public class Induccion extends Activity implements View.OnClickListener {
	WebView webPdf;
	ImageButton imgBotonAtras;
	private String urlViewer;
	private String urlPDF;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_induccion);
		
		webPdf = (WebView) findViewById(R.id.webPdf);	
		
		imgBotonAtras = (ImageButton) findViewById(R.id.imgBotonAtras);
		imgBotonAtras.setOnClickListener(this);
		
		webPdf.getSettings().setJavaScriptEnabled(true);
		String pdf = "http://www.soltavel.edu.co/bienestar-universitario/semana-induccion";
		webPdf.loadUrl(pdf);
		
		// Without this client, tapped links would be handed to an external browser instead of
		// staying in the app.
		webPdf.setWebViewClient(new MyWebViewClient());
		
		webPdf.requestFocus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBotonAtras:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}
	
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true makes this WebView, not the system, handle
			// the navigation.
			view.loadUrl(url);
			return true;
		}
	}
}
