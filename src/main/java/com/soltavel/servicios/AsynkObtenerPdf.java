/*
 * Asks the academia.php endpoint for the resource address tied to a subject code and opens it on
 * the contents screen. It uses the same three-step flow as the other tasks: a blocking progress
 * dialog, a background POST whose JSON "url" value is kept in recurso, then verPdf on success or
 * noCarreras on any failure.
 */
package com.soltavel.servicios;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.soltavel.clases.ActivityContenidos;
import com.soltavel.utils.ObjectHttpS;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsynkObtenerPdf extends AsyncTask<Void, Void, Boolean>{

    ProgressDialog progressDialog;
    String urlServicio="academia.php";

    ActivityContenidos parent;
    String token,idusuario,codigomateria,action;
    /**
     * Set only when the response parses with a result code other than 2; onPostExecute reads it
     * only in that case.
     */
    String recurso;

    public AsynkObtenerPdf(ActivityContenidos parent, String token, String idusuario, String codigomateria, String action){
        this.parent=parent;
        this.token=token;
        this.idusuario=idusuario;
        this.codigomateria=codigomateria;
        this.action=action;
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

    @Override
    protected Boolean doInBackground(Void... values) {
        try {
            String urlParameters="token="+token+"&idusuario="+idusuario+"&codigomateria="+codigomateria+"&action="+action;
            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr=httResponse.obtenerHttpConDatos("https://academico.universidad.example/serviciosacademicos/utilidades/api/"+urlServicio, urlParameters);
            JSONObject catObj=new JSONObject(responseStr);
            int codigoResultado=catObj.getInt("codigoresultado");
            // Code 2, a network error or a missing key all end in false and reach noCarreras.
            if(codigoResultado==2){
                return false;
            }
            recurso=catObj.getString("url");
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
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if(result){
            parent.verPdf(recurso);
        }
        else{
            parent.noCarreras();
        }
    }
}
