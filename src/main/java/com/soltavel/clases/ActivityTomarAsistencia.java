/*
 * Runs the attendance screen for one group. The student list loads through AsynkListadoAsistencia,
 * the teacher taps rows to mark absences, and the absent students' codes are sent through
 * AsynkEnviarInAsistencia. The group id and subject code come from the intent extras, and the
 * token and user id from the stored user info. recibirAcceso sets the access flag and the header
 * texts: "0" hides the save button, and taps toggle a mark only when the flag is "1".
 * noDatosAsistencia, asistenciaOk and asistenciaMal switch the screen to its empty, success or
 * failure state.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.adapter.AdapterListadoAsistencia;
import com.soltavel.servicios.AsynkEnviarInAsistencia;
import com.soltavel.servicios.AsynkListadoAsistencia;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Utils;
import com.soltavel.vo.EstudiantesListVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTomarAsistencia extends Activity implements View.OnClickListener{
	TextView txtTituloTomarAsis;
	TextView txtMateriaTomarAsis;
	TextView txtGrupoTomarAsis;
	TextView txtTipoClaseTomarAsis;
	TextView txtNoEstudiantesTomarAsis;
	TextView txtSubNoEstudiantesTomarAsis;
	TextView txtNoEncontradoAsistencia;
	ListView listTodosDigNotasAsist;
	LinearLayout contNoInfoListado;
	Button btnguardarAsistencia;

	/**
	 * The same list instance is handed to both the adapter and the loading task.
	 */
	List<EstudiantesListVO> estudiantesList;
	AdapterListadoAsistencia adapterAsistencia;
	String parts[];
	String idgrupo;
	String tipoMateria;
	Utils util;
	/**
	 * Null until recibirAcceso sets it. "1" allows toggling absences and "0" hides the save
	 * button; any other value keeps the button but blocks toggling.
	 */
	String accesoStr;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listado_asistencia);
		util= new Utils();
		Bundle extras = getIntent().getExtras();
		// Without extras, idgrupo and tipoMateria stay null and are passed on as null.
		if(extras!=null){
			idgrupo = extras.getString("idgrupo");
			tipoMateria = extras.getString("codigomateria");
		}
		String infoUsuario = SharedPreferencesManager.getInfoUsuario(getApplicationContext());
		// Index 7 is sent first and index 2 second to both tasks, and fewer than eight fields
		// makes the indexing throw.
		parts = infoUsuario.split(",");
		txtTituloTomarAsis= (TextView) findViewById(R.id.txtTituloTomarAsis);
		txtMateriaTomarAsis= (TextView) findViewById(R.id.txtMateriaTomarAsis);
		txtGrupoTomarAsis=(TextView) findViewById(R.id.txtGrupoTomarAsis);
		txtTipoClaseTomarAsis=(TextView) findViewById(R.id.txtTipoClaseTomarAsis);
		txtNoEstudiantesTomarAsis=(TextView) findViewById(R.id.txtNoEstudiantesTomarAsis);
		txtSubNoEstudiantesTomarAsis=(TextView) findViewById(R.id.txtSubNoEstudiantesTomarAsis);
		txtNoEncontradoAsistencia=(TextView) findViewById(R.id.txtNoEncontradoAsistencia);

		//confi tipografias
		txtTituloTomarAsis.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtMateriaTomarAsis.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtGrupoTomarAsis.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtTipoClaseTomarAsis.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtNoEstudiantesTomarAsis.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtSubNoEstudiantesTomarAsis.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtNoEncontradoAsistencia.setTypeface(util.obtenerFuente(getApplicationContext()));


		estudiantesList = new ArrayList<EstudiantesListVO>();
		// The intrinsic size of the placeholder student image is passed to the adapter as the
		// width and height.
		Drawable myDrawable = getApplicationContext().getResources().getDrawable(R.drawable.estudiantes_foto);
		int alto = myDrawable.getIntrinsicHeight();
		int ancho = myDrawable.getIntrinsicWidth();

		adapterAsistencia = new AdapterListadoAsistencia(getApplicationContext(),estudiantesList,ancho,alto,util.obtenerFuente(getApplicationContext()));
		listTodosDigNotasAsist = (ListView) findViewById(R.id.listTodosDigNotasAsist);
		contNoInfoListado = (LinearLayout) findViewById(R.id.contNoInfoListado);
		listTodosDigNotasAsist.setAdapter(adapterAsistencia);

		btnguardarAsistencia= (Button) findViewById(R.id.btnguardarAsistencia);
		btnguardarAsistencia.setOnClickListener(this);


		// When offline only a toast appears, and the list stays empty.
		if (util.haveInternet(this,false)) {
		    AsynkListadoAsistencia asynk = new AsynkListadoAsistencia(this,parts[7],
			    parts[2],
			    idgrupo,"obtener_estudiantes",estudiantesList,adapterAsistencia);
		    asynk.execute();
		} else {
		    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}

		listTodosDigNotasAsist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each allowed tap flips the student's absence mark, and notifyDataSetChanged
				// redraws the rows to show the new state.
				if (accesoStr.equals("1")) {
					if (adapterAsistencia.getItem(position).isInasistenicia()) {
						adapterAsistencia.getItem(position).setInasistenicia(false);
					} else {
						adapterAsistencia.getItem(position).setInasistenicia(true);
					}
					adapterAsistencia.notifyDataSetChanged();
				}
			}
		});
	}
	public void noDatosAsistencia(){
		// Shows the "no data" container and hides both the list and the save button, so nothing
		// can be marked or sent.
		contNoInfoListado.setVisibility(View.VISIBLE);
listTodosDigNotasAsist.setVisibility(View.GONE);
		btnguardarAsistencia.setVisibility(View.GONE);
	}
	//accion para asistencia obtenida
	public void asistenciaOk(){
		Toast.makeText(getApplicationContext(), "Lista enviada correctamente", Toast.LENGTH_LONG).show();
		// After a successful send the screen closes, so the same list cannot be sent twice from
		// here.
		finish();

	}
	//accion si el envio de la asistencia falla
	public void asistenciaMal(){
		Toast.makeText(getApplicationContext(), "El proceso no se pudo completar correctamete", Toast.LENGTH_LONG).show();
	}
	//recibir el acceso y los datos de la materia
	public void recibirAcceso(String accesoStr,String nombreMateria,String numTotalEstudiantes,String nombretipomateria){
		this.accesoStr=accesoStr;
		// The header shows "Clase " plus the class type, the student count, the subject name and
		// "Grupo: " plus the group id taken from the extras.
		txtTipoClaseTomarAsis.setText("Clase "+nombretipomateria);
		txtNoEstudiantesTomarAsis.setText(numTotalEstudiantes);
		txtMateriaTomarAsis.setText(nombreMateria);
		txtGrupoTomarAsis.setText("Grupo: "+idgrupo);
		if(accesoStr.equals("0")){
			btnguardarAsistencia.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btnguardarAsistencia:
				List<EstudiantesListVO> estudiantes= adapterAsistencia.getEstudiantes();
				// Collects the codes of students marked absent, in list order. contador keeps the
				// indexes contiguous: if students 0 and 2 are absent, the array becomes [code0,
				// code2] with no gap.
				JSONArray json = new JSONArray();
				int contador=0;
				for(int i=0;i<estudiantes.size();i++){
					try {
						if(estudiantes.get(i).isInasistenicia()){
							String codigoEstu=estudiantes.get(i).getCodigoestudiante();
							json.put(contador, codigoEstu);
							contador++;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The payload is wrapped as a one-element array of the form [{"Array":[codes]}].
				// With no absences it is sent as [{"Array":[]}].
				JSONObject cabeza = new JSONObject();
				JSONArray jsonDos = new JSONArray();
				try {
					cabeza.put("Array", json);
					jsonDos.put(0, cabeza);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// When offline nothing is sent, and the marks stay in the adapter so the user can
				// retry.
				if (util.haveInternet(this,false)) {
					AsynkEnviarInAsistencia asynk = new AsynkEnviarInAsistencia(this,parts[7],
							parts[2],
							idgrupo,tipoMateria,jsonDos.toString(),"registrar_inasistencias");
					asynk.execute();
				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
				}
				break;
		}
	}
}
