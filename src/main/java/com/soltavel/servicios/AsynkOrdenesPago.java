/*
 * Loads the user's payment orders from pagos.php and passes them to the payments screen. The
 * background step posts the token, user id and action to the base address in ConstantesRestAPI. It
 * turns each element of "ordenes" into a map appended to the caller's list. onPostExecute closes
 * the progress dialog, then calls llenarOrdenes on success or noCarreras when the result code is 2
 * or the request or parse fails.
 */
package com.soltavel.servicios;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.soltavel.clases.DetallePagos;
import com.soltavel.restAPI.ConstantesRestAPI;
import com.soltavel.utils.ObjectHttpS;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsynkOrdenesPago extends AsyncTask<Void, Void, Boolean>{

    ProgressDialog progressDialog;
    String urlServicio="pagos.php";
    DetallePagos parent;
    String token,idusuario,action;
    /**
     * Caller-owned list of HashMap entries; the task only appends, so a reused list keeps earlier
     * orders.
     */
    List<Object> listOrdenes;

    public AsynkOrdenesPago(DetallePagos parent, String token, String idusuario, String action, List<Object> listOrdenes){
        this.parent=parent;
        this.token=token;
        this.idusuario=idusuario;
        this.action=action;
        this.listOrdenes=listOrdenes;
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
            String urlParameters="token="+token+"&idusuario="+idusuario+"&action="+action;
            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr=httResponse.obtenerHttpConDatos(ConstantesRestAPI.URL_BASE_UBOSQUE+urlServicio, urlParameters);
            JSONObject catObj=new JSONObject(responseStr);
            int codigoResultado=catObj.getInt("codigoresultado");
            if(codigoResultado==2){
                return false;
            }
            JSONArray lugarArray = catObj.getJSONArray("ordenes");
            for (int i = 0; i < lugarArray.length(); i++) {
                JSONObject teamObj = lugarArray.getJSONObject(i);
                // Each order map holds eight keys; the consumer must cast "estado" and
                // "formaspago" to Integer and the other six values to String.
                HashMap<String,Object> orden=new HashMap<String,Object>();
                orden.put("orden", teamObj.getString("orden"));
                orden.put("mensaje1", teamObj.getString("mensaje1"));
                orden.put("valorconcepto", teamObj.getString("valorconcepto"));
                orden.put("fecha", teamObj.getString("fecha"));
                // org.json getInt also accepts a numeric string, converting it; a non-numeric
                // value raises JSONException and fails the run.
                orden.put("estado", teamObj.getInt("estado"));
                orden.put("Bloqueo", teamObj.getString("Bloqueo"));
                orden.put("texto1", teamObj.getString("texto1"));
                orden.put("formaspago", teamObj.getInt("formaspago"));
                // On a JSON error midway, orders already added remain in the list even though the
                // task returns false.
                listOrdenes.add(orden);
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
        if(result){
            parent.llenarOrdenes(listOrdenes);
        }
        else{
            parent.noCarreras();
        }
    }
}
