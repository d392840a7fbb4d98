/*
 * Shows a calendar of events that can be filtered by career. On creation it fires two background
 * requests through AsynkCalendarioCarreras: one with the action "filtro" and one with
 * "ViewCalendario". llenarCarreras and llenarEventos store the resulting lists, and llenarEventos
 * also marks the event dates on the calendar. Tapping the faculty row opens DialogCarreras with
 * the current list and selection. cambiarCarrera then records the choice and refetches the events.
 * Tapping a marked day filters the stored events to that date and puts them in SingletonEventos
 * before opening DetalleFecha.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.servicios.AsynkCalendarioCarreras;
import com.soltavel.utils.Drawer;
import com.soltavel.utils.MenuLateral;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.SingletonEventos;
import com.soltavel.utils.Utils;
import com.soltavel.vo.Evento;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ActivityCalendario extends Activity implements View.OnClickListener {

	private TextView txtTituloCalendario, txtFacultadCalendario, txtFacultadValor;
	CalendarView cv;
	ImageButton menuLateralBtnCalendario;
	private MenuLateral menui;
	private Drawer slide_me;
	Typeface typeface;
	Utils util;
	/**
	 * Set by llenarEventos; the day-click handler filters this list, so it is only populated after
	 * the events request has reported back.
	 */
	ArrayList<Evento> eventos;
	ArrayList<String[]> carreras;
	/**
	 * Filter value sent with every request; it starts as "0" while the label shows "Todas", and is
	 * replaced by cambiarCarrera.
	 */
	String seleccionada;
	SingletonEventos singletonEventos;
	RelativeLayout lyt_facultad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendario);
		util = new Utils();
		typeface = util.obtenerFuente(getApplicationContext());
		menui = new MenuLateral(ActivityCalendario.this, 9);
		slide_me = MenuLateral.menu();

		menuLateralBtnCalendario = (ImageButton) findViewById(R.id.menuLateralBtnCalendario);
		menuLateralBtnCalendario.setOnClickListener(this);

		txtTituloCalendario = (TextView) findViewById (R.id.txtTituloCalendario);
		txtFacultadCalendario = (TextView) findViewById(R.id.txtFacultadCalendario);
		txtFacultadValor = (TextView) findViewById(R.id.txtFacultadValor);
		lyt_facultad = (RelativeLayout) findViewById(R.id.lyt_facultad);
		lyt_facultad.setOnClickListener(this);

		txtTituloCalendario.setTypeface(typeface);
		txtFacultadCalendario.setTypeface(typeface);
		txtFacultadValor.setTypeface(typeface);

		seleccionada = "0";

		carreras = new ArrayList<>();

		cv = (CalendarView) findViewById(R.id.calendar_view);
		cv.setTypeface(typeface);
		cv.setFirstDayOfWeek(Calendar.MONDAY);

		cv.setCalendarViewListener(new CalendarView.CalendarViewListener() {

				@Override
				public void onEventClicked(Calendar date) {

					// Events are matched by comparing their fechaInicial text with the tapped day
					// formatted as yyyy-MM-dd, so both must use exactly that zero-padded format.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("es"));

					ArrayList<Evento> eventosDia = new ArrayList<>();
					for (Evento evento : eventos) {
						if (evento.getFechaInicial().equals(sdf.format(date.getTime()))) {
							eventosDia.add(evento);
						}
					}

					// The day's events are handed to DetalleFecha through the shared
					// SingletonEventos instance rather than through intent extras.
					SingletonEventos.getInstance().setEventos(eventosDia);

					SimpleDateFormat format;
					format = new SimpleDateFormat("MMMM d", new Locale("es"));

					// Only the first letter of the Spanish month is capitalised; for example, the
					// fifth of March formats as "marzo 5" and becomes "Marzo 5".
					String fecha = format.format(date.getTime()).substring(0,1).toUpperCase() + format.format(date.getTime()).substring(1);
					Intent intentDetalle = new Intent(ActivityCalendario.this, DetalleFecha.class);
					intentDetalle.putExtra("fecha", fecha);
					intentDetalle.putExtra("facultad", txtFacultadValor.getText().toString());
					startActivity(intentDetalle);
				}

		});

		// Both requests read seleccionada, so it must be set above before these calls.
		getEventos("filtro");

		getEventos("ViewCalendario");

		txtFacultadValor.setText("Todas");
	}

	/** Llena el arreglo de calendar con todos los eventos para crear un calendario con todos los correspondientes
	 * @param eventos
	 */
	public void llenarEventos(ArrayList<Evento> eventos) {
		this.eventos = eventos;

		int ano, mes, dia;
		ArrayList<Calendar> eventosCalendar = new ArrayList<>();
		for (Evento evento : eventos) {
			// The date is split on "-" into year, month and day. The month is reduced by one
			// because Calendar months start at zero, so "YYYY-03-05" gives month index 2, which is
			// March.
			ano = Integer.parseInt(evento.getFechaInicial().split("-")[0]);
			mes = Integer.parseInt(evento.getFechaInicial().split("-")[1])-1;
			dia = Integer.parseInt(evento.getFechaInicial().split("-")[2]);
			eventosCalendar.add(new GregorianCalendar(ano, mes, dia));
		}

		cv.setEventos(eventosCalendar);

	}

	public void llenarCarreras(ArrayList<String[]> carreras) {
		this.carreras = carreras;
	}

	public void cambiarCarrera(String seleccionada, int posicion) {
		this.seleccionada = seleccionada;
		// posicion indexes the career list, and element 1 of each entry is the text shown as the
		// selected faculty.
		txtFacultadValor.setText(carreras.get(posicion)[1]);
		// The new selection is stored first, so the refetch below sends it to the service.
		getEventos("ViewCalendario");
	}

	/**
	 * Realiza el proceso asincronico para obtener las carreras o los eventos
	 * @param accion Accion que se va a realizar en el servicio web
	 */
	private void getEventos(String accion) {

		// Uses the same stored-info positions as elsewhere: index 7 is passed first and index 2
		// second to the task, together with the current filter and action.
		String datos_usuario = SharedPreferencesManager.getInfoUsuario(getApplicationContext());
		String[] parts = datos_usuario.split(",");

		if(util.haveInternet(ActivityCalendario.this, false)) {

			AsynkCalendarioCarreras asynk = new AsynkCalendarioCarreras(ActivityCalendario.this, parts[7], parts[2], seleccionada, accion);
		    asynk.execute();

		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()){
		case R.id.menuLateralBtnCalendario:
			slide_me.toggleLeftDrawer();
			break;

		case R.id.lyt_facultad:
			// The dialog receives the current career list and selection; if the "filtro" request
			// has not answered yet, that list is still the empty one created in onCreate.
			DialogCarreras dialogCarreras = new DialogCarreras(ActivityCalendario.this, carreras, seleccionada);
			dialogCarreras.show();
			break;
		}
	}
}
