/*
 * Registration form for an activity. It shows the activity details passed in the launching intent,
 * checks that all five fields are filled, and sends them with Retrofit through
 * saveActivityRegistration. The title, date, activity id and state code read in onCreate are kept
 * in fields because registrar and its callback need them after the form is sent. On a result of OK
 * the confirmation screen is opened with the date and title and this screen finishes; otherwise a
 * toast is shown.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltavel.R;
import com.soltavel.restAPI.adapter.RestApiAdapter;
import com.soltavel.restAPI.model.ResponseActividades;
import com.soltavel.utils.SharedPreferencesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityInscripciones extends Activity implements View.OnClickListener {

	private ImageButton imgBotonAtras;
	private TextView tvTitulo, tvSubtitulo, tvFecha, tvHora;
	private EditText editNombre, editEmail, editCodigoCarrera, editTelefono, editAudiencia;
	private Button btnEnviar;
	private String titulo, fecha, id_bienestar, cod_estado;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inscripciones);

		imgBotonAtras = (ImageButton) findViewById(R.id.imgBotonAtras);
		imgBotonAtras.setOnClickListener(this);
		tvTitulo = (TextView) findViewById(R.id.tvTitulo);
		tvSubtitulo = (TextView) findViewById(R.id.tvSubtitulo);
		tvFecha = (TextView) findViewById(R.id.tvFecha);
		tvHora = (TextView) findViewById(R.id.tvHora);
		editNombre = (EditText) findViewById(R.id.editNombre);
		editEmail = (EditText) findViewById(R.id.editEmail);
		editCodigoCarrera = (EditText) findViewById(R.id.editCodigoCarrera);
		editTelefono = (EditText) findViewById(R.id.editTelefono);
		editAudiencia = (EditText) findViewById(R.id.editAudiencia);
		btnEnviar = (Button) findViewById(R.id.btnEnviar);
		btnEnviar.setOnClickListener(this);

		// getExtras is dereferenced directly, so the activity must be started with an intent that
		// carries extras; a missing key only yields null text.
		Bundle param = getIntent().getExtras();
		titulo = param.getString("titulo");
		fecha = param.getString("fecha");
		id_bienestar = param.getString("id_bienestar");
		cod_estado = param.getString("cod_estado");

		tvTitulo.setText(titulo);
		tvSubtitulo.setText(param.getString("subtitulo"));
		tvFecha.setText(fecha);
		tvHora.setText(param.getString("hora"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBotonAtras:
			onBackPressed();
			break;
		case R.id.btnEnviar:
			String nombre = editNombre.getText().toString();
			String email = editEmail.getText().toString();
			String codigoCarrera = editCodigoCarrera.getText().toString();
			String telefono = editTelefono.getText().toString();
			String audiencia = editAudiencia.getText().toString();
			// All five fields are required; a single empty one shows the campos_vacios message and
			// nothing is sent.
			if (nombre.isEmpty() || email.isEmpty() || codigoCarrera.isEmpty() || telefono.isEmpty() || audiencia.isEmpty()) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.campos_vacios), Toast.LENGTH_LONG).show();
			} else {
				registrar(nombre, email, codigoCarrera, telefono, audiencia);
			}
			break;
		}
	}

	public void registrar(String nombre, String email, String codigoCarrera, String telefono, String audiencia) {
		// Stored user info is a comma-separated string; indices 2 and 7 are sent as the first two
		// call arguments, so the string must hold at least eight parts or this throws
		// ArrayIndexOutOfBoundsException.
		String[] parts = SharedPreferencesManager.getInfoUsuario(getApplicationContext()).split(",");

		// A lenient Gson is passed to the connection builder so a reply that is not strict JSON
		// can still be parsed.
		Gson gson = new GsonBuilder().setLenient().create();
		RestApiAdapter restApiAdapter = new RestApiAdapter();
		Call<ResponseActividades> registroCall = restApiAdapter.establecerConexionRestApiUBosque(getApplicationContext(), gson)
				.saveActivityRegistration(parts[2], parts[7], "Registrar", id_bienestar, nombre, email, codigoCarrera,
						telefono, audiencia, cod_estado);
		registroCall.enqueue(new Callback<ResponseActividades>() {
			@Override
			public void onResponse(Call<ResponseActividades> call, Response<ResponseActividades> response) {
				// Only a parsed body whose result is the string OK counts as success. Retrofit
				// gives a null body for an error status, which gets the generic message; any other
				// result is reported as an existing registration.
				if (response.body() != null && "OK".equals(response.body().getResult())) {
					Intent in = new Intent(ActivityInscripciones.this, ActivityConfirmarInscripcion.class);
					in.putExtra("fecha", fecha);
					in.putExtra("titulo", titulo);
					startActivity(in);
					finish();
				} else {
					Toast.makeText(ActivityInscripciones.this, response.body() == null ? "Algo ocurrio, intenta de nuevo mas tarde"
							: "Ya se encuentra inscrito en esta actividad", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<ResponseActividades> call, Throwable t) {
				Toast.makeText(ActivityInscripciones.this, "Algo ocurrio, intenta de nuevo mas tarde", Toast.LENGTH_LONG).show();
			}
		});
	}
}
