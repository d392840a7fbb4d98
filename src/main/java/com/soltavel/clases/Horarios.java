/*
 * Schedule query screen. On creation it fills the date fields with today and with today plus eight
 * days, shows the user's document number from the comma-separated user info stored at login, and,
 * when online, starts AsynkHorarioFechas to load the user's programs. llenarCarreras puts the
 * program names into the spinner. The detail button computes yyyy-MM-dd service dates and opens
 * DetalleHorarios for the selected program. A spinner position is used directly as an index into
 * carrerasList, so the two must stay in the same order.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.servicios.AsynkHorarioFechas;
import com.soltavel.utils.Drawer;
import com.soltavel.utils.MenuLateral;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Utils;
import com.soltavel.vo.HorarioFechasVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Horarios extends Activity implements View.OnClickListener {
	
	private MenuLateral menui;
	private Drawer slide_me;
	Utils util;
	TextView txtTituloServicios,txtTextoIngreseDatos,txtTituloProAcaHorarios,txtFechaActualHorarioNormal,txtFechaFinalHorarioNormal,txtNoIdentificacionHorario;
	ImageButton menuLateralBtnHorarios;
	EditText editFechaActual,editFechaFinal,editIdentificacion;
	Spinner spinCarreras;
	/**
	 * Programs for the spinner; llenarCarreras replaces the whole list, and onClick reads it by
	 * spinner position.
	 */
	List<HorarioFechasVO> carrerasList;
	/**
	 * fechaInicioServicio and fechaFinServicio hold yyyy-MM-dd strings set by llenarFechas;
	 * formatoDeFechaActualEnviar keeps today's long display form, the same text shown in
	 * editFechaActual.
	 */
	String fechaInicioServicio,fechaFinServicio,formatoDeFechaActualEnviar;

	Button btnVerDetalleHorario;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.horarios);
		
		util = new Utils();
		
		txtTituloServicios = (TextView)findViewById(R.id.txtTituloServicios);
		txtTextoIngreseDatos = (TextView)findViewById(R.id.txtTextoIngreseDatos);
		txtTituloProAcaHorarios = (TextView)findViewById(R.id.txtTituloProAcaHorarios);
		txtFechaActualHorarioNormal = (TextView)findViewById(R.id.txtFechaActualHorarioNormal);
		txtFechaFinalHorarioNormal = (TextView)findViewById(R.id.txtFechaFinalHorarioNormal);
		txtNoIdentificacionHorario = (TextView)findViewById(R.id.txtNoIdentificacionHorario);
		
		txtTituloServicios.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtTextoIngreseDatos.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtTituloProAcaHorarios.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtFechaActualHorarioNormal.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtFechaFinalHorarioNormal.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtNoIdentificacionHorario.setTypeface(util.obtenerFuente(getApplicationContext()));
		
		// The stored string is split in the order Login.loginCorrecto joins it: index 2 is the
		// user id, 3 the role, 4 the document number and 7 the token.
		String infoUsuario = SharedPreferencesManager.getInfoUsuario(getApplicationContext());	
		String [] parts = infoUsuario.split(",");

		btnVerDetalleHorario = (Button) findViewById(R.id.btnVerDetalleHorario);
		btnVerDetalleHorario.setOnClickListener(this);
		
		btnVerDetalleHorario.setTypeface(util.obtenerFuente(getApplicationContext()));

		menui = new MenuLateral(this, 7);
		slide_me = menui.menu();
		
		carrerasList = new ArrayList<HorarioFechasVO>();
		spinCarreras = (Spinner) findViewById(R.id.spinCarreras);
				
		menuLateralBtnHorarios = (ImageButton)findViewById(R.id.menuLateralBtnHorarios);
		menuLateralBtnHorarios.setOnClickListener(this);
		
		editFechaActual = (EditText)findViewById(R.id.editFechaActual);
		editFechaActual.setTypeface(util.obtenerFuente(getApplicationContext()));
		
		editFechaFinal = (EditText)findViewById(R.id.editFechaFinal);
		editFechaFinal.setTypeface(util.obtenerFuente(getApplicationContext()));
		
		editIdentificacion = (EditText)findViewById(R.id.editIdentificacion);
		editIdentificacion.setTypeface(util.obtenerFuente(getApplicationContext()));
		
		// Long form with weekday name, day, month name and year, in the device's default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM yyyy");
		String currentDateandTime = sdf.format(new Date());
		formatoDeFechaActualEnviar = currentDateandTime;
		editFechaActual.setText(currentDateandTime);
		
		
		SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE dd MMMM yyyy");
    	Date date;
    	Calendar c = Calendar.getInstance();
    	// Parsing the formatted text back gives midnight of today, so the eight days below move
    	// only the calendar date; if parsing fails, the calendar keeps the current time and the
    	// printed date is still today plus eight.
    	try {
    		date = sdf1.parse(currentDateandTime);        		
			c.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	// Calendar rolls over month and year ends, so day 28 of a 30-day month becomes day 6 of
    	// the next month.
    	c.add(Calendar.DATE, 8);
		String currentDateandTimeNew = sdf.format(c.getTime());
		
		editFechaFinal.setText(currentDateandTimeNew);
		
		editIdentificacion.setText(parts[4]);
		
		// Without a connection no request is made and the spinner gets no adapter; the bounds
		// check in onClick covers that case.
		if (util.haveInternet(this, false)) {
			
			// Passes the token (parts[7]), user id (parts[2]) and role (parts[3]) together with
			// the action name and the current list.
			AsynkHorarioFechas asynk = new AsynkHorarioFechas(this,parts[7],parts[2],"carrera_usuario",carrerasList,parts[3],0);
			asynk.execute();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Replaces carrerasList and adds one spinner label per entry, in the same order, so a spinner
	 * position is also an index into carrerasList. An empty list only shows the no-schedule
	 * message and leaves the spinner unchanged.
	 */
	public void llenarCarreras(List<HorarioFechasVO> carrerasListIn){
		carrerasList = carrerasListIn;
		if(carrerasList.size()>0){
			ArrayList<String> spinnerArray =  new ArrayList<String>();
			for(int i=0;i<carrerasList.size();i++){
				HorarioFechasVO horarios = carrerasList.get(i);
				String carreraStr = horarios.getNombrecarrera();
				// Names longer than 22 characters are cut to their first 21, so a 30-character
				// name shows 21 characters, while a name of exactly 22 is kept whole. Only the
				// label is shortened; the full name still goes to DetalleHorarios.
				if(carreraStr.length() > 22 ){
					carreraStr = carreraStr.substring(0, 21);
					spinnerArray.add(carreraStr);
				}else{
					spinnerArray.add(horarios.getNombrecarrera());
				}
			}
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, 
			        spinnerArray);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			spinCarreras.setAdapter(spinnerArrayAdapter);
		}else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_horario), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Sends the user back to login through Utils and finishes this screen so it is not left on the
	 * back stack.
	 */
	public void noCarreras(){
		util.retornarLogin(getApplicationContext());
		finish();
	}
	
	/**
	 * Recomputes the range on every call, so a screen left open past midnight still sends the
	 * current day as the start and that day plus eight as the end.
	 */
	public void llenarFechas(){
		SimpleDateFormat formatServiceIn = new SimpleDateFormat("yyyy-MM-dd");
		fechaInicioServicio = formatServiceIn.format(new Date());
		
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    	Date date;
    	Calendar c = Calendar.getInstance();
    	try {
    		// Parsing the yyyy-MM-dd text gives midnight of today, so adding eight days changes
    		// only the date part.
    		date = sdf1.parse(fechaInicioServicio);        		
			c.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	c.add(Calendar.DATE, 8);
    	fechaFinServicio = formatServiceIn.format(c.getTime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.menuLateralBtnHorarios:
			slide_me.toggleLeftDrawer();
			break;

		// llenarFechas runs first so the extras below carry freshly computed dates.
		case R.id.btnVerDetalleHorario:
			llenarFechas();
			// getSelectedItemPosition returns -1 when the spinner has no adapter or no items, and
			// the check below turns that into a no-op.
			int carrera = spinCarreras.getSelectedItemPosition();
			// Sin carreras cargadas no hay nada que mostrar
			if (carrera < 0 || carrera >= carrerasList.size()) {
				break;
			}
			HorarioFechasVO horarios = carrerasList.get(carrera);
			Intent intent = new Intent(this, DetalleHorarios.class);
			// The detail screen receives the program code, the yyyy-MM-dd range, the full
			// (untruncated) program name and today's long display date.
			intent.putExtra("carrera", horarios.getCodigocarrera());
			intent.putExtra("fechainicio",  fechaInicioServicio);
			intent.putExtra("fechafin", fechaFinServicio);
			intent.putExtra("nombreCarrera", horarios.getNombrecarrera());
			intent.putExtra("fechaActual", formatoDeFechaActualEnviar);
			startActivity(intent);
			break;

		}
	}
}
