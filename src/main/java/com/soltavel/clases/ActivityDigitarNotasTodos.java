package com.soltavel.clases;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.adapter.AdapterNotasTodos;
import com.soltavel.utils.Singleton;
import com.soltavel.utils.Utils;

/**
 * Shows the marks of every percentage for one group. The list itself is not passed in the intent.
 * It is read from the Singleton, which ActivityGruposDigNotas fills just before starting this
 * screen.
 */
public class ActivityDigitarNotasTodos extends Activity {

	/**
	 * Se declaran las variables con las que estará el Listview y el Adapter
	 * para mostrar las notas de todos los porcentajes de un estudiante.
	 */
	ListView listTodosDigNotas;
	AdapterNotasTodos adapter;

	/**
	 * Se decarals las variables que son usadas como auxiliares para mostrar en
	 * los text view los datos correspondientes a los obtenidos por la
	 * actividades anteriores
	 */
	String nombreMateria = "";
	String grupo = "";
	String noEstudiantes = "";

	/**
	 * Se declaran las variables que están asociadas con cada componente de la
	 * interfaz que se maneja
	 */
	TextView txtTituloDigNotasTodos;
	TextView txtMateriaNotasTodos;
	TextView txtGrupoNotasTodos;
	TextView txtNoEstudiantesNotasTodos;
	TextView txtEstadoNotasTodos;

	Utils util = new Utils();

	/**
	 * 
	 * Esta variable se usa para mantener los datos que se traen desde un
	 * activit a otos y mantener esos datos en memoria de una forma
	 * centralizada. En este caso, se usa para almacenar la listas de las notas
	 * tados los porcentajes del estudiante
	 */
	private Singleton single = Singleton.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**
		 * Carga la interfaz del XML asociado a esta activity
		 */
		setContentView(R.layout.activity_digitar_notas_todos);

		/**
		 * Recupera los datos almacenados en el intent de la actividad y los
		 * asigna a variables auxiliares para poder mostrarlos
		 */
		Bundle extras = getIntent().getExtras();
		// If the intent has no extras, the three fields keep their empty-string defaults.
		// Bundle.getString returns null for any key that is missing.
		if (extras != null) {
			nombreMateria = extras.getString("nombreMateria");
			grupo = extras.getString("grupo");
			noEstudiantes = extras.getString("noEstudiantes");
		}

		/**
		 * Se asocia cada elemento XML con su par en la activity
		 */
		txtTituloDigNotasTodos = (TextView) findViewById(R.id.txtTituloDigNotasTodos);
		txtMateriaNotasTodos = (TextView) findViewById(R.id.txtMateriaNotasTodos);
		txtGrupoNotasTodos = (TextView) findViewById(R.id.txtGrupoNotasTodos);
		txtNoEstudiantesNotasTodos = (TextView) findViewById(R.id.txtNoEstudiantesNotasTodos);
		txtEstadoNotasTodos = (TextView) findViewById(R.id.txtEstadoNotasTodos);

		txtMateriaNotasTodos.setText(nombreMateria);
		txtGrupoNotasTodos.setText(grupo);
		// The "grupo" extra holds the group id sent by the previous screen, so this view shows the
		// id, not a group name.
		txtNoEstudiantesNotasTodos.setText(noEstudiantes);

		txtTituloDigNotasTodos.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtMateriaNotasTodos.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtGrupoNotasTodos.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtNoEstudiantesNotasTodos.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtEstadoNotasTodos.setTypeface(util.obtenerFuente(getApplicationContext()));

		// This drawable is never displayed here. It is loaded only to measure its intrinsic size,
		// so the adapter can size its rows to match the profile icon.
		Drawable d = getApplicationContext().getResources().getDrawable(R.drawable.perfil_ico_usuario);

		int h = d.getIntrinsicHeight();
		int w = d.getIntrinsicWidth();

		listTodosDigNotas = (ListView) findViewById(R.id.listTodosDigNotas);

		// The adapter takes width before height, the reverse of the order they are read above. It
		// shows whatever list was last stored in the Singleton.
		adapter = new AdapterNotasTodos(getApplicationContext(), single.getListNotasTodaTemp(), w, h,
				util.obtenerFuente(getApplicationContext()));
		listTodosDigNotas.setAdapter(adapter);

	}

}
