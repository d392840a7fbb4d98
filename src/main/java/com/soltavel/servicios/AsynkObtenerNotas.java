/*
 * Fetches one group's grade sheet from the academic API on a background thread and hands it to the
 * grading screen. onPreExecute shows a blocking progress dialog. doInBackground posts the form
 * body through ObjectHttpS, copies the response's header values into instance fields and appends
 * one EstudiantesNotasVO per student to the caller's list. onPostExecute closes the dialog and
 * calls mostrarNotasActivity on success or noInfo otherwise. The instance fields carry results
 * from the background phase to the UI phase, so they are read only after doInBackground has
 * returned.
 */
package com.soltavel.servicios;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.soltavel.clases.ActivityGruposDigNotas;
import com.soltavel.utils.ObjectHttpS;
import com.soltavel.vo.EstudiantesNotasVO;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsynkObtenerNotas extends AsyncTask<Void, Void, Boolean>{

    /**
     * Created in onPreExecute and dismissed in onPostExecute; each task instance starts with it
     * null, so the null check there builds one dialog per run.
     */
    ProgressDialog progressDialog;
    /**
     * Endpoint file name, appended to the fixed API base address in doInBackground.
     */
    String urlServicio="grupos.php";

    ActivityGruposDigNotas parent;
    String token,idusuario,idgrupo,idcorte,action;
    /**
     * Filled only on a successful parse and read in onPostExecute; after a failure they may be
     * null or only partly set.
     */
    String acceso,NombreMateria,TotalEstudiantes,codigomateria,nombregrupo,idcorteResp,actAcdemica,ActPracticas;
    /**
     * Owned by the caller; the task appends to it and never clears it, so reusing the same list
     * for a second run keeps the earlier entries.
     */
    List<EstudiantesNotasVO> listNotasTemp;

    public AsynkObtenerNotas(ActivityGruposDigNotas parent, String token, String idusuario, String idgrupo, String idcorte, String action, List<EstudiantesNotasVO> listNotasTemp){
        this.parent=parent;
        this.token=token;
        this.idusuario=idusuario;
        this.idgrupo=idgrupo;
        this.idcorte=idcorte;
        this.action=action;
        this.listNotasTemp=listNotasTemp;
    }
    @Override
    protected void onPreExecute(){
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this.parent);
            progressDialog.setMessage("Consultando, por favor espere");
            progressDialog.show();
            // The dialog cannot be dismissed by touch or back, so the screen stays blocked until
            // onPostExecute runs.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
    }

    @Override
    protected Boolean doInBackground(Void... values) {
        try {
            String urlParameters="token="+token+"&idusuario="+idusuario+"&idgrupo="+idgrupo+"&idcorte="+idcorte+"&action="+action;
            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr=httResponse.obtenerHttpConDatos("https://academico.universidad.example/serviciosacademicos/utilidades/api/"+urlServicio, urlParameters);
            JSONObject catObj=new JSONObject(responseStr);
            int codigoResultado=catObj.getInt("codigoresultado");
            // A result code of 2 ends the task as a failure before any field is read, which sends
            // the UI to noInfo; every other code is treated as success.
            if(codigoResultado==2){
                return false;
            }
            // Each getString throws JSONException if its key is missing, which is caught below and
            // turns the whole run into a failure.
            acceso=catObj.getString("acceso");
            NombreMateria=catObj.getString("NombreMateria");
            TotalEstudiantes=catObj.getString("TotalEstudiantes");
            codigomateria=catObj.getString("codigomateria");
            nombregrupo=catObj.getString("nombregrupo");
            idcorteResp=catObj.getString("idcorte");
            actAcdemica=catObj.getString("actAcdemica");
            ActPracticas=catObj.getString("ActPracticas");
            JSONArray lugarArray = catObj.getJSONArray("Estudiantes");
            // Students are appended in array order; an empty array still returns true with no rows
            // added.
            for (int i = 0; i < lugarArray.length(); i++) {
                JSONObject teamObj = lugarArray.getJSONObject(i);
                EstudiantesNotasVO estudianteVo=new EstudiantesNotasVO();
                estudianteVo.setCodigoestudiante(teamObj.getString("codigoestudiante"));
                estudianteVo.setNameEstudiante(teamObj.getString("nameEstudiante"));
                estudianteVo.setNota(teamObj.getString("nota"));
                estudianteVo.setFAP(teamObj.getString("FAP"));
                estudianteVo.setFAT(teamObj.getString("FAT"));
                estudianteVo.setCodigoriesgo(teamObj.getString("codigoriesgo"));
                estudianteVo.setNombreriesgo(teamObj.getString("nombreriesgo"));
                // getBoolean accepts a JSON boolean or the strings "true"/"false"; any other value
                // raises JSONException.
                estudianteVo.setCalificado(teamObj.getBoolean("calificado"));
                estudianteVo.setFoto(teamObj.getString("foto"));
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
        // Reached after either caught exception; students added before a JSON error partway
        // through the array stay in the list.
        return false;
    }
    @Override
    protected void onPostExecute(Boolean result){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if(result){
            // Sends idcorteResp, the cut id echoed by the response, rather than the requested
            // idcorte.
            parent.mostrarNotasActivity(listNotasTemp, acceso, NombreMateria, TotalEstudiantes, codigomateria, nombregrupo, idcorteResp, actAcdemica, ActPracticas);
        }
        else{
            parent.noInfo();
        }
    }
}
