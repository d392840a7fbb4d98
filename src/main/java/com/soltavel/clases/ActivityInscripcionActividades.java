/*
 * Acts as the view half of a view/presenter pair that lists activities the user can sign up for.
 * onCreate binds the RecyclerView and back button, then builds the presenter, whose constructor
 * starts loading the list. When data arrives, the presenter calls crearAdaptadorInscripciones,
 * then inicializarAdaptadorInscripciones, then generarLinearLayoutVertical.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.soltavel.R;
import com.soltavel.adapter.InscripcionAdapter;
import com.soltavel.vo.Actividades;

import java.util.ArrayList;

public class ActivityInscripcionActividades extends Activity implements View.OnClickListener, IActivityInscripcionActividades {

    private RecyclerView rvInscripcionActividades;
    private ImageButton imgBotonAtras;
    /**
     * The activity field holds this same instance and serves as the context for the layout manager
     * and adapter.
     */
    private Activity activity;
    IActivityInscripcionActividadesPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inscripcion_actividades);

        rvInscripcionActividades = (RecyclerView)findViewById(R.id.rvInscripcionActividades);
        imgBotonAtras = (ImageButton)findViewById(R.id.imgBotonAtras);
        imgBotonAtras.setOnClickListener(this);

        activity = this;
        // Created after the views are bound, because the presenter's constructor starts the
        // request whose response installs an adapter on rvInscripcionActividades.
        presenter = new ActivityInscripcionActividadesPresenter(this,activity);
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
        // Calls finish before super.onBackPressed, so the screen closes whether back is triggered
        // by the device key or by the back button.
        finish();
        super.onBackPressed();
    }

    @Override
    public void generarLinearLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvInscripcionActividades.setLayoutManager(llm);
    }

    @Override
    public void inicializarAdaptadorInscripciones(InscripcionAdapter inscripcionAdapter) {
        rvInscripcionActividades.setAdapter(inscripcionAdapter);
    }

    @Override
    public InscripcionAdapter crearAdaptadorInscripciones(ArrayList<Actividades> actividades) {
        return new InscripcionAdapter(actividades, activity);
    }
}
