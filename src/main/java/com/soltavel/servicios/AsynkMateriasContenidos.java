/*
 * Fetches the materias tied to a user and role from academia.php via ObjectHttpS and appends them
 * to a caller-supplied list of MateriaDocenteVO. The usual AsyncTask sequence applies: a blocking
 * dialog in onPreExecute, then the request and JSON parsing in doInBackground. In onPostExecute
 * the dialog is closed, and ActivityContenidos receives either the filled list or a no-data call.
 */
package com.soltavel.servicios;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.soltavel.clases.ActivityContenidos;
import com.soltavel.utils.ObjectHttpS;
import com.soltavel.vo.MateriaDocenteVO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsynkMateriasContenidos extends AsyncTask<Void, Void, Boolean>{

    //atributos globales 

    /**
     * Variables para el manejo de la progressDialog
     */
    ProgressDialog progressDialog;
    /**
     * Variable para la url del servicio
     */
    String urlServicio="academia.php";

    ActivityContenidos parent;
    String  token;
    String idusuario;
    String idrol;
    String action;
    /**
     * Owned by the caller and filled in place; the same reference is passed back to
     * llenarMaterias.
     */
    List<MateriaDocenteVO> materiasList;

    public AsynkMateriasContenidos(ActivityContenidos parent, String token, String idusuario, String idrol, String action, List<MateriaDocenteVO> materiasList){
        this.parent=parent;
        this.token=token;
        this.idusuario=idusuario;
        this.idrol=idrol;
        this.action=action;
        this.materiasList=materiasList;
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

            // Values are concatenated without URL encoding.
            String urlParameters="token="+token+"&idusuario="+idusuario+"&idrol="+idrol+"&action="+action;
            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr=httResponse.obtenerHttpConDatos("https://academico.universidad.example/serviciosacademicos/utilidades/api/"+urlServicio, urlParameters);
            JSONObject catObj=new JSONObject(responseStr);
            int codigoResultado=catObj.getInt("codigoresultado");
            // Code 2 returns false before the materias array is read.
            if(codigoResultado==2){
                return false;
            }
            JSONArray lugarArray = catObj.getJSONArray("materias");
            // Items go straight into materiasList, so a failure part-way leaves the earlier ones
            // in place. For example, if item 3 lacks nombremateria, items 1 and 2 stay in the list
            // even though the task returns false.
            for (int i = 0; i < lugarArray.length(); i++) {
                JSONObject teamObj = lugarArray.getJSONObject(i);
                MateriaDocenteVO asignaturas=new MateriaDocenteVO();
                asignaturas.setCodigomateria(teamObj.getString("codigomateria"));
                asignaturas.setNombremateria(teamObj.getString("nombremateria"));
                materiasList.add(asignaturas);
            }
            // An empty materias array still returns true and leaves the list as it was.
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
            parent.llenarMaterias(materiasList);
        }
        else{
            // Called for code 2, any I/O failure, and malformed or incomplete JSON.
            parent.noCarreras();
        }
    }
}
