/*
 * Loads a student's grades per subject for one program from academia.php in the background and
 * delivers them to the grades-detail activity. The steps mirror the schedule task: a blocking
 * progress dialog in onPreExecute, a form POST and JSON parsing in doInBackground, and a choice of
 * callback in onPostExecute. Parsed subjects, each holding its list of grade cuts, are appended to
 * the caller's list, which the UI thread reads back once the task ends. A missing subject array
 * and malformed grade entries are both tolerated and still count as a successful query.
 */
package com.soltavel.servicios;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.soltavel.clases.DetalleMisNotas;
import com.soltavel.utils.ObjectHttpS;
import com.soltavel.vo.HorarioFechasVO;
import com.soltavel.vo.MateriaNotasVO;
import com.soltavel.vo.NotasPorMateriaVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsynkDetalleMisNotas extends AsyncTask<Void, Void, Boolean> {

    /**
     * Caller-owned output list, appended to here and never cleared.
     */
    List<MateriaNotasVO> materiasList;
    String action, idusuario,codigoCarrera,token;
    DetalleMisNotas parent;
    ProgressDialog progressDialog;
    String responseBody;
    String urlServicio = "academia.php";
    HorarioFechasVO horarioFechaVO;

    public AsynkDetalleMisNotas(DetalleMisNotas mainActivity, String token,String idusuario,
                                String codigoCarrera, String action, List<MateriaNotasVO> materiasList)
    {
        this.parent = mainActivity;
        this.token = token;
        this.idusuario = idusuario;
        this.action = action;
        this.materiasList = materiasList;
        this.codigoCarrera = codigoCarrera;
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
            // Only four fields are sent, with values concatenated exactly as passed to the
            // constructor.
            String urlParameters = "token=" + token
                    + "&idusuario=" + idusuario
                    + "&carrera=" + codigoCarrera
                    + "&action=" + action;

            ObjectHttpS httResponse = new ObjectHttpS(parent);
            String responseStr = httResponse.obtenerHttpConDatos("https://servicios.example/serviciosacademicos/utilidades/api/" + urlServicio, urlParameters);


            JSONObject catObj = new JSONObject(responseStr);

            // Code 2 is the only failure code checked; every other value continues to parsing.
            int codigoResultado = catObj.getInt("codigoresultado");
            if(codigoResultado == 2)
            {
                return  false;
            }
            else
            {
                List<MateriaNotasVO> materiaNotasVOList = new ArrayList<>();
                // Placeholder that the lookup below replaces. If that lookup fails, the method
                // returns before this empty array is ever used.
                JSONArray lugarArray = new JSONArray();

                // Without a "materia" array there is nothing to show, but the query still succeeded
                try
                {
                    lugarArray = catObj.getJSONArray("materia");
                }catch
                        (JSONException e){
                    e.printStackTrace();
                    // Returning true sends the caller's list unchanged to recibirDetalleNotas
                    // rather than taking the noCarreras path.
                    return true;
                    }

                for (int i=0; i < lugarArray.length(); i++)
                {
                    JSONObject objNotas = lugarArray.getJSONObject(i);

                    MateriaNotasVO materiasVo = new MateriaNotasVO();
                    // "periodo" and "nombre" are read outside the inner try. A missing one throws
                    // to the outer handler, the task returns false, and nothing is appended.
                    materiasVo.setPeriodo(objNotas.getString("periodo"));
                    materiasVo.setNombre(objNotas.getString("nombre"));

                    List<NotasPorMateriaVO> notasXMateria = new ArrayList<>();
                    // Grade parsing has its own catch so a bad grade entry does not drop its
                    // subject. Any failure skips setMateriasList, though, so the grades already
                    // parsed for that subject are discarded while the subject itself is still
                    // added.
                    try
                    {
                        JSONArray notasArray = objNotas.getJSONArray("nota");
                        for (int a = 0; a < notasArray.length(); a++)
                        {
                            JSONObject objDetalleNota = notasArray.getJSONObject(a);
                            NotasPorMateriaVO notasVo = new  NotasPorMateriaVO();
                            notasVo.setCorte(objDetalleNota.getString("corte"));
                            notasVo.setPorcentaje(objDetalleNota.getString("porcentaje"));
                            notasVo.setMateria(objDetalleNota.getString("materia"));
                            notasVo.setNota(objDetalleNota.getString("nota"));
                            notasXMateria.add(notasVo);
                        }

                        materiasVo.setMateriasList(notasXMateria);

                    }catch (Exception e)
                    {
                        Log.v("Exception ",e.toString());
                    }

                    materiaNotasVOList.add(materiasVo);
                }

                // Runs only after every subject has parsed, so a missing required field leaves the
                // caller's list untouched.
                materiasList.addAll(materiaNotasVOList);



                return true;
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException extends IOException and must be caught ahead of it. Every
            // handler here ends in the false return below.
            Log.v("responseBody",String.valueOf(responseBody));
        }
        catch (IOException e){
            Log.v("responseBody",String.valueOf(responseBody));
        }
        catch (JSONException e)
        {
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
        // On the UI thread the dialog is closed first. A false result, whether from code 2 or any
        // caught exception, goes to noCarreras.
        if ((progressDialog.isShowing())) {
            progressDialog.dismiss();
        }

        if(result)
        {
            parent.recibirDetalleNotas(materiasList);
        }
        else
        {
            parent.noCarreras();
        }
    }
}
