/*
 * Fetches a teacher's subjects together with the groups under each one from grupos.php in the
 * background and delivers them to the groups-by-teacher activity. The request fields and parsing
 * match AsynkGruposDigNotas line for line, so a change to the reply format has to be made in both.
 * Results are appended to the caller's list, which onPostExecute passes to llenarList once the
 * progress dialog is closed, while any failure calls noDatos.
 */
package com.soltavel.servicios;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.soltavel.clases.ActivityGruposPorDocente;
import com.soltavel.utils.ObjectHttpS;
import com.soltavel.vo.gruposDocenteVO;
import com.soltavel.vo.gruposPorMateriaDocenteVO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsynkGruposPorDocente extends AsyncTask<Void, Void, Boolean> {

    String action, idusuario,idrol,token;
    ActivityGruposPorDocente parent;
    ProgressDialog progressDialog;
    String urlServicio = "grupos.php";
    /**
     * Caller-owned list; this task adds to it but never clears it, so reusing a list across runs
     * accumulates subjects.
     */
    List<gruposDocenteVO> gruposListTemp;

    public AsynkGruposPorDocente(ActivityGruposPorDocente mainActivity,String token,
                                 String idusuario, String idrol, String action,List<gruposDocenteVO> gruposListTemp)
    {
        this.parent = mainActivity;
        this.token = token;
        this.idusuario = idusuario;
        this.idrol = idrol;
        this.action = action;
        this.gruposListTemp = gruposListTemp;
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
            // Same four fields and order as the other group query, values inserted unchanged.
            String urlParameters = "token=" + token
                    + "&idusuario=" + idusuario
                    + "&idrol=" + idrol
                    + "&action=" + action;

            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr = httResponse.obtenerHttpConDatos("https://servicios.example/serviciosacademicos/utilidades/api/" + urlServicio, urlParameters);
            JSONObject catObj = new JSONObject(responseStr);

            int codigoResultado = catObj.getInt("codigoresultado");
            // A code of 2 stops here with false; every other code is treated as success and
            // parsed.
            if(codigoResultado == 2)
            {
                return  false;
            }
            else
            {
                // A missing "materiasgrupos" key throws and ends in false, while an empty array
                // gives true and an unchanged list.
                JSONArray lugarArray = catObj.getJSONArray("materiasgrupos");
                List<gruposDocenteVO> gruposList = new ArrayList<>();
                for (int i=0; i < lugarArray.length(); i++)
                {
                    gruposDocenteVO grupoVo = new gruposDocenteVO();
                    JSONObject teamObj = lugarArray.getJSONObject(i);
                    grupoVo.setIdmateria(teamObj.getString("idmateria"));
                    grupoVo.setNombremateria(teamObj.getString("nombremateria"));
                    grupoVo.setCodigomodalidadmateria(teamObj.getString("codigomodalidadmateria"));
                    grupoVo.setNombremodalidadmateria(teamObj.getString("nombremodalidadmateria"));
                    // Every subject element must hold a "grupos" array with "idgrupo" and
                    // "nombregrupo" in each item. Any missing key aborts the whole parse.
                    JSONArray arrayGrupos = teamObj.getJSONArray("grupos");
                    List<gruposPorMateriaDocenteVO> grMateria = new ArrayList<>();
                    for (int a=0; a < arrayGrupos.length(); a++)
                    {
                        JSONObject grObj = arrayGrupos.getJSONObject(a);
                        gruposPorMateriaDocenteVO grMateVo = new gruposPorMateriaDocenteVO();
                        grMateVo.setIdgrupo(grObj.getString("idgrupo"));
                        grMateVo.setNombregrupo(grObj.getString("nombregrupo"));
                        grMateria.add(grMateVo);
                    }
                    grupoVo.setGrupos(grMateria);
                    gruposList.add(grupoVo);
                }
                // Only fully parsed results reach the caller, because the local list is merged in
                // a single step at the end.
                gruposListTemp.addAll(gruposList);

                return true;
            }
        } catch (ProtocolException e) {
            // Catch order follows Java's rule that subclasses of IOException come first. Each
            // handler logs and leads to the false return.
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
        // Runs on the UI thread, closing the dialog before the activity callback.
        if ((progressDialog.isShowing())) {
            progressDialog.dismiss();
        }

        if(result)
        {
            parent.llenarList(gruposListTemp);
        }
        else
        {
            parent.noDatos();
        }
    }
}
