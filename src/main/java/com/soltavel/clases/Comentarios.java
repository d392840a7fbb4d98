/*
 * Shows the comments of one post in a vertical RecyclerView and offers buttons that open
 * HacerComentario for that post. onCreate reads the comment list, the comment count and the post
 * id from the launching Intent's extras, stores the list in the Singleton, and uses the count to
 * pick which of two layouts is visible. It then builds ComentariosPresenter, which calls back into
 * the IComentarios methods below to create the adapter, attach it and set the layout manager.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.soltavel.R;
import com.soltavel.adapter.ComentarioAdapter;
import com.soltavel.utils.Singleton;
import com.soltavel.vo.ComentariosVO;

import java.util.ArrayList;

public class Comentarios extends Activity implements View.OnClickListener, IComentarios {
    private ImageButton imgBotonAtras;
    private Button btnComentar;
    private Button btnAgregarComent;
    private RecyclerView rvComentarios;
    /**
     * Post id forwarded to HacerComentario; it stays empty until onCreate reads the "id_post"
     * extra.
     */
    private String id_post = "";
    /**
     * Comment count from the "contadorCom" extra; 0 selects the no-comments layout, and the value
     * is forwarded unchanged to HacerComentario.
     */
    private int cont = 0;

    private RelativeLayout layoutRV;
    private LinearLayout layoutSinComent;

    Activity activity;
    ArrayList<ComentariosVO> arrayList = new ArrayList<>();

    Singleton singleton = Singleton.getInstance();

    IComentariosPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comentarios);
        // Boton atras
        imgBotonAtras = (ImageButton) findViewById(R.id.imgBotonAtras);
        imgBotonAtras.setOnClickListener(this);

        // Datos para el recycler
        rvComentarios=(RecyclerView)findViewById(R.id.rvComentarios);
        // Boton para hacer comentario
        btnComentar = (Button) findViewById(R.id.btnComentar);
        btnComentar.setOnClickListener(this);
        btnAgregarComent = (Button) findViewById(R.id.btnAgregarComent);
        btnAgregarComent.setOnClickListener(this);

        activity = this;

        layoutRV = (RelativeLayout) findViewById(R.id.layoutRV);
        layoutSinComent = (LinearLayout) findViewById(R.id.layoutSinComent);

        //recibir el arreglo
        Bundle param = getIntent().getExtras();
        arrayList = param.getParcelableArrayList("mylist");
        singleton.setComentariosVOS(arrayList);
        cont = param.getInt("contadorCom");
        id_post = param.getString("id_post");
        // Visibility follows the count extra, not the size of the received list; for example, cont
        // 0 with a non-empty list still shows only the empty-state layout.
        if (cont==0){
            layoutSinComent.setVisibility(View.VISIBLE);
            layoutRV.setVisibility(View.GONE);
        } else {
            layoutSinComent.setVisibility(View.GONE);
            layoutRV.setVisibility(View.VISIBLE);
        }

        // Must come after rvComentarios is assigned, because the presenter's constructor
        // immediately calls crearAdaptadorComentarios, inicializarAdaptadorComentarios and
        // generarLinearLayoutVertical on this activity.
        presenter = new ComentariosPresenter(this, activity, arrayList);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.imgBotonAtras:
                onBackPressed();
            break;
            // Both comment buttons launch HacerComentario with the same post id and count.
            case R.id.btnComentar:
                Intent inComen = new Intent(this, HacerComentario.class);
                inComen.putExtra("id_post", id_post);
                inComen.putExtra("contadorCom", cont);
                startActivity(inComen);
                break;

            case R.id.btnAgregarComent:
                Intent inAgregarComent = new Intent(this, HacerComentario.class);
                inAgregarComent.putExtra("id_post", id_post);
                inAgregarComent.putExtra("contadorCom", cont);
                startActivity(inAgregarComent);
                break;

            default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MuroBienestar; NEW_TASK with CLEAR_TASK clears the existing task
        // first, so this screen is not left underneath it.
        Intent inPost = new Intent(this, MuroBienestar.class);
        inPost.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(inPost);
        finish();
        super.onBackPressed();
    }

    @Override
    public void generarLinearLayoutVertical(){
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvComentarios.setLayoutManager(llm);
    }

    @Override
    public void inicializarAdaptadorComentarios(ComentarioAdapter comentarioAdapter) {
        rvComentarios.setAdapter(comentarioAdapter);
    }

    @Override
    public ComentarioAdapter crearAdaptadorComentarios(ArrayList<ComentariosVO> comentarios) {
        return new ComentarioAdapter(comentarios, activity);
    }
}
