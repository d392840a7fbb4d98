/*
 * Background task that fetches either a program list or calendar events and delivers the parsed
 * data to an ActivityCalendario screen. A progress dialog the user cannot dismiss is shown first.
 * The background step then sends the token, user id, program code and action to the calendar
 * service and parses the JSON reply into carreras or eventos. onPostExecute closes the dialog and
 * hands the data to the parent. The action string fixes the branch at construction time: "filtro"
 * reads the "programas" array, and any other value reads "Eventos".
 */
package com.soltavel.servicios;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.soltavel.clases.ActivityCalendario;
import com.soltavel.restAPI.ConstantesRestAPI;
import com.soltavel.utils.ObjectHttpS;
import com.soltavel.vo.Evento;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsynkCalendarioCarreras extends AsyncTask<Void, Void, Boolean> {

    /**
     * Used as the dialog's context, as the context for ObjectHttpS, and as the target of
     * llenarCarreras or llenarEventos.
     */
    ActivityCalendario parent;
    /**
     * Appended to URL_BASE_UBOSQUE to form the request URL.
     */
    String urlServicio = "CalenadrioInstitucional.php";
    ProgressDialog progressDialog;
    String responseBody;
    String token;
    String idusuario;
    String codigocarrera;
    /**
     * Compared only against "filtro", so any other string selects the events path in both the
     * background and post steps.
     */
    String action;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs only after
     * the background work completes.
     */
    ArrayList<Evento> eventos;
    /**
     * Holds pairs of program code and name. The post step appends {"0", "Todas"} at the end.
     */
    ArrayList<String[]> carreras;

    public AsynkCalendarioCarreras(ActivityCalendario parent,
                                   String token, String idusuario, String codigocarrera, String action){
        this.parent = parent;
        this.token = token;
        this.idusuario = idusuario;
        this.codigocarrera = codigocarrera;
        this.action = action;
        eventos = new ArrayList<Evento>();
        carreras = new ArrayList<String[]>();
    }

    @Override
    protected void onPreExecute() {
        // Guarded by the null check so only one dialog is created. It cannot be cancelled, so only
        // onPostExecute closes it.
        if (progressDialog == null){
            progressDialog = new ProgressDialog(parent);
            progressDialog.setMessage("Consultando, por favor espere");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean exito = false;
        try{
            // Parameters are concatenated as-is into a form body. For example, token "t",
            // idusuario "5", codigocarrera "3" and action "eventos" produce
            // token=t&idusuario=5&codigocarrera=3&action=eventos.
            String urlParameters = "token="+token+"&idusuario="+idusuario+"&codigocarrera="+codigocarrera+"&action="+action;
            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr = httResponse.obtenerHttpConDatos(ConstantesRestAPI.URL_BASE_UBOSQUE+urlServicio, urlParameters);
            JSONObject catObj = new JSONObject(responseStr);
            // A missing or non-numeric codigoresultado throws JSONException, so the task returns
            // false.
            int codigoResultado = catObj.getInt("codigoresultado");

            if(action.equals("filtro")){
                // Only result code 2 means failure. Every other code is taken as success, and the
                // expected array must then exist.
                if(codigoResultado==2){
                    exito=false;
                }else{
                    JSONArray lugarArray = catObj.getJSONArray("programas");
                    for (int i = 0; i<lugarArray.length(); i++){
                        JSONObject teamObj = lugarArray.getJSONObject(i);
                        // A missing key throws mid-loop. Pairs added before that point remain and
                        // are still passed to the parent in filtro mode.
                        carreras.add(new String[]{teamObj.getString("codigocarrera"), teamObj.getString("nameCarrera")});
                    }
                    exito=true;
                }
            }else{
                if(codigoResultado==2){
                    exito=false;
                }else{
                    // All ten event fields use getString, so one absent key stops parsing. The
                    // partly filled list is then never delivered, because the result is false.
                    JSONArray lugarArray = catObj.getJSONArray("Eventos");
                    for (int i = 0; i<lugarArray.length(); i++){
                        JSONObject teamObj = lugarArray.getJSONObject(i);
                        Evento evento = new Evento();
                        evento.setIdCalendarioInstitucional(teamObj.getString("CalenadrioInstitucionalId"));
                        evento.setEvento(teamObj.getString("Evento"));
                        evento.setLugar(teamObj.getString("Lugar"));
                        evento.setResponsable(teamObj.getString("Responsable"));
                        evento.setFechaInicial(teamObj.getString("FechaInicial"));
                        evento.setFechaFin(teamObj.getString("FechaFin"));
                        evento.setHoraInicio(teamObj.getString("H_inicio"));
                        evento.setHoraFin(teamObj.getString("H_fin"));
                        evento.setImagenUrl(teamObj.getString("ImagenUrl"));
                        evento.setDescripcion(teamObj.getString("Descripcion"));
                        eventos.add(evento);
                    }
                    exito=true;
                }
            }
        }catch (IOException e){
            // Both I/O and JSON errors are only printed and turned into a false result.
            e.printStackTrace();
            exito=false;
        }catch (JSONException e){
            e.printStackTrace();
            exito=false;
        }
        return exito;
    }

    @Override
    protected void onProgressUpdate(Void... values) {}

    @Override
    protected void onPostExecute(Boolean result) {

        // The dialog is closed before the parent is called, in either branch.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if(action.equals("filtro")){
            // Appended even when the request failed, so the parent then receives just this one
            // pair. For example, one program returned gives two pairs.
            carreras.add(new String[]{"0", "Todas"});
            parent.llenarCarreras(carreras);
        }else{
            // On failure the events branch makes no parent call.
            if(result){
                parent.llenarEventos(eventos);
            }
        }
    }
}
