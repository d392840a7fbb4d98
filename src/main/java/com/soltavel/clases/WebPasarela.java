package com.soltavel.clases;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltavel.R;

public class WebPasarela extends Activity {

    WebView webChat;
    private ProgressDialog progressDialog;
    String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webpasarela);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            value = extras.getString("KEY");
        }

        webChat = (WebView) findViewById(R.id.webPasarela);
        WebSettings webSettings = webChat.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webChat.getSettings().setBuiltInZoomControls(true);
        webChat.getSettings().setSupportZoom(true);
        webChat.getSettings().setUseWideViewPort(true);
        webChat.getSettings().setLoadWithOverviewMode(true);
        webChat.setWebViewClient(new WebViewClient());

        webChat.loadUrl(value);

        progressDialog = ProgressDialog.show(this, "", "Cargando...");

        webChat.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
            }

        });
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

}
