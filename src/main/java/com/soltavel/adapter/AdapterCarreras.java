/*
 * Fills a dialog's list with entries that are each a String array: the first element is an id and
 * the second a label. The row whose id equals the id given at construction shows the checked icon.
 * Tapping any row dismisses the dialog and passes that row's id and position to the hosting
 * ActivityCalendario.
 */
package com.soltavel.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.clases.ActivityCalendario;
import com.soltavel.clases.DialogCarreras;

import java.util.ArrayList;

public class AdapterCarreras extends ArrayAdapter<String[]> {

    /**
     * Backing rows: index 0 is compared with seleccionada and sent on click, and index 1 is the
     * text shown.
     */
    private ArrayList<String[]> items;
    private LayoutInflater inflate;
    Activity context;
    Typeface tFace;
    /**
     * Id of the currently chosen entry; the comparison uses equals on the row id, so a null here
     * leaves every row unchecked.
     */
    String seleccionada;
    DialogCarreras dialogCarreras;

    public AdapterCarreras(DialogCarreras dialogCarreras, Activity context, ArrayList<String[]> items, Typeface tFace, String seleccionada) {
        super(context, R.layout.item_cortes, items);
        inflate = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.tFace = tFace;
        this.seleccionada = seleccionada;
        this.dialogCarreras = dialogCarreras;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflate.inflate(R.layout.item_carreras, parent, false);
        }
        TextView txt_carrera = (TextView) convertView.findViewById(R.id.txt_carrera);
        ImageView img_seleccionado = (ImageView) convertView.findViewById(R.id.img_seleccionado);
        LinearLayout lyt_item = (LinearLayout) convertView.findViewById(R.id.lyt_item);

        txt_carrera.setTypeface(tFace);

        txt_carrera.setText(items.get(position)[1]);

        //Se marca el elemento que esta seleccionado
        if (items.get(position)[0].equals(seleccionada)) {
            // Both branches set the icon because a recycled row view may still show a previous
            // row's check.
            img_seleccionado.setImageResource(R.drawable.pagos_check1);
        }else{
            img_seleccionado.setImageResource(R.drawable.pagos_check);
        }

        // The context must be an ActivityCalendario, since the click casts it before calling
        // cambiarCarrera; the dialog is closed first.
        lyt_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Se cierra el dialogo y se cambia a la carrera escogida de la lista
                dialogCarreras.dismiss();
                ((ActivityCalendario)context).cambiarCarrera(items.get(position)[0], position);
            }
        });

        return convertView;
    }
}
