/*
 * Displays a document in a WebView under a title bar. The intent extra "titulo" fills the title,
 * and "doc" gives the URL, which is loaded with JavaScript enabled. The activity is its own click
 * listener. The only view it registers, the back image button, behaves like the system back key.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltavel.R;

public class verPDF2 extends Activity implements View.OnClickListener {
	WebView webPdf;
	TextView txtTituloPdf;
	ImageButton imgBotonAtras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ver_pdf2);

		txtTituloPdf = (TextView) findViewById(R.id.txtTituloPdf);
		txtTituloPdf.setText(getIntent().getStringExtra("titulo"));
		imgBotonAtras = (ImageButton) findViewById(R.id.imgBotonAtras);
		imgBotonAtras.setOnClickListener(this);

		webPdf = (WebView) findViewById(R.id.webPdf);
		webPdf.getSettings().setJavaScriptEnabled(true);
		webPdf.setWebViewClient(new WebViewClient());
		webPdf.loadUrl(getIntent().getStringExtra("doc"));
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}
}
