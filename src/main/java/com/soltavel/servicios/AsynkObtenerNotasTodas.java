package com.soltavel.servicios;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.soltavel.clases.ActivityGruposDigNotas;
import com.soltavel.utils.ObjectHttpS;
import com.soltavel.vo.EstudiantesNotasTodasVO;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads every student's total grade for one group from grupos.php. Unlike AsynkObtenerNotas, it
 * sends no idcorte and reads only the subject name and the student count.
 */
public class AsynkObtenerNotasTodas extends AsyncTask<Void, Void, Boolean>{

    ProgressDialog progressDialog;
    String urlServicio="grupos.php";

    ActivityGruposDigNotas parent;
    String token,idusuario,idgrupo,action;
    String NombreMateria,TotalEstudiantes;
    List<EstudiantesNotasTodasVO> listNotasTemp;

    public AsynkObtenerNotasTodas(ActivityGruposDigNotas parent, String token, String idusuario, String idgrupo, String action, List<EstudiantesNotasTodasVO> listNotasTemp){
        this.parent=parent;
        this.token=token;
        this.idusuario=idusuario;
        this.idgrupo=idgrupo;
        this.action=action;
        this.listNotasTemp=listNotasTemp;
    }
    @Override
    protected void onPreExecute(){
        // The dialog is created only here, and onPostExecute dismisses it without a null check.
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
            // This is the form-encoded body with values concatenated as given. The action value
            // decides which data grupos.php returns.
            String urlParameters="token="+token+"&idusuario="+idusuario+"&idgrupo="+idgrupo+"&action="+action;
            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr=httResponse.obtenerHttpConDatos("https://academico.universidad.example/serviciosacademicos/utilidades/api/"+urlServicio, urlParameters);
            JSONObject catObj=new JSONObject(responseStr);
            int codigoResultado=catObj.getInt("codigoresultado");
            // Code 2 ends in noInfo. Any other code requires the keys read below.
            if(codigoResultado==2){
                return false;
            }
            NombreMateria=catObj.getString("NombreMateria");
            TotalEstudiantes=catObj.getString("TotalEstudiantes");
            // A missing key in any row throws JSONException. Rows added before that row remain in
            // listNotasTemp.
            JSONArray lugarArray = catObj.getJSONArray("Estudiantes");
            for (int i = 0; i < lugarArray.length(); i++) {
                JSONObject teamObj = lugarArray.getJSONObject(i);
                EstudiantesNotasTodasVO estudianteVo=new EstudiantesNotasTodasVO();
                estudianteVo.setCodigoestudiante(teamObj.getString("codigoestudiante"));
                estudianteVo.setNameEstudiante(teamObj.getString("nameEstudiante"));
                estudianteVo.setFoto(teamObj.getString("foto"));
                estudianteVo.setCodigoriesgo(teamObj.getString("codigoriesgo"));
                estudianteVo.setNombreriesgo(teamObj.getString("nombreriesgo"));
                // Note the capitalised key "Total_nota". It differs from the lower-case keys
                // around it.
                estudianteVo.setTotal_nota(teamObj.getString("Total_nota"));
                listNotasTemp.add(estudianteVo);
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
        // IOException and JSONException both give false, so the screen shows noInfo.
        return false;
    }
    @Override
    protected void onPostExecute(Boolean result){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if(result){
            parent.mostrarNotasTodasActivity(listNotasTemp, NombreMateria, TotalEstudiantes);
        }
        else{
            parent.noInfo();
        }
    }
}
