/*
 * Lets a user pick one of their subjects and view its syllabus. On creation, if online,
 * AsynkMateriasContenidos is started with the stored token, id and field 3, and llenarMaterias
 * then fills the spinner. When the button is pressed, AsynkObtenerPdf is run for the selected
 * subject's code, and verPdf opens ActivityVerPdf with the resource URL. noCarreras sends the user
 * back to login. Leaving with back sets the shared singleton's cerrarLogin flag to "si".
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.servicios.AsynkMateriasContenidos;
import com.soltavel.servicios.AsynkObtenerPdf;
import com.soltavel.utils.Drawer;
import com.soltavel.utils.MenuLateral;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Singleton;
import com.soltavel.utils.Utils;
import com.soltavel.vo.MateriaDocenteVO;

import java.util.ArrayList;
import java.util.List;

public class ActivityContenidos extends Activity implements View.OnClickListener {

	/**
	 * Static reference to the shared Singleton; only its cerrarLogin flag is written here.
	 */
	private static Singleton singleton = Singleton.getInstance();
	TextView txtSubTituContenido, txtTituloContenidos;
	Spinner spinnerContenido;
	Button btnVerContenidos;
	List<MateriaDocenteVO> materiasList;
	Utils util;
	ImageButton menuLateralBtnContenidos;
	private MenuLateral menui;
	/**
	 * Stored user info split on commas and kept for the click handler, which reuses indexes 7 and
	 * 2.
	 */
	String[] parts;
	private Drawer slide_me;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contenidos);
		menui = new MenuLateral(ActivityContenidos.this, 8);
		 slide_me = MenuLateral.menu();
		 util = new Utils();
		 menuLateralBtnContenidos = (ImageButton) findViewById(R.id.menuLateralBtnContenidos);
		 menuLateralBtnContenidos.setOnClickListener(this);
		 materiasList = new ArrayList<>();
		 txtSubTituContenido = (TextView) findViewById (R.id.txtSubTituContenido);
		 txtTituloContenidos = (TextView) findViewById (R.id.txtTituloContenidos);
		 spinnerContenido = (Spinner) findViewById (R.id.spinnerContenido);
		 btnVerContenidos = (Button) findViewById (R.id.btnVerContenidos);
		 btnVerContenidos.setOnClickListener(this);
		 txtSubTituContenido.setTypeface (util.obtenerFuente(getApplicationContext()));
		 txtTituloContenidos.setTypeface (util.obtenerFuente(getApplicationContext()));
		 btnVerContenidos.setTypeface (util.obtenerFuente(getApplicationContext()));
		 
		 String datos_usuario = SharedPreferencesManager.getInfoUsuario(getApplicationContext());
		 parts = datos_usuario.split(",");
		 
		//No carga las materias si no está conectado a Internet
		 if(util.haveInternet(ActivityContenidos.this, false)) {	

			// An empty list is passed in; the spinner is only filled once llenarMaterias is called
			// with the result.
			AsynkMateriasContenidos asynk = new AsynkMateriasContenidos(ActivityContenidos.this, parts[7], parts[2], parts[3], "obtener_materias", materiasList);
			asynk.execute();

		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Metodo para llenar el spinner con las materias
	 * @param materiasListIn: parametro que contiene el listado de materias
	 */
	public void llenarMaterias(List<MateriaDocenteVO> materiasListIn){
        // An empty result shows a message but still installs an empty adapter, so the spinner is
        // cleared instead of keeping old entries.
        if (materiasListIn.size() == 0) {
        	Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_materias), Toast.LENGTH_LONG).show();
		}
		this.materiasList = materiasListIn;
		MateriaDocenteVO materia;

		ArrayList<String> spinnerArray = new ArrayList<>();

		// Names are added in list order, so a spinner position is also the index into materiasList
		// that onClick uses.
		for (int a = 0; a < materiasList.size(); a++) {
			materia = materiasList.get(a);
			spinnerArray.add(materia.getNombremateria());
		}

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
				this, android.R.layout.simple_spinner_item, spinnerArray); 
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerContenido.setAdapter(spinnerArrayAdapter);
    }
	
	public void noCarreras(){
		// Sends the user to the login screen through Utils and closes this activity.
		util.retornarLogin(getApplicationContext());
		finish();
	}
	
	/**
	 * Abre la activity que muestra el recurso
	 * @param recurso: parametro de tipo string que contiene la ruta url del recurso que se quiere ver
	 */
	public void verPdf(String recurso){
		Intent detalleAc = new Intent(ActivityContenidos.this, ActivityVerPdf.class);
		// The resource URL is passed to ActivityVerPdf under the extra key "KEY".
		detalleAc.putExtra("KEY", recurso);
		startActivity(detalleAc);
	}
	
	@Override
	public void onClick(final View v) {
		
		switch (v.getId()) {
		case R.id.menuLateralBtnContenidos:
			slide_me.toggleLeftDrawer();
			break;	
		case R.id.btnVerContenidos:
			// The spinner reports -1 when nothing is selected, for example when the adapter is
			// empty, so the range check below stops the request in that case.
			final int posicion = spinnerContenido.getSelectedItemPosition();
			// Sin materia seleccionada no hay nada que consultar
			if (posicion < 0 || posicion >= materiasList.size()) {
				break;
			}
			MateriaDocenteVO materia = materiasList.get(posicion);
			//No carga la página si no está conectado a Internet
			if(util.haveInternet(ActivityContenidos.this, false)) {

				AsynkObtenerPdf asynk = new AsynkObtenerPdf(ActivityContenidos.this, parts[7], parts[2],
						materia.getCodigomateria(), "obtener_syllabus");
				asynk.execute();

			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
			} 
		break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The flag is set after the default back handling, and the activity is then finished.
		singleton.setCerrarLogin("si");
		finish();
	}
}
