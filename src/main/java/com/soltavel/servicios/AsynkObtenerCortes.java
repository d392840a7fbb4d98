/*
 * Loads a group's cortes from grupos.php via ObjectHttpS for ActivityGruposDigNotas.
 * doInBackground turns each entry of the Cortes array into a CortesVO, appends a synthetic entry
 * with idcorte 0, and adds the whole batch to the caller's list in one step. onPostExecute closes
 * the dialog opened in onPreExecute and calls mostrarCortes on success or noDatos on failure.
 */
package com.soltavel.servicios;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.soltavel.clases.ActivityGruposDigNotas;
import com.soltavel.utils.ObjectHttpS;
import com.soltavel.vo.CortesVO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsynkObtenerCortes extends AsyncTask<Void, Void, Boolean>{

    //atributos globales 

    /**
     * Variables para el manejo de la progressDialog
     */
    ProgressDialog progressDialog;
    /**
     * Variable para la url del servicio
     */
    String urlServicio="grupos.php";

    ActivityGruposDigNotas parent;
    String  token;
    String idusuario;
    String idgrupo;
    String action;
    /**
     * Caller-owned list; it receives every new entry in a single addAll.
     */
    List<CortesVO> listCortesTemp;

    public AsynkObtenerCortes(ActivityGruposDigNotas parent, String token, String idusuario, String idgrupo, String action,List<CortesVO> listCortesTemp){
        this.parent=parent;
        this.token=token;
        this.idusuario=idusuario;
        this.idgrupo=idgrupo;
        this.action=action;
        this.listCortesTemp=listCortesTemp;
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
            String urlParameters="token="+token+"&idusuario="+idusuario+"&idgrupo="+idgrupo+"&action="+action;
            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr=httResponse.obtenerHttpConDatos("https://academico.universidad.example/serviciosacademicos/utilidades/api/"+urlServicio, urlParameters);
            JSONObject catObj=new JSONObject(responseStr);
            int codigoResultado=catObj.getInt("codigoresultado");
            // Code 2 returns false before anything is built, so the extra entry is not added
            // either.
            if(codigoResultado==2){
                return false;
            }
            JSONArray lugarArray = catObj.getJSONArray("Cortes");
            // A local list leaves the caller's list untouched if any entry fails to parse.
            List<CortesVO> cortes=new ArrayList<CortesVO>();
            for (int i = 0; i < lugarArray.length(); i++) {
                CortesVO corteVo=new CortesVO();
                JSONObject teamObj = lugarArray.getJSONObject(i);
                corteVo.setIdcorte(teamObj.getString("idcorte"));
                corteVo.setNumerocorte(teamObj.getString("numerocorte"));
                corteVo.setPorcentajecorte(teamObj.getString("porcentajecorte"));
                corteVo.setFechainicialcorte(teamObj.getString("fechainicialcorte"));
                corteVo.setFechafinalcorte(teamObj.getString("fechafinalcorte"));
                // The key is EstadoCorte with a capital E and C, unlike the other keys; getString
                // needs an exact match.
                corteVo.setEstadoCorte(teamObj.getString("EstadoCorte"));
                cortes.add(corteVo);
            }
            // Entrada adicional "TODOS" con idcorte 0
            CortesVO corteVo=new CortesVO();
            corteVo.setIdcorte("0");
            corteVo.setNumerocorte("");
            corteVo.setPorcentajecorte("");
            corteVo.setFechainicialcorte("TODOS");
            corteVo.setFechafinalcorte("");
            corteVo.setEstadoCorte("");
            cortes.add(corteVo);
            listCortesTemp.addAll(cortes);
            // The extra entry was just added, so the size is at least 1 and reaching this line
            // yields true, even for an empty Cortes array.
            return listCortesTemp.size()>0;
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
            // The same list instance is handed back, now holding the new entries after any it
            // already had.
            parent.mostrarCortes(listCortesTemp);
        }
        else{
            parent.noDatos();
        }
    }
}
