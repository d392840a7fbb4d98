/*
 * Loads the current user's activity list from the REST API through Retrofit and hands it to the
 * view. The constructor starts the request at once. An "OK" result replaces actividades and calls
 * mostrarActividades, which asks the view for an adapter, installs it and then sets a vertical
 * layout. HTTP errors and network failures show the same toast, and any other result value changes
 * nothing.
 */
package com.soltavel.clases;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltavel.restAPI.adapter.RestApiAdapter;
import com.soltavel.restAPI.model.ResponseActividades;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.vo.Actividades;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityInscripcionActividadesPresenter implements IActivityInscripcionActividadesPresenter {

    /**
     * Empty until an "OK" response replaces it with the list from the response body.
     */
    private ArrayList<Actividades> actividades;
    private IActivityInscripcionActividades iActivityInscripcionActividades;
    private Context context;



    /**
     * Stores the view and context before obtenerActividades runs, since the asynchronous callbacks
     * read both later.
     */
    public ActivityInscripcionActividadesPresenter(IActivityInscripcionActividades iActivityInscripcionActividades, Context context) {
        actividades = new ArrayList<>();
        this.iActivityInscripcionActividades= iActivityInscripcionActividades;
        this.context = context;
        obtenerActividades();
    }

    @Override
    public void obtenerActividades() {

        String infoUsuario = SharedPreferencesManager.getInfoUsuario(context);
        // The stored user info is comma-separated, with the user id at index 2 and the token at
        // index 7. Fewer than eight fields makes the indexing throw.
        String parts[] = infoUsuario.split(",");
        String idUsuario = parts[2];
        String token = parts[7];

        // Lenient Gson accepts slightly malformed JSON from the server instead of failing the
        // parse.
        Gson gson = new GsonBuilder()
                        .setLenient()
                        .create();
        RestApiAdapter restApiAdapter = new RestApiAdapter();
        Call<ResponseActividades> responseActividadesCall = restApiAdapter.establecerConexionRestApiUBosque(context,gson).getActivitiesList(idUsuario,token,"Listar");
        // enqueue returns immediately, so the constructor finishes before either callback runs.
        responseActividadesCall.enqueue(new Callback<ResponseActividades>() {
            @Override
            public void onResponse(Call<ResponseActividades> call, Response<ResponseActividades> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Algo ocurrio, intenta de nuevo mas tarde", Toast.LENGTH_LONG).show();
                    return;
                }
                String result = response.body().getResult();
                // Only the "OK" result is handled. Any other value leaves both the list and the
                // view untouched with no message.
                switch (result){
                    case "OK":
                        actividades = response.body().getActividades();
                        mostrarActividades();

                        break;

                }
            }

            @Override
            public void onFailure(Call<ResponseActividades> call, Throwable t) {
                Log.e("InscripcionActividad","onFailure: obtenerActividades");
                Toast.makeText(context, "Algo ocurrio, intenta de nuevo mas tarde", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void mostrarActividades() {
        // The adapter is built from the current list and installed first, and the vertical layout
        // manager is set after it.
        iActivityInscripcionActividades.inicializarAdaptadorInscripciones(iActivityInscripcionActividades.crearAdaptadorInscripciones(actividades));
        iActivityInscripcionActividades.generarLinearLayoutVertical();
    }
}
