/*
 * Untitled dialog that lists programs, each a String array, in a ListView through AdapterCarreras,
 * which also receives this dialog, the calendar activity, its font and the currently selected
 * program.
 */
package com.soltavel.clases;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.soltavel.R;
import com.soltavel.adapter.AdapterCarreras;
import com.soltavel.utils.Utils;

import java.util.ArrayList;

public class DialogCarreras extends Dialog {
	private ActivityCalendario activityCalendario;

	private ArrayList<String[]> carreras;

	private ListView listCarrera;
	private AdapterCarreras adapterCarreras;

	private String seleccionada;

	private Utils util;

	public DialogCarreras(ActivityCalendario activityCalendario, ArrayList<String[]> carreras, String seleccionada) {
		super(activityCalendario);
		this.activityCalendario = activityCalendario;
		this.carreras = carreras;
		this.seleccionada = seleccionada;
		util = new Utils();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; once content is set, Android
		// throws instead of removing the title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_carreras);
		
		adapterCarreras = new AdapterCarreras(this, activityCalendario, carreras, util.obtenerFuente(activityCalendario), seleccionada);

		listCarrera = (ListView) findViewById(R.id.list_carrera);
		listCarrera.setAdapter(adapterCarreras);
	}
}
