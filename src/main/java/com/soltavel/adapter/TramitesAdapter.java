/*
 * Lists procedures in a RecyclerView with alternating row backgrounds. Tapping a row opens verPDF2
 * with the procedure's title and a document string. The document comes from docs at the same
 * position as the procedure, so docs must hold an entry for every index of tramites.
 */
package com.soltavel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.clases.verPDF2;
import com.soltavel.vo.TramitesVO;

import java.util.ArrayList;
import java.util.List;

public class TramitesAdapter extends RecyclerView.Adapter<TramitesAdapter.TramitesViewHolder> {

    private Activity activity;
    private ArrayList<TramitesVO> tramites;
    /**
     * Parallel to tramites by index. If docs is shorter, tapping a row beyond its size throws
     * IndexOutOfBoundsException.
     */
    private List<String> docs;

    public TramitesAdapter(ArrayList<TramitesVO> tramites, Activity activity, List<String> docs) {
        this.tramites   = tramites;
        this.activity   = activity;
        this.docs       = docs;
    }

    @Override
    public TramitesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.detalle_tramites, parent, false);
        return new TramitesViewHolder(v);

    }

    @Override
    public void onBindViewHolder(TramitesViewHolder holder, final int position) {

        final TramitesVO tra = tramites.get(position);

        holder.tvTitulo.setText(String.valueOf(tra.getTitulo()));
        holder.tvSubtitulo.setText(String.valueOf(tra.getSubtitulo()));
        // Even positions get fondo_tramites and odd positions white. Both branches set a colour,
        // so a recycled row never keeps the other stripe.
        if(position%2==0){
            holder.llFondo.setBackgroundColor(activity.getResources().getColor(R.color.fondo_tramites));
        }else{
            holder.llFondo.setBackgroundColor(activity.getResources().getColor(R.color.blanco));
        }

        holder.llFondo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(activity, verPDF2.class);
                in.putExtra("titulo", tra.getTitulo());
                // position is the value captured when the row was bound, and it selects the
                // matching document in docs.
                in.putExtra("doc", docs.get(position));
                activity.startActivity(in);
            }
        });

    }

    @Override
    public int getItemCount() {
        return tramites.size();
    }

    /**
     * Caches the row views; llFondo serves as both the striped background and the tap target.
     */
    public static class TramitesViewHolder extends RecyclerView.ViewHolder {

        private TextView    tvTitulo;
        private TextView    tvSubtitulo;
        private ImageView   btnVermas;
        private View        llFondo;
        public TramitesViewHolder(View itemView) {

            super(itemView);
            tvTitulo        = (TextView) itemView.findViewById(R.id.tvTitulo);
            tvSubtitulo     = (TextView) itemView.findViewById(R.id.tvSubtitulo);
            btnVermas       = (ImageView) itemView.findViewById(R.id.btnVermas);
            llFondo         = itemView.findViewById(R.id.llFondo);
        }
    }
}
