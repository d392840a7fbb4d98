/*
 * Activity showing a calendar of events for a fixed selection value, fetched with
 * AsynkCalendarioBienestar using user data from shared preferences. llenarEventos takes the
 * resulting events, converts each "yyyy-MM-dd" start date into a Calendar and marks those days on
 * the CalendarView. Tapping a marked day collects that day's events into SingletonEventos and
 * opens DetalleFecha with a formatted date and the label "Bienestar".
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.servicios.AsynkCalendarioBienestar;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.SingletonEventos;
import com.soltavel.utils.Utils;
import com.soltavel.vo.Evento;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The Class CalendarioBienestar.
 */
public class CalendarioBienestar extends Activity implements View.OnClickListener {


    /**
     * The typeface.
     */
    Typeface typeface;

    /**
     * The eventos.
     */
    ArrayList<Evento> eventos;

    /**
     * The util.
     */
    Utils util;

    /**
     * The carreras.
     */
    ArrayList<String[]> carreras;


    /**
     * The seleccionada.
     */
    String seleccionada;

    /**
     * The cv.
     */
    CalendarView cv;


    /**
     * The lyt facultad.
     */
    RelativeLayout lyt_facultad;

    /**
     * The img boton atras.
     */
    private ImageButton imgBotonAtras;


    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendario_bienestar);
        imgBotonAtras = (ImageButton) findViewById(R.id.imgBotonAtras);
        imgBotonAtras.setOnClickListener(this);

        util = new Utils();
        typeface = util.obtenerFuente(getApplicationContext());
        // This fixed value is passed to the request as the selection.
        seleccionada = "146";
        carreras = new ArrayList<>();
        cv = (CalendarView) findViewById(R.id.calendar_view);
        // Each setter rebuilds the calendar, so the weekday header ends up starting on Monday.
        cv.setTypeface(typeface);
        cv.setFirstDayOfWeek(Calendar.MONDAY);
        cv.setCalendarViewListener(new CalendarView.CalendarViewListener() {

            @Override
            public void onEventClicked(Calendar fecha) {
                // The match is a string comparison, so getFechaInicial must use this same
                // zero-padded yyyy-MM-dd form or the event will not be found.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", new Locale("es"));

                ArrayList<Evento> eventosDia = new ArrayList<>();
                // Only days marked through llenarEventos are clickable, so eventos is already set
                // by the time this runs.
                for (Evento evento : eventos) {
                    if (evento.getFechaInicial().equals(df.format(fecha.getTime()))) {
                        eventosDia.add(evento);
                    }
                }
                // The day's events reach DetalleFecha through the singleton, not through intent
                // extras.
                SingletonEventos.getInstance().setEventos(eventosDia);

                // Month name then day number, with the first letter upper-cased.
                df = new SimpleDateFormat("MMMM d", new Locale("es"));
                String fecha_format = df.format(fecha.getTime()).substring(0, 1).toUpperCase()
                        + df.format(fecha.getTime()).substring(1);
                Intent i = new Intent(CalendarioBienestar.this, DetalleFecha.class);
                i.putExtra("fecha", fecha_format);
                i.putExtra("facultad","Bienestar");
                startActivity(i);
            }
        });

        // Requests the events; the calendar shows no markers until llenarEventos is called.
        getEventos("ViewCalendario");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBotonAtras:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Llenar eventos.
     *
     * @param eventos the eventos
     */
    public void llenarEventos(ArrayList<Evento> eventos) {
        this.eventos = eventos;
        ArrayList<Calendar> eventosCalendar = new ArrayList<>();
        for (Evento evento : eventos) {

            // The start date is split on "-" into year, month and day. A non-numeric part throws
            // NumberFormatException, and fewer than three parts throw
            // ArrayIndexOutOfBoundsException.
            int year = Integer.parseInt(evento.getFechaInicial()
                    .split("-")[0]);
            // One is subtracted because Calendar months are zero-based.
            int month = Integer.parseInt(evento.getFechaInicial()
                    .split("-")[1])-1;
            int day = Integer.parseInt(evento.getFechaInicial()
                    .split("-")[2]);

            eventosCalendar.add(new GregorianCalendar(year, month, day));

        }
        // Hands the dates to the view, which redraws its three months with the markers.
        cv.setEventos(eventosCalendar);
    }

    /**
     * Llenar carreras.
     *
     * @param carreras the carreras
     */
    public void llenarCarreras(ArrayList<String[]> carreras) {

        // Only stored; nothing else in this class reads it.
        this.carreras = carreras;
    }

    /**
     * Requests the eventos.
     *
     * @param accion the accion
     */
    private void getEventos(String accion) {

        // The stored user info is comma-separated and must have at least eight fields, since
        // indexes 7 and 2 are read.
        String[] arrayInfoUsuario = SharedPreferencesManager.getInfoUsuario(getApplicationContext()).split(",");
        if (util.haveInternet(this, false)) {

            AsynkCalendarioBienestar asynk = new AsynkCalendarioBienestar(this, arrayInfoUsuario[7], arrayInfoUsuario[2], seleccionada, accion);
            asynk.execute();

        } else {
            // Without a connection no request is made and the calendar stays without event
            // markers.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

}
