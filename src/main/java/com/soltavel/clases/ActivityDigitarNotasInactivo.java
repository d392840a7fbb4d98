/*
 * Shows the header for one group and grading period, plus a list built from the temporary grade
 * list, with no input or upload. onCreate reads the Intent extras, fills and styles the header
 * views, and binds AdapterNotasInactivo to the list held by Singleton. Unlike
 * ActivityDigitarNotasActivo, this adapter gets no activity reference and the screen has no
 * buttons.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.adapter.AdapterNotasInactivo;
import com.soltavel.utils.Singleton;
import com.soltavel.utils.Utils;

public class ActivityDigitarNotasInactivo extends Activity {

	/**
	 * Set from the Intent extras; without extras they stay null, and noCorte is then dereferenced
	 * by equals, throwing NullPointerException.
	 */
	String nombreMateria, grupo, noEstudiantes, noCorte, fechaInicio, fechaFin, porcentaje;
	TextView txtTituloDigNotasInactivo,txtMateriaNotasInactivo,txtGrupoNotasInactivo,txtNoEstudiantesNotasInactivo;
	TextView txtCorteNotasInactivo,txtFechasNotasInactivo,txtPorcentajeNotasInactivo,txtEstadoNotasInactivo;	
	AdapterNotasInactivo adapter;
	ListView listTomarAsistenciaInactivo;	
	Utils util = new Utils();
	private Singleton single = Singleton.getInstance();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digitar_notas_inactivo);
        
        Bundle extras = getIntent().getExtras();
		if (extras != null) {
			nombreMateria = extras.getString("nombreMateria");
			grupo = extras.getString("grupo");
			noEstudiantes = extras.getString("noEstudiantes");
			noCorte = extras.getString("noCorte");
			fechaInicio = extras.getString("fechaInicio");
			fechaFin = extras.getString("fechaFin");
			porcentaje = extras.getString("porcentaje");
		}		
		
		txtTituloDigNotasInactivo = (TextView) findViewById(R.id.txtTituloDigNotasInactivo);
		txtMateriaNotasInactivo = (TextView) findViewById(R.id.txtMateriaNotasInactivo);
		txtGrupoNotasInactivo = (TextView) findViewById(R.id.txtGrupoNotasInactivo);
		txtNoEstudiantesNotasInactivo = (TextView) findViewById(R.id.txtNoEstudiantesNotasInactivo);
		txtCorteNotasInactivo = (TextView) findViewById(R.id.txtCorteNotasInactivo);
		txtFechasNotasInactivo = (TextView) findViewById(R.id.txtFechasNotasInactivo);
		txtPorcentajeNotasInactivo = (TextView) findViewById(R.id.txtPorcentajeNotasInactivo);
		txtEstadoNotasInactivo = (TextView) findViewById(R.id.txtEstadoNotasInactivo);
		
		txtMateriaNotasInactivo.setText(nombreMateria);
		txtGrupoNotasInactivo.setText("Grupo: " + grupo);
		txtNoEstudiantesNotasInactivo.setText(noEstudiantes);
		
		// "1", "2" and "3" become "1er", "2do" and "3er"; any other period number shows an empty
		// label.
		String corteNum = "";
		if(noCorte.equals("1")){
			corteNum = "1er";
		}else if(noCorte.equals("2")){
			corteNum = "2do";
		}else if(noCorte.equals("3")){
			corteNum = "3er";
		}
		txtCorteNotasInactivo.setText(corteNum);
		txtFechasNotasInactivo.setText("Inicio: " + fechaInicio + " Finalizó: " + fechaFin);
		txtPorcentajeNotasInactivo.setText(porcentaje + "%");
		
		// Only the intrinsic size of this drawable is used, passed to the adapter as width w and
		// height h.
		Drawable d = getApplicationContext().getResources().getDrawable(R.drawable.perfil_ico_usuario);
		int h = d.getIntrinsicHeight(); 
		int w = d.getIntrinsicWidth();
	       
		listTomarAsistenciaInactivo = (ListView) findViewById(R.id.listTomarAsistenciaInactivo);
		
		// The adapter gets the application context and the shared list from Singleton, so what it
		// shows depends on that list's contents when this screen opens.
		adapter = new AdapterNotasInactivo(getApplicationContext(), single.getListNotasTemp(),
				w, h, util.obtenerFuente(getApplicationContext()));
		listTomarAsistenciaInactivo.setAdapter(adapter);		
		
		// Every header view gets the font from Utils.obtenerFuente, which is called again for each
		// view.
		txtTituloDigNotasInactivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtMateriaNotasInactivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtGrupoNotasInactivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtNoEstudiantesNotasInactivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtCorteNotasInactivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtFechasNotasInactivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtPorcentajeNotasInactivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtEstadoNotasInactivo.setTypeface(util.obtenerFuente(getApplicationContext()));
		
    }
}
