/*
 * Loads a group's student roster for attendance taking by posting token, user, group id and action
 * to grupos.php through ObjectHttpS. doInBackground parses the reply and stores the access value
 * and course header values in fields. It also appends one EstudiantesListVO per student to the
 * list the caller passed in. onPostExecute closes the progress dialog, tells the caller's adapter
 * to refresh, and sends the header values back to ActivityTomarAsistencia. The caller owns both
 * the list and the adapter; this task only fills the list and triggers the refresh.
 */
package com.soltavel.servicios;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ArrayAdapter;

import com.soltavel.clases.ActivityTomarAsistencia;
import com.soltavel.utils.ObjectHttpS;
import com.soltavel.vo.EstudiantesListVO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsynkListadoAsistencia extends AsyncTask<Void, Void, Boolean>{

    //atributos globales 

    /**
     * Variables para el manejo de la progressDialog
     */
    ProgressDialog progressDialog;
    /**
     * Variable para la url del servicio
     */
    String urlServicio="grupos.php";

    ActivityTomarAsistencia parent;
    String  token;
    String idusuario;
    String idgrupo;
    String action;
    /**
     * Header values kept as strings for recibirAcceso; each is set only once parsing gets past it.
     */
    String accesoStr,nombremateria,numTotalEstudiantes,nombretipomateria;
    List<EstudiantesListVO> estudiantesListTemp;
    ArrayAdapter<EstudiantesListVO> adapter;
    public AsynkListadoAsistencia(ActivityTomarAsistencia parent,String token,String idusuario,String idgrupo,String action
            ,List<EstudiantesListVO> estudiantesListTemp,ArrayAdapter<EstudiantesListVO> adapter){
        this.parent=parent;
        this.token=token;
        this.idusuario=idusuario;
        this.idgrupo=idgrupo;
        this.action=action;
        this.estudiantesListTemp=estudiantesListTemp;
        this.adapter=adapter;
    }
    @Override
    protected void onPreExecute(){
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this.parent);
            progressDialog.setMessage("Consultando, por favor espere");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected Boolean doInBackground(Void... values) {
        try {

            // Values are concatenated without URL encoding and sent exactly as given.
            String urlParameters="token="+token+"&idusuario="+idusuario+"&idgrupo="+idgrupo+"&action="+action;
            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr=httResponse.obtenerHttpConDatos("https://academico.universidad.example/serviciosacademicos/utilidades/api/"+urlServicio, urlParameters);
            JSONObject catObj=new JSONObject(responseStr);
            // Acceso is read before the result-code check, so a reply without it fails with
            // JSONException even when codigoresultado is 2. Both cases end in false.
            int codigoResultado=catObj.getInt("codigoresultado");
            accesoStr=""+catObj.getInt("Acceso");
            // A code of 2 is treated as no data; any other value goes on to parse the group.
            if(codigoResultado==2){
                return false;
            }
            // Only the first group entry is used. An empty Estudiantesgrupos array throws
            // JSONException and ends in false.
            JSONObject teamObj1 = catObj.getJSONArray("Estudiantesgrupos").getJSONObject(0);
            nombremateria=teamObj1.getString("nombremateria");
            nombretipomateria=teamObj1.getString("nombretipomateria");
            // org.json getInt also accepts a numeric string, e.g. "32" yields 32, which is stored
            // back as "32".
            numTotalEstudiantes=""+teamObj1.getInt("numTotalEstudiantes");
            JSONArray lugarArray = teamObj1.getJSONArray("Estudiantes");
            // Students are collected in a local list first, so a parse failure part-way leaves the
            // caller's list unchanged.
            List<EstudiantesListVO> estudiantesList=new ArrayList<EstudiantesListVO>();
            for (int i = 0; i < lugarArray.length(); i++) {
                EstudiantesListVO estudianteVo=new EstudiantesListVO();
                JSONObject teamObj = lugarArray.getJSONObject(i);
                estudianteVo.setCodigoestudiante(teamObj.getString("codigoestudiante"));
                estudianteVo.setCodigocarrera(teamObj.getString("codigocarrera"));
                estudianteVo.setPrograma(teamObj.getString("programa"));
                estudianteVo.setNombreestudiante(teamObj.getString("nombreestudiante"));
                estudianteVo.setTipodocumento(teamObj.getString("tipodocumento"));
                estudianteVo.setNumerodocumento(teamObj.getString("numerodocumento"));
                estudianteVo.setUsuario(teamObj.getString("usuario"));
                // Every student starts with the absence flag cleared.
                estudianteVo.setInasistenicia(false);
                estudiantesList.add(estudianteVo);
            }
            // Appends after any entries already in the caller's list. This happens on the
            // background thread, while the adapter is only notified later on the UI thread.
            estudiantesListTemp.addAll(estudiantesList);
            return true;
        }
        catch(ProtocolException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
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
    protected void onProgressUpdate(Void... values){

    }
    @Override
    protected void onPostExecute(Boolean result){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if(result){
            // The list changed without going through the adapter, so the adapter must be told
            // here, on the UI thread, before the new rows appear.
            adapter.notifyDataSetChanged();
            parent.recibirAcceso(accesoStr,nombremateria,numTotalEstudiantes,nombretipomateria);
        }
        else{
            // Covers code 2, network failures and malformed or incomplete JSON alike.
            parent.noDatosAsistencia();
        }
    }
}
