/*
 * Loads the user's programs in the background for the Horarios screen. A progress dialog is shown
 * before the request, and usuario.php is called with token, user id, idrol and action. Each
 * program in the carreras array becomes a HorarioFechasVO added to the given list, and the dialog
 * is closed before Horarios gets llenarCarreras or noCarreras.
 */
package com.soltavel.servicios;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.soltavel.clases.Horarios;
import com.soltavel.utils.ObjectHttpS;
import com.soltavel.vo.HorarioFechasVO;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsynkHorarioFechas extends AsyncTask<Void, Void, Boolean>{

    ProgressDialog progressDialog;
    String urlServicio="usuario.php";
    Horarios parent;
    String token,idusuario,action,idrol;
    List<HorarioFechasVO> carrerasList;

    public AsynkHorarioFechas(Horarios parent, String token, String idusuario, String action, List<HorarioFechasVO> carrerasList, String idrol, int opcion){
        this.parent=parent;
        this.token=token;
        this.idusuario=idusuario;
        this.action=action;
        this.carrerasList=carrerasList;
        this.idrol=idrol;
    }
    @Override
    protected void onPreExecute(){
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this.parent);
            progressDialog.setMessage("Consultando, por favor espere");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            // Not cancelable, so the screen stays blocked until the task ends.
            progressDialog.setCancelable(false);
        }
    }

    @Override
    protected Boolean doInBackground(Void... values) {
        try {
            String urlParameters="token="+token+"&idusuario="+idusuario+"&idrol="+idrol+"&action="+action;
            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr=httResponse.obtenerHttpConDatos("https://academico.universidad.example/serviciosacademicos/utilidades/api/"+urlServicio, urlParameters);
            JSONObject catObj=new JSONObject(responseStr);
            int codigoResultado=catObj.getInt("codigoresultado");
            // Result code 2 ends the task early with false, before the carreras array is read.
            if(codigoResultado==2){
                return false;
            }
            JSONArray lugarArray = catObj.getJSONArray("carreras");
            for (int i = 0; i < lugarArray.length(); i++) {
                // getString throws JSONException if a program lacks nombrecarrera or
                // codigocarrera, so one bad entry fails the whole load while the entries already
                // added stay in the list.
                JSONObject teamObj = lugarArray.getJSONObject(i);
                HorarioFechasVO horarios=new HorarioFechasVO();
                horarios.setNombrecarrera(teamObj.getString("nombrecarrera"));
                horarios.setCodigocarrera(teamObj.getString("codigocarrera"));
                carrerasList.add(horarios);
            }
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return false;
    }
    @Override
    protected void onPostExecute(Boolean result){
        // The dialog is created in onPreExecute, which AsyncTask runs before this method, so it is
        // not null here.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // On false, noCarreras is called both for a code 2 reply and for a network or parse error.
        if(result){
            parent.llenarCarreras(carrerasList);
        }
        else{
            parent.noCarreras();
        }
    }
}
