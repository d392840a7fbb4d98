/*
 * Binds payment-order rows to a list item layout and wires two buttons on each row. Each row is a
 * HashMap with keys such as "orden", "valorconcepto", "estado" and "formaspago". The mail button
 * either asks the owning DetallePagos screen to report that no PDF is available, or starts
 * DownloadFileAsync. That task fetches the invoice over HTTPS using a socket factory from
 * ObtenerCertificado, saves it to a fixed file under the public Pictures directory and passes the
 * file to activity.enviarEmail. The pay button picks one of the activity's callbacks from the
 * order's "estado" code.
 */
package com.soltavel.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.clases.DetallePagos;
import com.soltavel.utils.ObtenerCertificado;
import com.soltavel.utils.SharedPreferencesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class DetallePagosAdapter extends ArrayAdapter<Object> {
    private LayoutInflater inflate;
    private List<Object> ordenes;
    // Para realizar la descarga del documento de cada orden
    String urlPDF = "https://" + System.getProperty("soltavel.pdf.host", "203.0.113.10") + "/serviciosacademicos/funciones/ordenpago/factura_pdf_nueva/factura.php?numeroordenpago=";
    /**
     * Written by each download with the target folder path, from the task's background thread.
     */
    String dir;
    String numeroOrden;
    String valorOrden;
    String tipoPersona;
    String pseTarjeta;
    /**
     * Every download writes to this same file name, so a new download replaces the previous
     * invoice file.
     */
    public String nombreArchivo="bosque.pdf";
    Context context;
    DetallePagos activity;

    /**
     * The list becomes ArrayAdapter's backing data, so getItem(position) returns these entries;
     * activity receives every user-visible outcome.
     */
    public DetallePagosAdapter(Context context, List<Object> ordenes, DetallePagos activity) {
        super(context, R.layout.item_detalle_pago, ordenes);
        inflate = LayoutInflater.from(context);
        this.ordenes = ordenes;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused when one is supplied; no holder is cached, so the findViewById
        // lookups below run on every bind.
        if(convertView==null)
            convertView= inflate.inflate(R.layout.item_detalle_pago,parent,false);
        TextView numOrdenPago = (TextView) convertView.findViewById(R.id.numOrdenPago);
        TextView detalleMatriculaPagos = (TextView) convertView.findViewById(R.id.detalleMatriculaPagos);
        TextView totalMatriculaPagos = (TextView) convertView.findViewById(R.id.totalMatriculaPagos);
        TextView fechaMatriculaPago = (TextView) convertView.findViewById(R.id.fechaMatriculaPago);
        ImageButton btnPasarelaPagos = (ImageButton) convertView.findViewById(R.id.btnPasarelaPagos);
        ImageButton btnEmailPagos = (ImageButton) convertView.findViewById(R.id.btnEmailPagos);
        // Obteniendo valos del array
        HashMap<String,Object> obj = (HashMap<String,Object>) getItem(position);
        // Each item must be a HashMap<String,Object> holding String values under these keys; any
        // other item type throws ClassCastException during binding.
        String orden = (String) obj.get("orden");
        String mensaje1 = (String) obj.get("mensaje1");
        String valorconcepto = (String) obj.get("valorconcepto");
        String fecha = (String) obj.get("fecha");
        numOrdenPago.setText("Orden de pago " + orden);
        detalleMatriculaPagos.setText(mensaje1);
        totalMatriculaPagos.setText("Total: $" + valorconcepto);
        fechaMatriculaPago.setText("Fecha límite:" + fecha);
        // obteniendo informacion para las validaciones dentro del adaptador
        final int estadoVal = (Integer) obj.get("estado");
        final String Bloqueo = (String) obj.get("Bloqueo");
        final String  texto1val = (String) obj.get("texto1");
        final int formaspago = (Integer) obj.get("formaspago");
        // Only Bloqueo may be missing, which counts as length 0; mensaje1 and texto1 must be
        // present because their lengths are read directly.
        final int bloqueoInt = Bloqueo != null ? Bloqueo.length() : 0;
        final int mensaje1valInt = mensaje1.length();
        final int texto1valInt = texto1val.length();
        // validando proceso boton de correo
        btnEmailPagos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PDF is offered only when estado is neither 2 nor 3 and Bloqueo, mensaje1 and
                // texto1 are all empty. For example, estado 1 with mensaje1 "abc" leads to noPdf.
                // Otherwise the URL is urlPDF, then the order number, then the fifth
                // comma-separated field (index 4) of the stored user info.
                if(estadoVal == 2 || estadoVal == 3  ||  bloqueoInt > 0  || mensaje1valInt > 0  || texto1valInt > 0)
                {
                    activity.noPdf();
                }
                else
                {
                    // Descargar el archivo en un hilo nuevo
                    new DownloadFileAsync().execute(urlPDF + orden + "&documentoingreso=" + SharedPreferencesManager.getInfoUsuario(context).split(",")[4]);
                }
            }
        });
        // Validando el proceso del pago electronico
        btnPasarelaPagos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // estado 2 means already paid. Both 3 and any code other than 1 or 2 lead to
                // enProceso. Only 1 calls ShowDoc, with the payment-form code, the amount and the
                // order number.
                if(estadoVal == 2 )
                {
                    activity.yaPagado();
                }
                else if(estadoVal == 3)
                {
                    activity.enProceso();
                }
                else if(estadoVal == 1)
                {
                    activity.ShowDoc(formaspago ,valorconcepto,orden);
                }
                else
                {
                    activity.enProceso();
                }
            }
        });
        return convertView;
    }

    /**
     * Runs one invoice download. onPreExecute shows a spinner that cannot be cancelled,
     * doInBackground writes the file and returns success, and onPostExecute dismisses the dialog
     * and routes to enviarEmail or noPdf.
     */
    class DownloadFileAsync extends AsyncTask<String, String, Boolean> {
        private ProgressDialog mProgressDialog;
        File file;
        File outputFile;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built on the activity rather than the adapter's Context because a
            // dialog needs an activity window.
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setMessage("Descargando pdf...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        @Override
        protected Boolean  doInBackground(String... aurl) {
            try {
                Log.v("Download", "descargando zip ***");
                URL url = new URL(aurl[0]);
                HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
                // The socket factory from ObtenerCertificado's SSL context replaces the default
                // one, and it has to be set before connect() for the handshake to use it.
                c.setSSLSocketFactory(new ObtenerCertificado(context).obtenerCert().getSocketFactory());
                c.setRequestMethod("GET");
                c.connect();
                // The file goes to a pdfBosque folder inside the public Pictures directory. The
                // result of mkdirs is not checked; a folder that cannot be created surfaces as an
                // exception from FileOutputStream, which is caught below.
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/pdfBosque/";
                file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                outputFile= new File(file,nombreArchivo);
                // try-with-resources closes both streams, and the finally block disconnects even
                // when copying throws.
                try (FileOutputStream fos = new FileOutputStream(outputFile);
                     InputStream is = c.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream, writing
                    // only the len1 bytes actually read in each pass.
                    while ((len1 = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len1);
                    }
                    fos.flush();
                } finally {
                    c.disconnect();
                }
                return true;
            } catch (Exception e) {
                Log.e("Download", "no se pudo descargar la factura", e);
                return false;
            }
        }
        protected void onProgressUpdate(String... progress) {
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // outputFile is assigned only inside doInBackground, and it is read only on the
            // success branch.
            if(result) {
                mProgressDialog.setMessage("PDF OK...");
                mProgressDialog.dismiss();
                activity.enviarEmail(outputFile);
            } else {
                mProgressDialog.dismiss();
                activity.noPdf();
            }
        }
    }
}
