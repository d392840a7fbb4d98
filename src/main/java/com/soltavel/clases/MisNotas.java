/*
 * Lets the user pick one of their programs and opens DetalleMisNotas for it. onCreate starts
 * AsynkMisNotas with the stored user info when online. llenarCarreras fills the spinner with the
 * program names, and carrerasList keeps the same order, so a spinner position selects the program
 * whose code is passed on.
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
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.servicios.AsynkMisNotas;
import com.soltavel.utils.Drawer;
import com.soltavel.utils.MenuLateral;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Utils;
import com.soltavel.vo.HorarioFechasVO;

import java.util.ArrayList;
import java.util.List;

public class MisNotas extends Activity implements View.OnClickListener {

	private MenuLateral menui;
	private Drawer slide_me;
	Utils util;
	ImageButton menuLateralBtnMisNotas;
	Spinner spinCarrerasMisNotas;
	Button btnVerMisNotas;
	List<HorarioFechasVO> carrerasList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mis_notas);
		util = new Utils();

		spinCarrerasMisNotas = (Spinner) findViewById(R.id.spinCarrerasMisNotas);
		btnVerMisNotas = (Button) findViewById(R.id.btnVerMisNotas);
		btnVerMisNotas.setOnClickListener(this);

		menui = new MenuLateral(this, 3);
		slide_me = menui.menu();
		menuLateralBtnMisNotas = (ImageButton) findViewById(R.id.menuLateralBtnMisNotas);
		menuLateralBtnMisNotas.setOnClickListener(this);

		// Starts empty, so a click before the load finishes finds no program and does nothing.
		carrerasList = new ArrayList<HorarioFechasVO>();
		String[] parts = SharedPreferencesManager.getInfoUsuario(getApplicationContext()).split(",");
		if (util.haveInternet(this, false)) {
			AsynkMisNotas asynk = new AsynkMisNotas(this, parts[7], parts[2], "carrera_usuario", carrerasList, parts[3]);
			asynk.execute();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The spinner shows only names; the codes stay in carrerasList at the same index, which is why
	 * the list is kept in a field.
	 */
	public void llenarCarreras(List<HorarioFechasVO> carrerasListIn) {
		carrerasList = carrerasListIn;
		ArrayList<String> spinnerArray = new ArrayList<String>();
		for (HorarioFechasVO horarios : carrerasList) {
			spinnerArray.add(horarios.getNombrecarrera());
		}
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				spinnerArray);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinCarrerasMisNotas.setAdapter(spinnerArrayAdapter);
	}

	/**
	 * Returns to login through retornarLogin and closes this screen, leaving nothing to choose
	 * from.
	 */
	public void noCarreras() {
		new Utils().retornarLogin(getApplicationContext());
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menuLateralBtnMisNotas:
			slide_me.toggleLeftDrawer();
			break;
		case R.id.btnVerMisNotas:
			int carrera = spinCarrerasMisNotas.getSelectedItemPosition();
			// The position is -1 (INVALID_POSITION) when nothing is selected, as with an empty
			// spinner; both that and any index past the list end are ignored.
			if (carrera < 0 || carrera >= carrerasList.size()) {
				break;
			}
			Intent intent = new Intent(this, DetalleMisNotas.class);
			// DetalleMisNotas reads this code from the codigo extra.
			intent.putExtra("codigo", carrerasList.get(carrera).getCodigocarrera());
			startActivity(intent);
			break;
		}
	}
}
