/*
 * Lists Evento items for the DetalleFecha screen, showing each event's title and description
 * together with an area name read from that activity. Tapping a row asks the activity to show the
 * detail for that row's position.
 */
package com.soltavel.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.clases.DetalleFecha;
import com.soltavel.vo.Evento;

import java.util.ArrayList;

public class AdapterEventos extends ArrayAdapter<Evento> {

    private ArrayList<Evento> items;
    private LayoutInflater inflate;
    Activity context;
    Typeface tFace;

    public AdapterEventos(Activity context, ArrayList<Evento> items, Typeface tFace) {
        super(context, R.layout.item_cortes, items);
        inflate = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.tFace = tFace;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflate.inflate(R.layout.item_eventos, parent, false);
        }
        TextView txt_titulo = (TextView) convertView.findViewById(R.id.txt_titulo);
        TextView txt_info = (TextView) convertView.findViewById(R.id.txt_info);
        TextView txt_descripcion = (TextView) convertView.findViewById(R.id.txt_descripcion);
        RelativeLayout lyt_item = (RelativeLayout) convertView.findViewById(R.id.lyt_item);

        txt_titulo.setTypeface(tFace);
        txt_info.setTypeface(tFace);
        txt_descripcion.setTypeface(tFace);

        txt_titulo.setText(items.get(position).getEvento());
        // The area comes from the host activity, not the item, so every row shows the same value.
        // The context must be a DetalleFecha or this cast throws.
        txt_info.setText("\u00c1rea: "+((DetalleFecha)context).getArea());
        txt_descripcion.setText(items.get(position).getDescripcion());

        // Hands only the row's position to DetalleFecha.verDetalle; the Evento itself is not
        // passed.
        lyt_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DetalleFecha)context).verDetalle(position);
            }
        });

        return convertView;
    }
}
