/*
 * Fetches a teacher's schedule entries for a date range from the horario.php service without
 * blocking the UI thread, then hands them to the schedule-detail activity. onPreExecute shows a
 * modal progress dialog. doInBackground posts the form fields, parses the JSON reply and appends
 * the entries to the list the caller passed in. onPostExecute closes the dialog and calls either
 * the success callback or the no-data callback on the activity. That caller-owned list is the
 * shared state: the background thread fills it, and the UI thread reads it back only after the
 * task has finished.
 */
package com.soltavel.servicios;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.soltavel.clases.ActivityDetalleHorarioDocente;
import com.soltavel.utils.ObjectHttpS;
import com.soltavel.vo.HorarioDocenteVO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsynkDetalleHorarioDocente extends AsyncTask<Void, Void, Boolean> {

    /**
     * Owned by the caller. The task only appends to it, so entries from an earlier run stay unless
     * the caller clears the list before executing.
     */
    List<HorarioDocenteVO> horariosList;
    String action, idusuario,idrol,carrera,token,fechainicio;
    ActivityDetalleHorarioDocente parent;
    ProgressDialog progressDialog;
    String urlServicio = "horario.php";
    String fechafin;

    public AsynkDetalleHorarioDocente(ActivityDetalleHorarioDocente mainActivity,String token,
                                      String idusuario, String codigoCarrera, String idrol,
                                      String fechainicio, String fechafin,String action,List<HorarioDocenteVO> horariosList)
    {
        this.parent = mainActivity;
        this.token = token;
        this.idusuario = idusuario;
        this.carrera = codigoCarrera;
        this.idrol = idrol;
        this.fechainicio = fechainicio;
        this.fechafin = fechafin;
        this.action = action;
        this.horariosList = horariosList;
    }

    @Override
    protected void onPreExecute()
    {

        if(progressDialog == null)
        {
            // Built on the activity so it appears over that screen. Because it cannot be cancelled
            // by touch or back, it stays up until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(parent);
            progressDialog.setMessage("Consultando, por favor espere");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);

        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected Boolean doInBackground(Void... params)
    {
        try
        {
            // Form body of key=value pairs joined by &, with each value inserted exactly as
            // received.
            String urlParameters = "token=" + token
                    + "&idusuario=" + idusuario
                    + "&carrera=" + carrera
                    + "&idrol=" + idrol
                    + "&fechainicio=" + fechainicio
                    + "&fechafin=" + fechafin
                    + "&action=" + action;

            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr = httResponse.obtenerHttpConDatos("https://servicios.example/serviciosacademicos/utilidades/api/" + urlServicio, urlParameters);

            JSONObject catObj = new JSONObject(responseStr);

            // Only code 2 is treated as failure; any other value, for example 0 or 1, goes on to
            // parsing.
            int codigoResultado = catObj.getInt("codigoresultado");
            if(codigoResultado == 2)
            {
                return  false;
            }
            else
            {

                // Entries are collected here first and reach horariosList only after every element
                // has parsed. A JSONException partway through therefore leaves the caller's list
                // unchanged.
                List<HorarioDocenteVO> horariosDetalleList = new ArrayList<>();
                JSONArray arrayHorario = catObj.getJSONArray("horario");

                // A single blank entry means there is no schedule
                if(!arrayHorario.get(0).equals(" "))
                {
                    // Each element must carry all twelve keys read below, matched case-sensitively
                    // ("Salon", "FechaAsignacion", "HoraFin"). A missing key makes getString
                    // throw, and the whole task returns false.
                    for (int i=0;i<arrayHorario.length();i++)
                    {
                        JSONObject teamObj = arrayHorario.getJSONObject(i);

                        HorarioDocenteVO horariosDetalle = new HorarioDocenteVO();
                        horariosDetalle.setNombredia(teamObj.getString("nombredia"));
                        horariosDetalle.setIdgrupo(teamObj.getString("idgrupo"));
                        horariosDetalle.setNombregrupo(teamObj.getString("nombregrupo"));
                        horariosDetalle.setNombremateria(teamObj.getString("nombremateria"));
                        horariosDetalle.setSalon(teamObj.getString("Salon"));
                        horariosDetalle.setFechaAsignacion(teamObj.getString("FechaAsignacion"));
                        horariosDetalle.setBloque(teamObj.getString("bloque"));
                        horariosDetalle.setInstalacion(teamObj.getString("instalacion"));
                        horariosDetalle.setHorainicio(teamObj.getString("horainicio"));
                        horariosDetalle.setHoraFin(teamObj.getString("HoraFin"));
                        horariosDetalle.setDocente(teamObj.getString("docente"));
                        horariosDetalle.setIdasignacion(teamObj.getString("idasignacion"));
                        horariosDetalleList.add(horariosDetalle);
                    }

                }

                horariosList.addAll(horariosDetalleList);

                // Also reached when the schedule holds only the blank entry, so the success
                // callback can receive a list with nothing new in it.
                return true;
            }
        } catch (ProtocolException e) {
            // ProtocolException and UnsupportedEncodingException extend IOException, so Java
            // requires them to be caught before it. All four handlers only log and fall through to
            // the false return.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Network and parse failures end here and take the same noCarreras path as result code 2.
        return false;
    }

    @Override
    protected void onProgressUpdate(Void ... values)
    {
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        // Runs on the UI thread after doInBackground. The dialog created in onPreExecute is closed
        // before either activity callback runs.
        if ((progressDialog.isShowing())) {
            progressDialog.dismiss();
        }

        if(result)
        {
            parent.recibirDetalleHorarioDocente(horariosList);
        }
        else
        {
            parent.noCarreras();
        }
    }
}
