/*
 * Confirmation screen shown after signing up for an activity. It shows the user's name, taken from
 * field 5 of the stored comma-separated user info. It builds a sentence from the "fecha" and
 * "titulo" intent extras, turning the month number into a Spanish month name. Both the back arrow
 * and the menu button, as well as the system back key, go to ActivityBienestar in a fresh task.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.utils.SharedPreferencesManager;

public class ActivityConfirmarInscripcion extends Activity implements View.OnClickListener {

	private ImageButton imgBotonAtras;
	private TextView tvNombre, tvInfo;
	private Button btnMenu;
	private String fecha, titulo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmar_inscripcion);

		imgBotonAtras = (ImageButton) findViewById(R.id.imgBotonAtras);
		imgBotonAtras.setOnClickListener(this);

		tvNombre = (TextView) findViewById(R.id.tvNombre);
		tvInfo = (TextView) findViewById(R.id.tvInfo);

	    btnMenu = (Button) findViewById(R.id.btnMenu);
	    btnMenu.setOnClickListener(this);

	    String datos_usuario = SharedPreferencesManager.getInfoUsuario(getApplicationContext());
	    String[] parts = datos_usuario.split(",");

	    tvNombre.setText(parts[5]);

	    // The launching intent must carry extras with a "fecha" of at least three dash-separated
	    // parts; otherwise the split or indexing below throws.
	    Bundle param = getIntent().getExtras();
	    fecha = param.getString("fecha");
	    titulo = param.getString("titulo");

	    String[]fechas = fecha.split("-");
	    String day = fechas[2];
	    String month = fechas[1];

	    // The month part is parsed as a number, so "03" becomes 3 and then "Marzo".
	    String mes = Calcularmes(Integer.parseInt(month));

	    tvInfo.setText(getResources().getString(R.string.texto_1) + day + getResources().getString(R.string.texto_2) + mes +
	    		getResources().getString(R.string.texto_3) + titulo);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.imgBotonAtras:
			onBackPressed();
			break;

		case R.id.btnMenu:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {

		// NEW_TASK together with CLEAR_TASK discards the whole back stack, so ActivityBienestar
		// becomes the only screen and back cannot return to this confirmation.
		Intent in = new Intent(this, ActivityBienestar.class);
	    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
	    		Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    startActivity(in);
	    finish();
	}

	/**
	 * Maps 1 to 12 to Spanish month names; any other number yields an empty string.
	 */
	public String Calcularmes(int m){
		String mes = "";

		switch(m){
		case 1: mes= "Enero"; break;
		case 2: mes= "Febrero"; break;
		case 3: mes= "Marzo"; break;
		case 4: mes= "Abril"; break;
		case 5: mes= "Mayo"; break;
		case 6: mes= "Junio"; break;
		case 7: mes= "Julio"; break;
		case 8: mes= "Agosto"; break;
		case 9: mes= "Septiembre"; break;
		case 10: mes= "Octubre"; break;
		case 11: mes= "Noviembre"; break;
		case 12: mes= "Diciembre"; break;
		default: break;
		}
		return mes;
	}
}
