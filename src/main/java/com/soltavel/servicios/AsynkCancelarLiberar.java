/*
 * Background task that posts an assignment action from ActivityDetalleHorarioDocente to the
 * schedule service and reports the outcome back to that screen. It shows a progress dialog the
 * user cannot dismiss, then sends the token, user id, assignment id, action type, observation and
 * action. It calls confirmacionCancelarLiberar when the reply's result code is anything but 2, and
 * errorCancelar otherwise. Protocol, encoding, I/O and JSON errors are caught and treated as
 * failure, so every completed run ends in exactly one of the two callbacks.
 */
package com.soltavel.servicios;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.soltavel.clases.ActivityDetalleHorarioDocente;
import com.soltavel.restAPI.ConstantesRestAPI;
import com.soltavel.utils.ObjectHttpS;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AsynkCancelarLiberar extends AsyncTask<Void, Void, Boolean> {

    ActivityDetalleHorarioDocente parent;
    String urlServicio = "horario.php";
    ProgressDialog progressDialog;
    String token;
    String idusuario;
    String idasignacion;
    String tipoaccion;
    String observacion;
    String action;


    public AsynkCancelarLiberar(ActivityDetalleHorarioDocente parent, String token,
                                String idusuario, String idasignacion, String tipoaccion,
                                String observacion, String action){

        this.parent = parent;
        this.token = token;
        this.idusuario = idusuario;
        this.idasignacion = idasignacion;
        this.tipoaccion = tipoaccion;
        this.observacion = observacion;
        this.action = action;
    }

    @Override
    protected void onPreExecute() {
        // The null check prevents a second dialog, and non-cancelable settings keep it visible
        // until onPostExecute.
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

        // String.valueOf turns a null observation into the text "null", so URLEncoder.encode never
        // receives null.
        try{
            // La observacion es texto libre del usuario y se codifica para no romper el cuerpo del formulario
            String urlParameters = "token="+token+"&idusuario="+idusuario+"&idasignacion="+idasignacion+
                "&tipoaccion="+tipoaccion+"&observacion="+URLEncoder.encode(String.valueOf(observacion), "UTF-8")+"&action="+action;
            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr = httResponse.obtenerHttpConDatos(ConstantesRestAPI.URL_BASE_UBOSQUE+urlServicio, urlParameters);
            JSONObject catObj = new JSONObject(responseStr);

            // getInt throws JSONException when codigoresultado is missing or not numeric, which
            // leads to the false return below.
            int codigoResultado = catObj.getInt("codigoresultado");

            // Only code 2 counts as failure. For example, 0 and 1 both return true.
            if(codigoResultado==2){
                return false;
            }else{
                return true;
            }

        }catch (ProtocolException e){
            e.printStackTrace();
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Reached only after a caught exception, since both branches above return.
        return false;
    }

    @Override
    protected void onProgressUpdate(Void... values) {}

    @Override
    protected void onPostExecute(Boolean result) {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // result is never null here, because doInBackground returns only true or false.
        if(result){
            parent.confirmacionCancelarLiberar();
        }else{
            parent.errorCancelar();
        }
    }
}
