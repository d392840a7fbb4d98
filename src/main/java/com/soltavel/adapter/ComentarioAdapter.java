/*
 * Feeds a RecyclerView with comment rows, each showing the comment text and its date.
 * onCreateViewHolder inflates a row, and its holder finds the two text views once.
 * onBindViewHolder then only sets their text for the comment at the given position. getItemCount
 * reports the size of the list kept from the constructor.
 */
package com.soltavel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.vo.ComentariosVO;

import java.util.ArrayList;

public class ComentarioAdapter extends RecyclerView.Adapter<ComentarioAdapter.ComentarioViewHolder> {

    /**
     * Kept by reference, so later changes to this list reach the screen only after the adapter is
     * notified.
     */
    private ArrayList<ComentariosVO> comentarios;

    public ComentarioAdapter(ArrayList<ComentariosVO> comentarios, Activity activity) {
        this.comentarios = comentarios;
    }

    @Override
    public ComentarioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comentario, parent, false);
        return new ComentarioViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ComentarioViewHolder holder, int position) {
        ComentariosVO com = comentarios.get(position);
        holder.tvComentario.setText(com.getComentario());
        holder.tvFecha.setText(com.getFecha());
    }

    @Override
    public int getItemCount() {
        return comentarios.size();
    }

    public static class ComentarioViewHolder extends RecyclerView.ViewHolder {

        private TextView tvComentario;
        private TextView tvFecha;

        public ComentarioViewHolder(View itemView) {
            super(itemView);
            tvComentario = (TextView) itemView.findViewById(R.id.tvComentario);
            tvFecha = (TextView) itemView.findViewById(R.id.tvFecha);
        }
    }
}
