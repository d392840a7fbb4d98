/*
 * Shows activities that accept registration in a RecyclerView, binding the name, the description
 * and the date part of the deadline to each row. When Utils reports a connection, the row button
 * does one of two things. It opens the activity's own URL in a viewer, or it launches
 * ActivityInscripciones with the title, description, date, ids and a 12-hour time range. The
 * deadline is expected as "date time" separated by a space. Its time part becomes the start of the
 * range and getHoraFin the end.
 */
package com.soltavel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.clases.ActivityInscripciones;
import com.soltavel.utils.Utils;
import com.soltavel.vo.Actividades;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adaptador para lista de actividades con inscripción.
 */
public class InscripcionAdapter extends RecyclerView.Adapter<InscripcionAdapter.InscripcionViewHolder> {
    Utils utils = new Utils();
    /**
     * Output format for both ends of the time range, in 12-hour form with the locale's AM/PM
     * marker; "14:30:00" parsed below becomes "02:30" plus the PM marker.
     */
    SimpleDateFormat sdf  = new SimpleDateFormat("hh:mm aa");
    /**
     * Shared by all rows. They are reset before each click's parsing, so a failed parse leaves an
     * empty string rather than another row's time.
     */
    String startTime = "", endTime = "";
    private Activity activity;
    private ArrayList<Actividades> actividades;

    public InscripcionAdapter(ArrayList<Actividades> actividades, Activity activity) {
        this.actividades = actividades;
        this.activity = activity;
    }

    @Override
    public InscripcionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.detalle_inscripcion_actividades, parent, false);
        return new InscripcionViewHolder(v);

    }

    @Override
    public void onBindViewHolder(InscripcionViewHolder holder, int position) {

        Actividades act = actividades.get(position);
        // Pre-sized so finalFechaLimite is never null, even if binding throws before the split; in
        // that case its entries stay null.
        String[] fechaLimite = new String[3];
        try {
            holder.tvTitulo.setText(String.valueOf(act.getNombre()));
            holder.tvSubtitulo.setText(String.valueOf(act.getDescripcion()));

            // Splits on spaces: "D T" gives ["D", "T"], and only index 0 is shown in the row.
            fechaLimite = act.getFechaLimite().split(" ");

            holder.tvFecha.setText(String.valueOf(fechaLimite[0]));
        }catch (Exception e){}
        // An effectively final copy is needed because the anonymous listener captures it.
        String[] finalFechaLimite = fechaLimite;

        holder.btnInscripcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing happens on the tap unless Utils.haveInternet reports a connection.
                if(utils.haveInternet(activity, true)) {
                    // A non-empty URL takes precedence over the in-app registration screen.
                    if (act.getUrl() != null && !act.getUrl().equals("")) {

                        try {
                            Intent inUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(act.getUrl()));
                            activity.startActivity(inUrl);
                        } catch (Exception e) {
                            Toast.makeText(activity, "url no válida", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        String titulo = String.valueOf(act.getNombre());
                        String subtitulo = String.valueOf(act.getDescripcion());
                        String id_bienestar = String.valueOf(act.getId());
                        String cod_estado = String.valueOf(act.getCodigoEstado());
                        String fecha = finalFechaLimite[0];

                        startTime = "";
                        endTime = "";
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                            // The end time must be "HH:mm:ss". A null or badly formatted value
                            // throws and is caught below, which leaves both times empty.
                            Date dateEndTime = dateFormat.parse(act.getHoraFin());

                            endTime = sdf.format(dateEndTime);

                            // If the deadline had no time part, index 1 is missing. The resulting
                            // ArrayIndexOutOfBoundsException is caught, but endTime is already
                            // set, so the extra becomes something like "-02:30 PM".
                            Date dateStartTime = dateFormat.parse(finalFechaLimite[1]);

                            startTime = sdf.format(dateStartTime);
                        } catch (ParseException | RuntimeException e) { // hora ausente o sin formato
                            e.printStackTrace();
                        }

                        Intent in = new Intent(activity.getApplicationContext(), ActivityInscripciones.class);

                        in.putExtra("titulo", titulo);
                        in.putExtra("subtitulo", subtitulo);
                        in.putExtra("fecha", fecha);
                        in.putExtra("id_bienestar", id_bienestar);
                        in.putExtra("cod_estado", cod_estado);
                        // Sent as "start-end", for example "08:00 AM-10:00 AM"; either side is
                        // empty when its parse failed.
                        in.putExtra("hora", startTime + "-" + endTime);

                        activity.startActivity(in);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return actividades.size();
    }

    /**
     * Caches the four row views once per holder, so binding does not repeat the lookups.
     */
    public static class InscripcionViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitulo;
        private TextView tvSubtitulo;
        private TextView tvFecha;
        private Button btnInscripcion;

        public InscripcionViewHolder(View itemView) {
            super(itemView);
            tvTitulo = (TextView) itemView.findViewById(R.id.tvTitulo);
            tvSubtitulo = (TextView) itemView.findViewById(R.id.tvSubtitulo);
            tvFecha = (TextView) itemView.findViewById(R.id.tvFecha);
            btnInscripcion = (Button) itemView.findViewById(R.id.btnInscripcion);
        }
    }
}
