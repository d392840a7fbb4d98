/*
 * Loads the same wall of posts as MuroBienestar, but hands display to an IMuroBienestar view
 * instead of touching widgets itself. Constructing the presenter starts the asynchronous request
 * at once. On a reply with code "100" it stores the posts and calls mostrarMuro, which asks the
 * view to build an adapter, install it, and set up a vertical layout.
 */
package com.soltavel.clases;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.soltavel.restAPI.Endpoints;
import com.soltavel.restAPI.adapter.RestApiAdapter;
import com.soltavel.restAPI.model.ResponsePost;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.vo.Posts;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MuroBienestarPresenter implements IMuroBienestarPresenter {

    private static final String TAG = MainActivity.class.getSimpleName();

    private IMuroBienestar iMuroBienestar;
    private Context context;
    private ArrayList<Posts> posts;

    /**
     * The context must be usable before this constructor returns, since obtenerMuro reads
     * preferences through it right away.
     */
    public MuroBienestarPresenter(IMuroBienestar iMuroBienestar, Context context) {
        posts = new ArrayList<>();
        this.iMuroBienestar = iMuroBienestar;
        this.context = context;
        obtenerMuro();
    }

    @Override
    public void mostrarMuro() {
        // Uses whatever posts holds at call time, which is the empty list if this is called before
        // a successful reply.
        iMuroBienestar.inicializarAdaptadorMuro(iMuroBienestar.crearAdaptadorMuro(posts));
        iMuroBienestar.generarLinearLayoutVertical();
    }

    @Override
    public void obtenerMuro() {
        String authToken = SharedPreferencesManager.getAuthToken(context);
        final RestApiAdapter restApiAdapter = new RestApiAdapter();
        Endpoints endpoints = restApiAdapter.establecerConexionRestApiSinGson(context);
        // Follows the same id rule as the activity: the third comma-separated field of the stored
        // user info, or an ArrayIndexOutOfBoundsException when there are fewer than three.
        String id = SharedPreferencesManager.getInfoUsuario(context).split(",")[2];
        Call<ResponsePost> responsePostCall = endpoints.posts(authToken, id, "0");
        responsePostCall.enqueue(new Callback<ResponsePost>() {
            @Override
            public void onResponse(Call<ResponsePost> call, Response<ResponsePost> response) {
                // Unsuccessful replies stop here, so body() is read only for successful responses.
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Error en el servidor", Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = response.body().getCode();
                switch (code) {
                    case "100":
                        posts = response.body().getData();
                        mostrarMuro();
                        break;
                    case "102":
                        Toast.makeText(context, "No hay datos para mostrar", Toast.LENGTH_SHORT).show();
                        break;
                    case "120":
                        Log.e(TAG, "authToken no valido, obtenerMuro");
                        break;
                }//End switch
            }

            @Override
            public void onFailure(Call<ResponsePost> call, Throwable t) {
                Log.e(TAG, "onFailure obtenerMuro");
            }
        });
    }
}
