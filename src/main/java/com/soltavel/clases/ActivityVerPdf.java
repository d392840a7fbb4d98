/*
 * Opens the URL passed in the intent extra "KEY" in a WebView with JavaScript enabled. The plain
 * WebViewClient keeps link navigation inside this view instead of handing it to a browser.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltavel.R;

public class ActivityVerPdf extends Activity {
	WebView webPdf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ver_pdf);

		webPdf = (WebView) findViewById(R.id.webPdf);
		webPdf.getSettings().setJavaScriptEnabled(true);
		webPdf.setWebViewClient(new WebViewClient());
		webPdf.loadUrl(getIntent().getStringExtra("KEY"));
	}
}
