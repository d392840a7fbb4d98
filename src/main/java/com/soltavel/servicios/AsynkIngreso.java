/*
 * Runs the login request off the UI thread and routes its outcome back to the Login screen.
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground posts the
 * form-encoded credentials through ObjectHttpS and parses the JSON reply into the shared fields
 * codigoResultado, mensaje, popup and estudianteVO. onPostExecute, which AsyncTask runs afterwards
 * on the UI thread, closes the dialog and calls one Login callback chosen by the result code.
 */
package com.soltavel.servicios;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.soltavel.clases.Login;
import com.soltavel.utils.ObjectHttpS;
import com.soltavel.vo.EstudianteVO;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AsynkIngreso extends AsyncTask<Void, Void, Boolean>{

    Login parent;
    ProgressDialog progressDialog;
    String urlServicio="usuario.php";
    String appid,sig,usuario,clave,action,tipo,idRol,firebaseToken;
    int codigoResultado;
    String mensaje,popup;
    EstudianteVO estudianteVO;

    public AsynkIngreso(Login parent,String appid,String sig,String usuario,String clave,String action,String tipo,String idRol,String firebaseToken){
        this.parent=parent;
        this.appid=appid;
        this.sig=sig;
        this.usuario=usuario;
        this.clave=clave;
        this.action=action;
        this.tipo=tipo;
        this.idRol=idRol;
        this.firebaseToken=firebaseToken;
    }
    @Override
    protected void onPreExecute(){
        // The dialog ignores outside touches and the back key, so the user waits until
        // onPostExecute dismisses it.
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this.parent);
            progressDialog.setMessage("Consultando, por favor espere");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
    }

    @Override
    protected Boolean doInBackground(Void... values){
        try{
            // Only usuario, clave and firebaseToken are URL-encoded, and String.valueOf turns a
            // null among them into the text "null". The other values are appended as given.
            String urlParameters="appid="+appid+"&sig="+sig
                    +"&usuario="+URLEncoder.encode(String.valueOf(usuario), "utf-8")
                    +"&clave="+URLEncoder.encode(String.valueOf(clave), "utf-8")
                    +"&tipo="+tipo+"&idrol="+idRol
                    +"&tokenfirebase="+URLEncoder.encode(String.valueOf(firebaseToken), "utf-8")
                    +"&action="+action;
            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr=httResponse.obtenerHttpConDatos("https://academico.universidad.example/serviciosacademicos/utilidades/api/"+urlServicio, urlParameters);
            JSONObject catObj=new JSONObject(responseStr);
            codigoResultado=catObj.getInt("codigoresultado");
            // Code 2 ends as a failure before mensaje is read, which leads to loginErroneo.
            if(codigoResultado==2){
                return false;
            }
            mensaje=catObj.getString("mensaje");
            // Code 3 needs a "popup" key, and code 0 needs every user field read below. A missing
            // key throws JSONException, and the task reports failure. Any other code keeps only
            // mensaje.
            if(codigoResultado==3){
                popup=catObj.getString("popup");
            }else if(codigoResultado==0){
                estudianteVO = new EstudianteVO();
                estudianteVO.setCodigoresultado(catObj.getString("codigoresultado"));
                estudianteVO.setMensaje(mensaje);
                estudianteVO.setIdusuario(catObj.getString("idusuario"));
                estudianteVO.setRol(catObj.getString("rol"));
                estudianteVO.setNumerodocumento(catObj.getString("numerodocumento"));
                estudianteVO.setFullname(catObj.getString("fullname"));
                estudianteVO.setFoto(catObj.getString("foto"));
                estudianteVO.setToken(catObj.getString("token"));
                estudianteVO.setTipodocumento(catObj.getString("tipodocumento"));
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
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // For example, reply code 3 gives true here and calls loginCorrectoSegundaClave(mensaje,
        // popup). Code 5 would call loginCorrectoMensaje.
        if(!result){
            parent.loginErroneo();
        }else if(codigoResultado==0){
            parent.loginCorrecto(estudianteVO);
        }else if(codigoResultado==3){
            parent.loginCorrectoSegundaClave(mensaje, popup);
        }else{
            parent.loginCorrectoMensaje(mensaje);
        }
    }
}
