/*
 * Acts as the view half of a view/presenter pair that lists recommended apps in a RecyclerView
 * with a back button. onCreate binds the views and then creates AppRecomendadaPresenter with this
 * screen as both the view and the context. The IAppRecomendada methods let the presenter build an
 * AppAdapter from a list, install it and set a vertical layout.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.soltavel.R;
import com.soltavel.adapter.AppAdapter;
import com.soltavel.vo.AppVO;

import java.util.ArrayList;

public class AppRecomendada extends Activity implements View.OnClickListener, IAppRecomendada {

    private RecyclerView rvApp;
    private ImageButton imgBotonAtras;
    /**
     * The activity field holds this same instance and serves as the context for the layout manager
     * and adapter.
     */
    Activity activity;
    IAppRecomendadaPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_recomendada);
        imgBotonAtras = (ImageButton) findViewById(R.id.imgBotonAtras);
        imgBotonAtras.setOnClickListener(this);
        rvApp = (RecyclerView)findViewById(R.id.rvApp);

        activity = this;
        // Created last, so rvApp is already bound when the presenter uses the view methods.
        presenter = new AppRecomendadaPresenter(this,activity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBotonAtras:
                onBackPressed();
            break;
            default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Keeps the default behaviour, which closes this screen and returns to the previous one.
        super.onBackPressed();
    }

    @Override
    public void generarLinearLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvApp.setLayoutManager(llm);
    }

    @Override
    public void inicializarAdaptadorApp(AppAdapter appAdapter) {
        rvApp.setAdapter(appAdapter);
    }

    @Override
    public AppAdapter crearAdaptadorApp(ArrayList<AppVO> app) {
        // The adapter receives the app list and this activity as its context.
        return new AppAdapter(app, activity);
    }
}
