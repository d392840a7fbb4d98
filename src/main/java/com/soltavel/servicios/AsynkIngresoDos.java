/*
 * Signs a user in by posting an app identifier, a signature and the user's credentials as a
 * URL-encoded form to usuario.php. The work runs off the UI thread. AsyncTask fixes the order of
 * steps: onPreExecute shows a blocking progress dialog, and doInBackground sends the request and
 * maps the JSON reply into an EstudianteVO. onPostExecute then closes the dialog and either hands
 * that object to the Login screen or reports failure. The estudianteVO field carries the result
 * from the background step to the UI-thread step.
 */
package com.soltavel.servicios;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.soltavel.clases.Login;
import com.soltavel.vo.EstudianteVO;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AsynkIngresoDos extends AsyncTask<Void, Void, Boolean>{

    //atributos globales 

    Login parent;
    /**
     * Variables para el manejo de la progressDialog
     */
    ProgressDialog progressDialog;
    /**
     * Variable para la url del servicio
     */
    String urlServicio="usuario.php";
    String responseBody;
    String appid,sig,usuario,clave,action;
    /**
     * Set only when doInBackground reaches its success return and stays null otherwise;
     * onPostExecute reads it only when the result is true.
     */
    EstudianteVO estudianteVO;
    /**
     * Constructor de la clase
     * @param parent
     * @param usuario
     * @param clave
     */
    public AsynkIngresoDos(Login parent,String appid,String sig,String usuario,String clave,String action,String tipo){
        this.parent=parent;
        this.appid=appid;
        this.sig=sig;
        this.usuario=usuario;
        this.clave=clave;
        this.action=action;
    }
    @Override
    protected void onPreExecute(){
        // The null check means each task instance builds at most one dialog. Cancelling is turned
        // off so the user cannot close the dialog while the request runs; only onPostExecute
        // closes it.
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
    protected Boolean doInBackground(Void... values){
        HttpURLConnection conn = null;

        try{
            String appid = "appid="+this.appid;
            String sig = "&sig="+this.sig;
            // String.valueOf turns a null usuario into the text "null" instead of throwing.
            // URLEncoder then escapes the value, e.g. "ana maria" becomes "ana+maria" and "ñ"
            // becomes "%C3%B1". appid, sig and action are inserted as given, so an & or = inside
            // them would split the form.
            String usuario = "&usuario="+URLEncoder.encode(String.valueOf(this.usuario), "utf-8");
            String clave = "&clave="+URLEncoder.encode(String.valueOf(this.clave), "utf-8");
            // The tipo form field is fixed at 1 here, whatever was passed to the constructor.
            String tipo = "&tipo=1";
            String action = "&action="+this.action;
            byte[] postData       = ( appid+sig+usuario+clave+tipo+action ).getBytes( "utf-8" );
            // Content-Length is the UTF-8 byte count. The encoded parts are already ASCII, so it
            // equals the character count unless appid, sig or action hold non-ASCII text.
            int    postDataLength = postData.length;
            String request        = "https://academico.universidad.example/serviciosacademicos/utilidades/api/"+urlServicio;
            URL url            = new URL( request );
            conn= (HttpURLConnection) url.openConnection();
            conn.setDoOutput( true );
            // Redirects are not followed, so a 3xx reply is read as the response itself. Unless
            // its body is the expected JSON, it ends in false through JSONException.
            conn.setInstanceFollowRedirects( false );
            conn.setRequestMethod( "POST" );
            conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty( "charset", "utf-8");
            conn.setRequestProperty( "Content-Length", Integer.toString( postDataLength ));
            conn.setUseCaches( false );
            // try-with-resources closes the output stream right after writing, which completes the
            // request body before the response is read.
            try( DataOutputStream wr = new DataOutputStream( conn.getOutputStream())) {
                wr.write( postData );
            }

            // Reading the status forces the request to be sent; the code is not checked. For
            // status 400 and above, getInputStream below throws IOException, which leads to the
            // false return.
            conn.getResponseCode();

            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder responseOutPut = new StringBuilder();
            String line = "";
            // Lines are joined without separators; for JSON this is harmless because newlines
            // there are only whitespace.
            while ((line = br.readLine()) != null ) {
                responseOutPut.append(line);
            }
            br.close();
            JSONObject catObj = new JSONObject(responseOutPut.toString());

            estudianteVO = new EstudianteVO();
            // getString throws JSONException if any of these keys is missing, so all nine are
            // required. codigoresultado is stored but not checked, so any value with a complete
            // set of keys still returns true.
            estudianteVO.setCodigoresultado(catObj.getString("codigoresultado"));
            estudianteVO.setMensaje(catObj.getString("mensaje"));
            estudianteVO.setIdusuario(catObj.getString("idusuario"));
            estudianteVO.setRol(catObj.getString("rol"));
            estudianteVO.setNumerodocumento(catObj.getString("numerodocumento"));
            estudianteVO.setFullname(catObj.getString("fullname"));
            estudianteVO.setFoto(catObj.getString("foto"));
            estudianteVO.setToken(catObj.getString("token"));
            estudianteVO.setTipodocumento(catObj.getString("tipodocumento"));
            return true;

        }catch(MalformedURLException e)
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
        finally
        {
            // Runs on every path, including after return true, so the connection is always
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after one of the caught exceptions.
        return false;

    }
    @Override
    protected void onProgressUpdate(Void... values){

    }
    @Override
    protected void onPostExecute(Boolean result){
        // progressDialog is non-null here because AsyncTask runs onPreExecute before this
        // callback, both on the UI thread.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // Both branches run on the UI thread, so Login can update its views directly.
        if(result){
            //paso todo correctamente
            parent.loginCorrecto(estudianteVO);

        }
        else{
            //error
            parent.loginErroneo();

        }
    }
}
