/*
 * Start screen after login: it shows the user's name, lists the sections that
 * MenuLateral.secciones returns for the stored user info, and opens the matching activity on tap.
 * In the background it fetches an auth token for the wall and saves it in preferences.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.restAPI.adapter.RestApiAdapter;
import com.soltavel.restAPI.model.ResponseAuthToken;
import com.soltavel.utils.MenuLateral;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home extends Activity implements AdapterView.OnItemClickListener {
	private static final String TAG = Home.class.getSimpleName();
	TextView txtNombreHome;
	ListView listSeccionesHome;
	List<Integer> secciones;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		String[] parts = SharedPreferencesManager.getInfoUsuario(getApplicationContext()).split(",");

		txtNombreHome = (TextView) findViewById(R.id.txtNombreHome);
		txtNombreHome.setTypeface(new Utils().obtenerFuente(getApplicationContext()));
		// The stored user info is comma-separated; index 5 is shown as the name, index 3 chooses
		// the sections and index 7 is sent as the token.
		txtNombreHome.setText(parts[5]);

		secciones = MenuLateral.secciones(parts[3]);
		// This removes the value 0, not index 0: Integer.valueOf makes remove(Object) run instead
		// of remove(int), so that section is left out of the home list.
		secciones.remove(Integer.valueOf(0));
		listSeccionesHome = (ListView) findViewById(R.id.listSeccionesHome);
		listSeccionesHome.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
				MenuLateral.titulos(secciones)));
		listSeccionesHome.setOnItemClickListener(this);

		obtenerTokenAuth(parts[7]);
	}

	/**
	 * Obtiene el token de autenticacion del muro y lo guarda
	 */
	private void obtenerTokenAuth(String token) {
		new RestApiAdapter().establecerConexionRestApiSinGson(getApplicationContext()).obtenerTokenAuth(token)
				.enqueue(new Callback<ResponseAuthToken>() {
					@Override
					public void onResponse(Call<ResponseAuthToken> call, Response<ResponseAuthToken> response) {
						// The token is stored only for a successful HTTP reply whose code is 100;
						// any other reply is ignored, and failures are only logged.
						if (response.isSuccessful() && response.body().getCode().equals("100")) {
							SharedPreferencesManager.setAuthToken(getApplicationContext(), response.body().getToken());
						}
					}

					@Override
					public void onFailure(Call<ResponseAuthToken> call, Throwable t) {
						Log.e(TAG, "onFailure obtenerTokenAuth");
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions match secciones after the removal, so each entry maps to
		// MenuLateral.CLASES by its section number.
		startActivity(new Intent(this, MenuLateral.CLASES[secciones.get(position)]));
	}
}
