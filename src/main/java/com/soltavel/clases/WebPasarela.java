/*
 * Shows a web page inside a WebView with JavaScript and zoom enabled; the URL arrives in the
 * launching intent's "KEY" extra. A "Cargando..." progress dialog covers the page until it
 * finishes loading.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltavel.R;

public class WebPasarela extends Activity {

    WebView webPasarela;
    private ProgressDialog progressDialog;
    String urlPasarela;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webpasarela);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            urlPasarela = extras.getString("KEY");
        }

        webPasarela = (WebView) findViewById(R.id.webPasarela);
        WebSettings webSettings = webPasarela.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webPasarela.getSettings().setBuiltInZoomControls(true);
        webPasarela.getSettings().setSupportZoom(true);
        webPasarela.getSettings().setUseWideViewPort(true);
        webPasarela.getSettings().setLoadWithOverviewMode(true);
        // This client is replaced below by the one that dismisses the dialog, and only the later
        // setWebViewClient stays in effect.
        webPasarela.setWebViewClient(new WebViewClient());

        webPasarela.loadUrl(urlPasarela);

        progressDialog = ProgressDialog.show(this, "", "Cargando...");

        // onPageFinished fires for each finished page, including later navigations, so dismiss may
        // run on an already-closed dialog.
        webPasarela.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog if the activity ends before loading finishes, so the dialog does not
        // outlive its window.
        progressDialog.dismiss();
        super.onDestroy();
    }

}
