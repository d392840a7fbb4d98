/*
 * Shows the wall of posts for the signed-in user. On creation the activity wires its back button,
 * then asks the REST endpoint for posts using the stored auth token and user id. When the reply
 * carries code "100", it fills the ListView with an AdapterPosts. The request is asynchronous, so
 * the list stays empty until the callback sets the adapter. Going back, by button or by system
 * key, restarts ActivityBienestar as the root of a fresh task.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.adapter.AdapterPosts;
import com.soltavel.restAPI.Endpoints;
import com.soltavel.restAPI.adapter.RestApiAdapter;
import com.soltavel.restAPI.model.ResponsePost;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Utils;
import com.soltavel.vo.Posts;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MuroBienestar extends Activity implements View.OnClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    IMuroBienestarPresenter presenter;

    private ImageButton imgBotonAtras;
    Activity activity;
    Context context;
    AdapterPosts adapter;
    //Lista de Posts
    private List<Posts> posts = new ArrayList<>();
    private ListView listMuro;
    // Creando un objeto Utils
    Utils util = new Utils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muro_bienestar);
        //Inicializando los objetos de la clase
        imgBotonAtras = (ImageButton) findViewById(R.id.imgBotonAtras);
        imgBotonAtras.setOnClickListener(this);
        listMuro = (ListView) findViewById(R.id.rvMuro);

        // Both must be set before obtenerMuro runs, because it reads the stored user info through
        // context synchronously and the callback later hands context and activity to AdapterPosts.
        activity = this;
        context = this;
        obtenerMuro();
    }


    public void obtenerMuro() {
        String authToken = SharedPreferencesManager.getAuthToken(this);
        final RestApiAdapter restApiAdapter = new RestApiAdapter();
        Endpoints endpoints = restApiAdapter.establecerConexionRestApiSinGson(getApplicationContext());
        // Takes the third comma-separated field of the stored user info, so "a,b,42" gives the id
        // "42". With fewer than three fields this throws ArrayIndexOutOfBoundsException before any
        // request is sent.
        String id = SharedPreferencesManager.getInfoUsuario(context).split(",")[2];
        Call<ResponsePost> responsePostCall = endpoints.posts(authToken, id, "0");
        responsePostCall.enqueue(new Callback<ResponsePost>() {
            @Override
            public void onResponse(Call<ResponsePost> call, Response<ResponsePost> response) {
                if (response.isSuccessful()) {
                    String code = response.body().getCode();
                    // Any code other than the three listed falls through silently and leaves the
                    // list as it was.
                    switch (code) {
                        case "100":
                            posts = response.body().getData();
                            adapter = new AdapterPosts(context, posts,util.obtenerFuente(context),activity);
                            listMuro.setAdapter(adapter);
                            break;
                        case "102":
                            Toast.makeText(MuroBienestar.this, "No hay datos para mostrar", Toast.LENGTH_SHORT).show();
                            break;
                        case "120":
                            Log.e(TAG, "authToken no valido, obtenerMuro");
                            break;
                    }//End switch
                } else {
                    Toast.makeText(MuroBienestar.this, "Error en el servidor", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponsePost> call, Throwable t) {
                Log.e(TAG, "onFailure obtenerMuro");
                Toast.makeText(MuroBienestar.this, "Algo ocurrio, intenta de nuevo mas tarde", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBotonAtras:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent inPost = new Intent(this, ActivityBienestar.class);
        // NEW_TASK combined with CLEAR_TASK discards every activity in the current task, so
        // ActivityBienestar becomes its only entry and back cannot return to this screen.
        inPost.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(inPost);
        finish();
        super.onBackPressed();
    }
}
