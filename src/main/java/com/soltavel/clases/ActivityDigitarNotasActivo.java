/*
 * Lets the user enter grades for one group and grading period in two steps, then uploads them as
 * one JSON document. onCreate fills the header from the Intent extras and binds AdapterNotasActivo
 * to the temporary grade list held by Singleton. The first button checks the theory and practice
 * activity counts, then reveals the list and the save button. The save button reads each student's
 * grade from the adapter, builds the JSON and starts AsynkEnviarNotas; notasOk and notasNo show
 * the outcome messages.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.adapter.AdapterNotasActivo;
import com.soltavel.servicios.AsynkEnviarNotas;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Singleton;
import com.soltavel.utils.Utils;
import com.soltavel.vo.EstudiantesNotasVO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDigitarNotasActivo extends Activity implements View.OnClickListener {

	/**
	 * Header values from the Intent extras; noCorte is read with equals in onCreate, so starting
	 * without extras throws NullPointerException.
	 */
	String nombreMateria, grupo, noEstudiantes, noCorte, fechaInicio, fechaFin, porcentaje;
	/**
	 * actTeoricas and actPracticas hold the counts accepted by the first button; the upload reads
	 * the edit fields again instead.
	 */
	String codigomateria, nombregrupo, idcorte, actAcdemica, ActPracticas,actTeoricas,actPracticas;

	TextView txtTituloDigNotasActivas,txtMateriaNotasActivo,txtGrupoNotasActivo,txtNoEstudiantesNotasActivo;
	TextView txtCorteNotasActivo,txtFechasNotasActivo,txtPorcentajeNotasActivo,txtEstadoNotasActivo;
	ListView listTomarAsistencia;	
	AdapterNotasActivo adapter;
	Utils util = new Utils();
	LinearLayout tituActividades;
	RelativeLayout relTeoPrac;
	Button btnSiguienteTeoPrac,btnGuardarTodasNotas;	
	EditText editActTeori,editActPrac;
	/**
	 * Shared instance whose temporary grade list is handed to the adapter.
	 */
	private Singleton single = Singleton.getInstance();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digitar_notas_activo);
        
        Bundle extras = getIntent().getExtras();
		if (extras != null) {
			nombreMateria = extras.getString("nombreMateria");
			grupo = extras.getString("grupo");
			noEstudiantes = extras.getString("noEstudiantes");
			noCorte = extras.getString("noCorte");
			fechaInicio = extras.getString("fechaInicio");
			fechaFin = extras.getString("fechaFin");
			porcentaje = extras.getString("porcentaje");

			codigomateria = extras.getString("codigomateria");			
			nombregrupo = extras.getString("nombregrupo");			
			idcorte = extras.getString("idcorte");
			
			actAcdemica = extras.getString("actAcdemica");
			ActPracticas = extras.getString("ActPracticas");
			
		}		
		
		txtTituloDigNotasActivas = (TextView) findViewById(R.id.txtTituloDigNotasActivas);
		txtMateriaNotasActivo = (TextView) findViewById(R.id.txtMateriaNotasActivo);
		txtGrupoNotasActivo = (TextView) findViewById(R.id.txtGrupoNotasActivo);
		txtNoEstudiantesNotasActivo = (TextView) findViewById(R.id.txtNoEstudiantesNotasActivo);
		txtCorteNotasActivo = (TextView) findViewById(R.id.txtCorteNotasActivo);
		txtFechasNotasActivo = (TextView) findViewById(R.id.txtFechasNotasActivo);
		txtPorcentajeNotasActivo = (TextView) findViewById(R.id.txtPorcentajeNotasActivo);
		txtEstadoNotasActivo = (TextView) findViewById(R.id.txtEstadoNotasActivo);
		
		txtTituloDigNotasActivas.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtMateriaNotasActivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtGrupoNotasActivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtNoEstudiantesNotasActivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtCorteNotasActivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtFechasNotasActivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtPorcentajeNotasActivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtEstadoNotasActivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		
		txtMateriaNotasActivo.setText(nombreMateria);
		txtGrupoNotasActivo.setText("Grupo: " + grupo);
		txtNoEstudiantesNotasActivo.setText(noEstudiantes);
		
		// Maps the period number to an ordinal label: "1" gives "1er", "2" gives "2do", "3" gives
		// "3er"; any other value leaves the label empty.
		String corteNum = "";
		if(noCorte.equals("1")){
			corteNum = "1er";
		}else if(noCorte.equals("2")){
			corteNum = "2do";
		}else if(noCorte.equals("3")){
			corteNum = "3er";
		}
		txtCorteNotasActivo.setText(corteNum);
		txtFechasNotasActivo.setText("Inicio: " + fechaInicio + " Finalizó: " + fechaFin);
		txtPorcentajeNotasActivo.setText(porcentaje + "%");
		
		// The drawable is loaded only to measure it; its intrinsic width and height are passed to
		// the adapter.
		Drawable d = getApplicationContext().getResources().getDrawable(R.drawable.estudiantes_foto);
		int h = d.getIntrinsicHeight(); 
		int w = d.getIntrinsicWidth();
	       
		listTomarAsistencia = (ListView) findViewById(R.id.listTomarAsistencia);
		
		adapter = new AdapterNotasActivo(getApplicationContext(), single.getListNotasTemp(),
				w, h, ActivityDigitarNotasActivo.this,util.obtenerFuente(getApplicationContext()));
		listTomarAsistencia.setAdapter(adapter);
		
		tituActividades = (LinearLayout) findViewById(R.id.tituActividades);
		relTeoPrac = (RelativeLayout) findViewById(R.id.relTeoPrac);
		editActTeori = (EditText) findViewById(R.id.editActTeori);
		editActPrac = (EditText) findViewById(R.id.editActPrac);
		// Prefills the activity counts from the extras actAcdemica and ActPracticas.
		editActTeori.setText(actAcdemica);
		editActPrac.setText(ActPracticas);		
		btnSiguienteTeoPrac = (Button) findViewById(R.id.btnSiguienteTeoPrac);
		btnGuardarTodasNotas = (Button) findViewById(R.id.btnGuardarTodasNotas);
		btnSiguienteTeoPrac.setOnClickListener(this);
		btnGuardarTodasNotas.setOnClickListener(this);		
		
		editActTeori.setTypeface(util.obtenerFuente(getApplicationContext()));
		editActPrac.setTypeface(util.obtenerFuente(getApplicationContext()));
		btnSiguienteTeoPrac.setTypeface(util.obtenerFuente(getApplicationContext()));
		btnGuardarTodasNotas.setTypeface(util.obtenerFuente(getApplicationContext()));
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSiguienteTeoPrac:
			// Rejects both fields empty or both exactly "0"; one filled field is enough, e.g. "3"
			// with "" passes, and so does "0" with "".
			if(editActTeori.getText().toString().equals("") && editActPrac.getText().toString().equals("")){
				Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.msj_no_cant), Toast.LENGTH_LONG).show();
			}else if(editActTeori.getText().toString().equals("0") && editActPrac.getText().toString().equals("0")){
				Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.msj_no_cant), Toast.LENGTH_LONG).show();
			}else{
				// Hides the keyboard, then swaps the count inputs for the student list and the
				// save button.
				cerrarTeclado();
				actTeoricas = editActTeori.getText().toString();
				actPracticas = editActPrac.getText().toString();
				
				relTeoPrac.setVisibility(View.GONE);
				tituActividades.setVisibility(View.GONE);
				listTomarAsistencia.setVisibility(View.VISIBLE);
				btnGuardarTodasNotas.setVisibility(View.VISIBLE);
				
			}
			break;

		case R.id.btnGuardarTodasNotas:
			
			// Set when any student has an empty grade or exactly "0.0"; it only adds a warning
			// after the upload has started and does not stop it.
			boolean faltanteNotas = false;
			JSONObject json = new JSONObject();
			try {
				// idgrupo carries the grupo extra, the same value shown after "Grupo: " in the
				// header.
				json.put("idgrupo", grupo);
				json.put("idcorte",idcorte);
				json.put("actividadesteoricas",editActTeori.getText().toString());
				json.put("actividadespracticas",editActPrac.getText().toString());

				List<EstudiantesNotasVO> estudiantes = adapter.getEstudiantes();				
				JSONArray jsonTodoAlumnos = new JSONArray();

				// Each student becomes an array element wrapping one object keyed by its index,
				// e.g. [{"0":{"codigoestudiante":…,"nota":…,"FAT":…,"FAP":…}},{"1":{…}}].
				for (int i = 0; i < estudiantes.size(); i++) {
					// A JSONException here drops only this student's entry; the loop goes on with
					// the next one.
					try {
						
						if(estudiantes.get(i).getNota().equals("") || estudiantes.get(i).getNota().equals("0.0")){
							faltanteNotas = true;
						}
						JSONObject indexAlumno = new JSONObject();
						JSONObject jsonAlumnos = new JSONObject();
						jsonAlumnos.put("codigoestudiante", estudiantes.get(i).getCodigoestudiante());
						
						// An empty grade is sent as "0", while a grade of "0.0" is sent unchanged.
						if(estudiantes.get(i).getNota().equals("")){
							jsonAlumnos.put("nota","0");
							faltanteNotas = true;
						}else{
							jsonAlumnos.put("nota", estudiantes.get(i).getNota());
						}
						
						jsonAlumnos.put("FAT", estudiantes.get(i).getFAT());
						jsonAlumnos.put("FAP", estudiantes.get(i).getFAP());
						
						indexAlumno.put(""+i, jsonAlumnos);
						jsonTodoAlumnos.put(indexAlumno);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				json.put("notas", jsonTodoAlumnos);
				
				// Wraps the payload under the single key NotasTotalCortes and logs it verbosely
				// before sending.
				JSONObject cabeza = new JSONObject();
				cabeza.put("NotasTotalCortes", json);	         		         
				Log.v("jsonNotasTotalCortes ", cabeza.toString());

				// Fields 7 and 2 of the comma-split user info go with the request, so the stored
				// string needs at least eight fields.
				String[] parts = SharedPreferencesManager.getInfoUsuario(getApplicationContext()).split(",");
				
				if(util.haveInternet(this, false)){
					
					AsynkEnviarNotas asynk = new AsynkEnviarNotas(this,parts[7], parts[2],
							grupo,idcorte,cabeza.toString(),"digitar_notas");
					asynk.execute();					
				}else{
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if(faltanteNotas){
				Toast.makeText(getApplicationContext(), "existen alumnos sin nota o con una nota de cero", Toast.LENGTH_LONG).show();
			}
			
			break;

			default:
				break;
			}
	}	
	
	/**
	 * notasOk and notasNo only show toasts; the entered grades and the screen state are left as
	 * they are.
	 */
	public void notasOk(){
		
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.msj_notas_ok), Toast.LENGTH_LONG).show();
	}
	public void notasNo(){
		
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.msj_notas_no), Toast.LENGTH_LONG).show();
	}

	/**
	 * Hides the soft keyboard from whichever view has focus; does nothing when no view is focused.
	 */
	public void cerrarTeclado() {
		View view = this.getCurrentFocus();
		if (view != null) {	
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
