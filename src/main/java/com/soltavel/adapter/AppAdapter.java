/*
 * Shows recommended apps in a RecyclerView, with each row holding a name, a description, an icon
 * and a button that opens the app's URL. Icons come from a fixed local array indexed by row
 * position rather than from the AppVO. The list's order must therefore match that array.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.vo.AppVO;

import java.util.ArrayList;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

    private ArrayList<AppVO> app;
    private Activity activity;
    /**
     * Eight icons are matched to rows by position, so a list with more than eight entries throws
     * ArrayIndexOutOfBoundsException when the ninth row is bound.
     */
    private int[] icon = { R.drawable.classdojo_icon,
                           R.drawable.runtastic_icon,
                           R.drawable.nike_icon,
                           R.drawable.absworkout_icon,
                           R.drawable.afinadorguitarra_icon,
                           R.drawable.blackbinder_icon,
                           R.drawable.universaldoctorspeaker_icon,
                           R.drawable.calm_icon };

    public AppAdapter(ArrayList<AppVO> app, Activity activity) {
        this.app = app;
        this.activity = activity;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.detalle_app_recomendada, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final AppVO appVO = app.get(position);
        holder.tvTitulo.setText(String.valueOf(appVO.getNombre()));
        holder.tvSubtitulo.setText(String.valueOf(appVO.getDescripcion()));
        holder.imgIcon.setImageResource(icon[position]);
        holder.btnObtener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with the parsed URL lets the system choose which app handles it.
                // appVO is final, so the listener keeps this row's item even after the holder is
                // rebound.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appVO.getUrl()));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return app.size();
    }

    /**
     * Looks up the four views once per inflated row, so binding only sets values.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitulo;
        TextView tvSubtitulo;
        Button btnObtener;
        ImageView imgIcon;

        public AppViewHolder(View itemView) {
            super(itemView);
            tvTitulo = (TextView) itemView.findViewById(R.id.tvTitulo);
            tvSubtitulo = (TextView) itemView.findViewById(R.id.tvSubtitulo);
            btnObtener = (Button) itemView.findViewById(R.id.btnObtener);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
        }
    }
}
