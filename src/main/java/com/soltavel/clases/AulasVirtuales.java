/*
 * Activity that shows a web page inside a WebView, with a side drawer and a styled title. onCreate
 * inflates the layout, builds the drawer through MenuLateral, configures the WebView and starts
 * loading. It then shows a progress dialog that the final WebViewClient dismisses when a page
 * finishes. Pressing back sets the shared singleton's cerrarLogin value to "si" and closes the
 * activity.
 */
package com.soltavel.clases;

import android.annotation.SuppressLint;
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

/**
 * The Class AulasVirtuales.
 */
public class AulasVirtuales extends Activity implements View.OnClickListener {

    /**
     * Static, so the instance is fetched once when the class loads and shared by every
     * AulasVirtuales instance.
     */
    private static Singleton singleton = Singleton.getInstance();
    /**
     * The txt titulo aulas virtuales.
     */
    TextView txtTituloAulasVirtuales;

    /**
     * The util.
     */
    Utils util;
    /**
     * The menu lateral btn virtual.
     */
    ImageButton menuLateralBtnVirtual;
    /**
     * The slide_me.
     */
    private Drawer slide_me;
    /**
     * The menui.
     */
    private MenuLateral menui;

    /**
     * The web chat.
     */
    WebView webChat;

    /**
     * The progress dialog.
     */
    private ProgressDialog progressDialog;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aulas_virtuales);
        util = new Utils();
        menuLateralBtnVirtual = (ImageButton) findViewById(R.id.menuLateralBtnVirtual);
        menuLateralBtnVirtual.setOnClickListener(this);
        // menu() returns the Drawer that the header button toggles in onClick.
        menui = new MenuLateral(this, 2);
        slide_me = menui.menu();
        txtTituloAulasVirtuales = (TextView) findViewById(R.id.txtTituloAulasVirtuales);
        // The title font comes from Utils, using the application context.
        txtTituloAulasVirtuales.setTypeface(util.obtenerFuente(getApplicationContext()));

        webChat = (WebView) findViewById(R.id.webChat);
        webChat.getSettings().setJavaScriptEnabled(true);
        webChat.getSettings().setBuiltInZoomControls(false);
        // Zoom stays possible by gesture, but the on-screen zoom buttons are turned off by the
        // previous line.
        webChat.getSettings().setSupportZoom(true);
        // Wide viewport plus overview mode makes the page open scaled to fit the screen width.
        webChat.getSettings().setUseWideViewPort(true);
        webChat.getSettings().setLoadWithOverviewMode(true);
        // This client is replaced by the one set below, so only the later client receives page
        // events.
        webChat.setWebViewClient(new WebViewClient());
        webChat.loadUrl("https://ubosquemoodle.unbosque.edu.co/");

        // The load started above runs asynchronously, so the dialog is already showing when
        // onPageFinished arrives on the main thread.
        progressDialog = ProgressDialog.show(this, "", "Cargando...");

        webChat.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
            }
        });

    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Only the drawer button is registered with this listener; any other id falls through the
        // switch.
        switch (v.getId()) {
            case R.id.menuLateralBtnVirtual:
                slide_me.toggleLeftDrawer();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, which already finishes the activity; the extra finish()
        // call is then redundant.
        singleton.setCerrarLogin("si");
        finish();
    }

}
