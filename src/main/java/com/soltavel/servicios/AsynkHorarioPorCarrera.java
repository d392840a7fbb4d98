/*
 * Loads one program's class schedule between two dates for DetalleHorarios. The request goes to
 * horario.php with the user, program, idrol and date range, and each entry of the horario array
 * becomes a DetalleHorarioVO with the eleven string fields read below. Entries are parsed into a
 * local list first and copied into the caller's list only after all of them succeed, so a parse
 * error leaves that list unchanged. onPostExecute closes the progress dialog and calls
 * recibirDetalleHorario or noCarreras.
 */
package com.soltavel.servicios;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.soltavel.clases.DetalleHorarios;
import com.soltavel.utils.ObjectHttpS;
import com.soltavel.vo.DetalleHorarioVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsynkHorarioPorCarrera extends AsyncTask<Void, Void, Boolean> {

    List<DetalleHorarioVO> horariosList;
    String action, idusuario,idrol,codigoCarrera,token,fechainicio,fechafin;
    DetalleHorarios parent;
    ProgressDialog progressDialog;
    String urlServicio = "horario.php";

    /**
     * Here idusuario comes before token in the arguments, unlike the two other schedule tasks,
     * which take token first.
     */
    public AsynkHorarioPorCarrera(DetalleHorarios mainActivity, String idusuario, String token,
                                  String codigoCarrera, String fechainicio, String fechafin,
                                  String action, List<DetalleHorarioVO> horariosList, String idrol)
    {
        this.parent = mainActivity;
        this.idusuario = idusuario;
        this.token = token;
        this.codigoCarrera = codigoCarrera;
        this.fechainicio = fechainicio;
        this.fechafin = fechafin;
        this.action = action;
        this.horariosList = horariosList;
        this.idrol = idrol;
    }

    @Override
    protected void onPreExecute()
    {
        if(progressDialog == null)
        {
            progressDialog = new ProgressDialog(parent);
            progressDialog.setMessage("Consultando, por favor espere");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        try
        {
            // fechainicio and fechafin are sent exactly as given, so the caller must already
            // format them the way the service expects.
            String urlParameters = "token=" + token
                    + "&idusuario=" + idusuario
                    + "&codigocarrera=" + codigoCarrera
                    + "&idrol=" + idrol
                    + "&fechainicio=" + fechainicio
                    + "&fechafin=" + fechafin
                    + "&action=" + action;

            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr = httResponse.obtenerHttpConDatos("https://servicios.example/serviciosacademicos/utilidades/api/" + urlServicio, urlParameters);

            JSONObject catObj = new JSONObject(responseStr);

            // Code 2 makes the task report failure, the same as an IO or JSON error.
            int codigoResultado = catObj.getInt("codigoresultado");
            if(codigoResultado == 2)
            {
                return  false;
            }
            List<DetalleHorarioVO> horariosDetalleList = new ArrayList<>();
            JSONArray arrayHorario = catObj.getJSONArray("horario");

            // Un solo elemento en blanco significa que no hay horario
            if(arrayHorario.length() > 0 && !arrayHorario.get(0).equals(" "))
            {
                for (int i=0;i<arrayHorario.length();i++)
                {
                    // getJSONObject throws JSONException for an element that is not an object, so
                    // a placeholder string at any position other than 0 fails the whole load.
                    JSONObject teamObj = arrayHorario.getJSONObject(i);

                    DetalleHorarioVO horariosDetalle = new DetalleHorarioVO();
                    horariosDetalle.setNombredia(teamObj.getString("nombredia"));
                    horariosDetalle.setIdgrupo(teamObj.getString("idgrupo"));
                    horariosDetalle.setNombregrupo(teamObj.getString("nombregrupo"));
                    horariosDetalle.setNombremateria(teamObj.getString("nombremateria"));
                    // Keys are case-sensitive and mixed here (Salon, FechaAsignacion, HoraFin); a
                    // missing key throws and fails the load.
                    horariosDetalle.setSalon(teamObj.getString("Salon"));
                    horariosDetalle.setFechaAsignacion(teamObj.getString("FechaAsignacion"));
                    horariosDetalle.setBloque(teamObj.getString("bloque"));
                    horariosDetalle.setInstalacion(teamObj.getString("instalacion"));
                    horariosDetalle.setHorainicio(teamObj.getString("horainicio"));
                    horariosDetalle.setHoraFin(teamObj.getString("HoraFin"));
                    horariosDetalle.setDocente(teamObj.getString("docente"));
                    horariosDetalleList.add(horariosDetalle);
                }
            }

            // A reply with no schedule still returns true with horariosList unchanged, so
            // DetalleHorarios gets an empty list rather than noCarreras.
            horariosList.addAll(horariosDetalleList);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        // The dialog is closed first on both paths, since the user cannot dismiss it.
        if ((progressDialog.isShowing())) {
            progressDialog.dismiss();
        }

        if(result)
        {
            // Passes on the same list object the caller gave the constructor.
            parent.recibirDetalleHorario(horariosList);
        }
        else
        {
            parent.noCarreras();
        }
    }
}
