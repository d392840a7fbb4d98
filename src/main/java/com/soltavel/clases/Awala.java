/*
 * Activity that shows one web page in a WebView with a back button. A custom WebViewClient loads
 * every link the user follows in the same WebView. Both the button and the system back key simply
 * finish the activity.
 */
package com.soltavel.clases;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.soltavel.R;

/**
 * The Class Awala.
 */
public class Awala extends Activity implements View.OnClickListener {

    /**
     * The web pdf.
     */
    WebView webPdf;

    /**
     * The img boton atras.
     */
    ImageButton imgBotonAtras;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awala);

        webPdf = (WebView) findViewById(R.id.webPdf);
        imgBotonAtras = (ImageButton) findViewById(R.id.imgBotonAtras);
        imgBotonAtras.setOnClickListener(this);
        webPdf.getSettings().setJavaScriptEnabled(true);
        webPdf.loadUrl("https://www.soltavel.edu.co/el-bosque-te-acoge");
        // The client is set after loadUrl; it takes effect for the link navigations that follow.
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

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // finish() marks the activity to close; super.onBackPressed then runs the default back
        // handling.
        finish();
        super.onBackPressed();
    }
}
