/*
 * Sends one group's absence record to grupos.php in the background and tells the attendance
 * activity whether the service accepted it. No reply data is kept; doInBackground reads only the
 * result code. onPostExecute closes the progress dialog and calls asistenciaOk or asistenciaMal.
 * The absence list travels as a single string built by the caller.
 */
package com.soltavel.servicios;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.soltavel.clases.ActivityTomarAsistencia;
import com.soltavel.utils.ObjectHttpS;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsynkEnviarInAsistencia extends AsyncTask<Void, Void, Boolean> {

    /**
     * Inasistentes is sent exactly as received, so its format is settled between the caller and
     * the service.
     */
    String action, idusuario,idgrupo,token,tipomateria,Inasistentes;
    ActivityTomarAsistencia parent;
    ProgressDialog progressDialog;
    String urlServicio = "grupos.php";

    public AsynkEnviarInAsistencia(ActivityTomarAsistencia mainActivity,String token,
                             String idusuario, String idgrupo, String tipomateria,
                             String Inasistentes,String action)
    {
        this.parent = mainActivity;
        this.token = token;
        this.idusuario = idusuario;
        this.idgrupo = idgrupo;
        this.tipomateria = tipomateria;
        this.Inasistentes = Inasistentes;
        this.action = action;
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
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected Boolean doInBackground(Void... params)
    {
        try
        {
            // Key names, including the capitalised Inasistentes, are the names the request carries
            // and must stay spelled this way.
            String urlParameters = "token=" + token
                    + "&idusuario=" + idusuario
                    + "&idgrupo=" + idgrupo
                    + "&tipomateria=" + tipomateria
                    + "&Inasistentes=" + Inasistentes
                    + "&action=" + action;

            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr = httResponse.obtenerHttpConDatos("https://servicios.example/serviciosacademicos/utilidades/api/" + urlServicio, urlParameters);

            JSONObject catObj = new JSONObject(responseStr);

            int codigoresultado = catObj.getInt("codigoresultado");

            // Only code 2 counts as rejection; a reply with 0 or 1, for example, is reported as
            // accepted.
            if(codigoresultado == 2)
            {
                return  false;
            }
            else
            {
                return true;
            }
        } catch (ProtocolException e) {
            // IOException subclasses come before IOException, as Java requires. Every caught
            // failure returns false and is shown through asistenciaMal, exactly like a rejection.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onProgressUpdate(Void ... values)
    {
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        // Runs on the UI thread; the dialog shown in onPreExecute is dismissed before the activity
        // is told the outcome.
        if ((progressDialog.isShowing())) {
            progressDialog.dismiss();
        }

        if(result)
        {
            parent.asistenciaOk();
        }
        else
        {
            parent.asistenciaMal();
        }
    }
}
