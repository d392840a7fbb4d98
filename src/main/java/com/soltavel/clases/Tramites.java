/*
 * Lists procedures in a RecyclerView, acting as the ITramites view for TramitesPresenter. The
 * presenter fills its data, then calls back into this class to create the adapter, attach it and
 * set a vertical LinearLayoutManager, all during onCreate.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.soltavel.R;
import com.soltavel.adapter.TramitesAdapter;
import com.soltavel.vo.TramitesVO;

import java.util.ArrayList;
import java.util.List;

public class Tramites extends Activity implements View.OnClickListener ,ITramites {

    ITramitesPresenter presenter;

    private ImageButton imgBotonAtras;
    Activity activity;
    private RecyclerView rvTramites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tramites);

        rvTramites = (RecyclerView) findViewById(R.id.rvTramites);

        imgBotonAtras = (ImageButton) findViewById(R.id.imgBotonAtras);
        imgBotonAtras.setOnClickListener(this);

        activity = this;
        // Must stay after the findViewById calls, because the presenter's constructor
        // synchronously calls generarLinearLayoutVertical and inicializarAdaptadorTramites, and
        // both use rvTramites.
        presenter = new TramitesPresenter(this, activity);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.imgBotonAtras:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Plain back navigation; unlike the wall screen, nothing is restarted here.
        super.onBackPressed();
    }

    @Override
    public void generarLinearLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvTramites.setLayoutManager(llm);
    }

    @Override
    public void inicializarAdaptadorTramites(TramitesAdapter tramitesAdapter) {
        rvTramites.setAdapter(tramitesAdapter);
    }

    @Override
    public TramitesAdapter crearAdaptadorTramites(ArrayList<TramitesVO> tramites, List<String> docs) {
        // The activity is passed to the adapter alongside the two lists the presenter supplies.
        return new TramitesAdapter(tramites, activity, docs);
    }


}
