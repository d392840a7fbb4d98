/*
 * Shows a teacher a choice of careers and a date window running from today to eight days ahead,
 * then opens a detail screen for the chosen career and window. onCreate binds the views, applies
 * the shared font and fills both date fields in a long display format. If the device is online it
 * starts AsynkHorarioDocente with fields from the stored user info and the shared carrerasList.
 * llenarCarreras swaps in a career list and rebuilds the spinner from it, and noCarreras sends the
 * user back to login. On a click, llenarFechas computes the service dates in yyyy-MM-dd, and the
 * spinner position picks the entry from carrerasList, so the two must stay aligned.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.servicios.AsynkHorarioDocente;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Utils;
import com.soltavel.vo.HorarioFechasVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityHorarioDocente extends Activity implements View.OnClickListener{
    //Lugares de memoria
    TextView txtTituloHorarioDocente;
    TextView txtTituloProAcaHorarioDocente;
    TextView txtTextoIngreseDatosDocente;
    Spinner spinCarrerasHorarioDocente;
    TextView txtFechaActualHorarioDocente;
    EditText editFechaActualHorarioDocente;
    TextView txtFechaFinalHorarioDocente;
    EditText editFechaFinalHorarioDocente;
    Button btnVerDetalleHorarioDocente;
    //Otros
    List<HorarioFechasVO> carrerasList = null;
    Utils util;
    String formatoDeFechaActualEnviar;
    /**
     * fechaInicioServicio and fechaFinServicio stay null until llenarFechas runs at the start of
     * each click.
     */
    String fechaInicioServicio;
    String fechaFinServicio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horario_docente);
        util = new Utils();
        txtTituloHorarioDocente = (TextView) findViewById(R.id.txtTituloHorarioDocente);
        txtTituloProAcaHorarioDocente = (TextView) findViewById(R.id.txtTituloProAcaHorarioDocente);
        txtTextoIngreseDatosDocente = (TextView) findViewById(R.id.txtTextoIngreseDatosDocente);
        spinCarrerasHorarioDocente = (Spinner) findViewById(R.id.spinCarrerasHorarioDocente);
        txtFechaActualHorarioDocente = (TextView) findViewById(R.id.txtFechaActualHorarioDocente);
        editFechaActualHorarioDocente = (EditText) findViewById(R.id.editFechaActualHorarioDocente);
        txtFechaFinalHorarioDocente = (TextView) findViewById(R.id.txtFechaFinalHorarioDocente);
        editFechaFinalHorarioDocente= (EditText) findViewById(R.id.editFechaFinalHorarioDocente);
        btnVerDetalleHorarioDocente= (Button) findViewById(R.id.btnVerDetalleHorarioDocente);
        btnVerDetalleHorarioDocente.setOnClickListener(this);
        //confi tipografias
        txtTituloHorarioDocente.setTypeface(util.obtenerFuente(getApplicationContext()));
        txtTituloProAcaHorarioDocente.setTypeface(util.obtenerFuente(getApplicationContext()));
        txtFechaActualHorarioDocente.setTypeface(util.obtenerFuente(getApplicationContext()));
        editFechaActualHorarioDocente.setTypeface(util.obtenerFuente(getApplicationContext()));
        txtFechaFinalHorarioDocente.setTypeface(util.obtenerFuente(getApplicationContext()));
        editFechaFinalHorarioDocente.setTypeface(util.obtenerFuente(getApplicationContext()));
        btnVerDetalleHorarioDocente.setTypeface(util.obtenerFuente(getApplicationContext()));
        txtTextoIngreseDatosDocente.setTypeface(util.obtenerFuente(getApplicationContext()));
        carrerasList = new ArrayList<HorarioFechasVO>();
        // The pattern uses the device's default locale, so the weekday and month names follow the
        // device language.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM yyyy");
        String currentDateandTime = sdf.format(new Date());
        formatoDeFechaActualEnviar=currentDateandTime;
        editFechaActualHorarioDocente.setText(currentDateandTime);
        SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE dd MMMM yyyy");
        Calendar c = Calendar.getInstance();
        // Parsing the string that was just formatted drops the time of day, leaving midnight of
        // today. If parsing fails, c keeps the current instant and the eight days are still added.
        try {
            c.setTime(sdf1.parse(currentDateandTime));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // Calendar.add rolls over month and year ends, so the date shown is always eight calendar
        // days after today.
        c.add(Calendar.DATE,8);  // number of days to add
        String currentDateandTimeNew = sdf.format(c.getTime());
        editFechaFinalHorarioDocente.setText(currentDateandTimeNew);

        String infoUsuario = SharedPreferencesManager.getInfoUsuario(getApplicationContext());
        // The stored user info is a comma-separated record. Fields 7, 2 and 3 are passed to the
        // task, and fewer than eight fields makes the indexing throw.
        String parts[] = infoUsuario.split(",");
        // When offline only a toast appears. The spinner then stays empty, so the button click
        // exits at the INVALID_POSITION check.
        if (util.haveInternet(this,false)) {
            AsynkHorarioDocente asynk = new AsynkHorarioDocente(this,parts[7],
                    parts[2],
                    "carrera_usuario",carrerasList,
                    parts[3]);
            asynk.execute();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    //sistema de llenar fecha
    public void llenarFechas(){
        // Runs on every click, so the window starts on the click day rather than the day the
        // screen opened. It uses the same midnight-plus-eight-days steps as onCreate, but in the
        // yyyy-MM-dd form sent onward.
        SimpleDateFormat formatServiceIn = new SimpleDateFormat("yyyy-MM-dd");
        fechaInicioServicio = formatServiceIn.format(new Date());
        //fin de las sesion
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf1.parse(fechaInicioServicio));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        c.add(Calendar.DATE,8);  // number of days to add
        fechaFinServicio = formatServiceIn.format(c.getTime());
    }

    public void llenarCarreras(List<HorarioFechasVO> carrerasListIn){
        // The incoming list becomes carrerasList, so spinner index i always refers to
        // carrerasList.get(i) in onClick.
        carrerasList= carrerasListIn;
        ArrayList<String> spinnerArray = new ArrayList<String>();
        for(int i=0;i<carrerasList.size();i++){
            HorarioFechasVO horarios = carrerasList.get(i);
            String carreraStr=horarios.getNombrecarrera();
            // Names over 22 characters are cut to their first 21. A 30-character name shows 21
            // characters, while a 22-character name is kept whole.
            if(carreraStr.length()>22){
                carreraStr=carreraStr.substring(0,21);
                spinnerArray.add(carreraStr);
            }else {
                spinnerArray.add(horarios.getNombrecarrera());
            }

        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinCarrerasHorarioDocente.setAdapter(spinnerArrayAdapter);
    }
    /**
     * Sends the user back to login through util and closes this screen so it is not left on the
     * back stack.
     */
    public void noCarreras(){
        util.retornarLogin(getApplicationContext());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnVerDetalleHorarioDocente:
                llenarFechas();
                int carrera = spinCarrerasHorarioDocente.getSelectedItemPosition();
                // The spinner reports INVALID_POSITION while it has no items, for example before
                // any careers are loaded.
                if (carrera == Spinner.INVALID_POSITION) {
                    break; // aun no hay carreras (sin conexion o sin respuesta del servidor)
                }
                HorarioFechasVO horarios = carrerasList.get(carrera);
                Intent intentDetalle = new Intent(this, ActivityDetalleHorarioDocente.class);
                // The detail screen receives the career code and the yyyy-MM-dd start and end
                // dates as the extras "codigoCarrera", "fechaInicio" and "fechaFin".
                intentDetalle.putExtra("codigoCarrera",horarios.getCodigocarrera());
                intentDetalle.putExtra("fechaInicio",fechaInicioServicio);
                intentDetalle.putExtra("fechaFin",fechaFinServicio);
                startActivity(intentDetalle);
                break;
        }
    }
}
