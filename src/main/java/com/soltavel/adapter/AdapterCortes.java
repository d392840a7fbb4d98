/*
 * Renders period entries (CortesVO) as list rows, switching between two layouts inside the same
 * row view. Entries numbered 1, 2 or 3 get an ordinal label plus start, end and percentage lines.
 * An entry with id "0" instead shows only its start-date field, in a single full-width text. Any
 * other entry shows its raw number with the three detail lines. Text and visibility are set on
 * every bind, so recycled rows carry nothing over.
 */
package com.soltavel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.vo.CortesVO;

import java.util.List;

public class AdapterCortes extends ArrayAdapter<CortesVO> {

    private List<CortesVO> cortes;
    private LayoutInflater inflate;
    Context context;
    Typeface tFace;

    public AdapterCortes(Context context, List<CortesVO> cortes, Typeface tFace) {
        super(context, R.layout.item_cortes, cortes);
        inflate = LayoutInflater.from(context);
        this.cortes = cortes;
        this.context = context;
        this.tFace = tFace;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflate.inflate(R.layout.item_cortes, parent, false);
        }

        TextView txtNumCorte = (TextView) convertView.findViewById(R.id.txtNumCorte);
        TextView txtInicioCorte = (TextView) convertView.findViewById(R.id.txtInicioCorte);
        TextView txtFinalCorte = (TextView) convertView.findViewById(R.id.txtFinalCorte);
        TextView txtPorcentajeCorte = (TextView) convertView.findViewById(R.id.txtPorcentajeCorte);

        txtNumCorte.setTypeface(tFace);
        txtInicioCorte.setTypeface(tFace);
        txtFinalCorte.setTypeface(tFace);
        txtPorcentajeCorte.setTypeface(tFace);

        LinearLayout lnContFechasCortes = (LinearLayout) convertView.findViewById(R.id.lnContFechasCortes);
        TextView txtTodosCorte = (TextView) convertView.findViewById(R.id.txtTodosCorte);

        String tmpNumCorte;
        String tmpInicioCorte;
        String tmpFinalCorte;
        String tmpPorcentajeCorte;

        // Checks run in order and numerocorte is tested before idcorte, so an entry with number
        // "1" and id "0" still renders as the first period. A null numerocorte throws here.
        if(getItem(position).getNumerocorte().equals("1")){
            tmpNumCorte = "1er";

            tmpInicioCorte = "Inicia: "+getItem(position).getFechainicialcorte();
            tmpFinalCorte = "Finaliza: "+getItem(position).getFechafinalcorte();
            // Example: a percentage of "30" renders as "Porcentaje: 30%".
            tmpPorcentajeCorte = "Porcentaje: "+getItem(position).getPorcentajecorte()+"%";

            // Visibility is set in every branch because a recycled row last used for the id "0"
            // case would otherwise keep the number and dates hidden.
            txtNumCorte.setVisibility(View.VISIBLE);
            lnContFechasCortes.setVisibility(View.VISIBLE);
            txtTodosCorte.setVisibility(View.GONE);
        }else
            if(getItem(position).getNumerocorte().equals("2")){
                tmpNumCorte = "2do";

                tmpInicioCorte = "Inicia: "+getItem(position).getFechainicialcorte();
                tmpFinalCorte = "Finaliza: "+getItem(position).getFechafinalcorte();
                tmpPorcentajeCorte = "Porcentaje: "+getItem(position).getPorcentajecorte()+"%";

                txtNumCorte.setVisibility(View.VISIBLE);
                lnContFechasCortes.setVisibility(View.VISIBLE);
                txtTodosCorte.setVisibility(View.GONE);
        }else
        if(getItem(position).getNumerocorte().equals("3")){
            tmpNumCorte = "3er";

            tmpInicioCorte = "Inicia: "+getItem(position).getFechainicialcorte();
            tmpFinalCorte = "Finaliza: "+getItem(position).getFechafinalcorte();
            tmpPorcentajeCorte = "Porcentaje: "+getItem(position).getPorcentajecorte()+"%";

            txtNumCorte.setVisibility(View.VISIBLE);
            lnContFechasCortes.setVisibility(View.VISIBLE);
            txtTodosCorte.setVisibility(View.GONE);
        }else
        if(getItem(position).getIdcorte().equals("0")){
            // For the id "0" entry the start-date field holds the row's whole caption. The detail
            // strings are blanked so stale text from a reused row is cleared.
            tmpNumCorte = getItem(position).getFechainicialcorte();

            tmpInicioCorte = "";
            tmpFinalCorte = "";
            tmpPorcentajeCorte = "";

            txtNumCorte.setVisibility(View.GONE);
            lnContFechasCortes.setVisibility(View.GONE);
            txtTodosCorte.setVisibility(View.VISIBLE);
            txtTodosCorte.setText(tmpNumCorte);
        }
        else{
            // Fallback for numbers above 3: the value is shown as is, so "4" appears as "4" with
            // no ordinal suffix.
            tmpNumCorte = getItem(position).getNumerocorte();

            tmpInicioCorte = "Inicia: "+getItem(position).getFechainicialcorte();
            tmpFinalCorte = "Finaliza: "+getItem(position).getFechafinalcorte();
            tmpPorcentajeCorte = "Porcentaje: "+getItem(position).getPorcentajecorte()+"%";

            txtNumCorte.setVisibility(View.VISIBLE);
            lnContFechasCortes.setVisibility(View.VISIBLE);
            txtTodosCorte.setVisibility(View.GONE);
        }

        // Applied after the branches so every path writes all four fields; in the id "0" case
        // txtNumCorte gets the caption but stays hidden.
        txtNumCorte.setText(tmpNumCorte);
        txtInicioCorte.setText(tmpInicioCorte);
        txtFinalCorte.setText(tmpFinalCorte);
        txtPorcentajeCorte.setText(tmpPorcentajeCorte);

        return convertView;
    }
}
