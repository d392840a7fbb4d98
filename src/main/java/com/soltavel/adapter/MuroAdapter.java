/*
 * Renders wall posts in a RecyclerView with a date, title, description, an optional image and a
 * favourite star, and handles taps on comments and favourites. A comment tap opens Comentarios
 * with the post's comment list, its count and the post id. A favourite tap calls favorito, which
 * sends a Retrofit request carrying the stored auth token and user id. On code "100" it rewrites
 * the post's favorito flag in the shared muro list and rebinds every row, so the star follows the
 * new value. favoritoConfirmado is one flag shared by all rows: the callback sets it and the click
 * handlers clear it.
 */
package com.soltavel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.soltavel.R;
import com.soltavel.clases.Comentarios;
import com.soltavel.clases.MainActivity;
import com.soltavel.restAPI.Endpoints;
import com.soltavel.restAPI.adapter.RestApiAdapter;
import com.soltavel.restAPI.model.ResponseGeneral;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Utils;
import com.soltavel.vo.Posts;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adaptador para lista de items muro bienestar.
 */
public class MuroAdapter extends RecyclerView.Adapter<MuroAdapter.MuroViewHolder> {

    /**
     * Uses MainActivity's simple name, so log lines from this adapter appear under that tag.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    Utils utils = new Utils();
    private ArrayList<Posts> muro;
    /**
     * Overwritten on every bind and read only within that same bind.
     */
    private String[] fecha;
    private Activity activity;
    private boolean favoritoConfirmado = false;

    public MuroAdapter(ArrayList<Posts> muro, Activity activity) {
        this.muro = muro;
        this.activity = activity;
    }

    @Override
    public MuroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.detalle_muro_bienestar, parent, false);
        return new MuroViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final MuroViewHolder holder, final int position) {

        final Posts mu = muro.get(position);

        // Expects three dash-separated parts and shows them reversed with slashes, so "a-b-c" is
        // displayed as "c/b/a". Fewer than three parts throws ArrayIndexOutOfBoundsException.
        fecha = mu.getFecha().split("-");
        holder.tvFecha.setText(fecha[2]
                .concat("/").concat(fecha[1]
                        .concat("/").concat(fecha[0])));
        holder.tvTitulo.setText(String.valueOf(mu.getTitulo()));
        holder.tvSubtitulo.setText(String.valueOf(mu.getDescripcion()));

        holder.imgFondo.setVisibility(View.VISIBLE); // la fila reciclada pudo quedar sin imagen
        // The match uses contains, so ".png" anywhere in the resource string triggers a Picasso
        // load. For ".mp4", a pending load for this recycled view is cancelled and the image is
        // cleared, but the view stays visible. Any other resource hides the image.
        if (mu.getRecurso().contains(".png")) {
            Picasso.with(activity)
                    .load(mu.getRecurso())
                    .into(holder.imgFondo);
        } else if (mu.getRecurso().contains(".mp4")) {
            Picasso.with(activity).cancelRequest(holder.imgFondo);
            holder.imgFondo.setImageDrawable(null);
        } else {
            holder.imgFondo.setVisibility(View.GONE);
        }

        holder.llComentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (utils.haveInternet(activity, true)) {

                    Intent in = new Intent(activity, Comentarios.class);

                    Bundle bundle = new Bundle();
                    // The comments travel as a Parcelable list, so each element must be
                    // Parcelable.
                    bundle.putParcelableArrayList("mylist", mu.getComentarios());
                    in.putExtras(bundle);

                    int nComents = mu.getComentarios().size();
                    in.putExtra("contadorCom", nComents);
                    in.putExtra("id_post", mu.getIdPost());

                    activity.startActivity(in);

                }

            }
        });

        // Any value other than "0" counts as a favourite.
        if (!mu.getFavorito().equals("0")) {
            holder.imgFavStar.setImageDrawable(activity.getResources().getDrawable(R.drawable.muro_favorito_on));
        } else {
            holder.imgFavStar.setImageDrawable(activity.getResources().getDrawable(R.drawable.muro_favorito));
        }

        holder.llFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (utils.haveInternet(activity, true)) {

                    // Chooses between mark and unmark from the post's current flag, which favorito
                    // changes only after a "100" reply.
                    if (mu.getFavorito().equals("0")) {

                        // favorito returns as soon as the request is queued. After a "100" reply,
                        // the star is redrawn by the rebind that notifyDataSetChanged triggers.
                        favorito(mu.getIdPost(), "marcar", position);

                        if (favoritoConfirmado) {
                            holder.imgFavStar.setImageDrawable(activity.getResources().getDrawable(R.drawable.muro_favorito_on));
                            favoritoConfirmado = false;
                        }


                    } else {
                        favorito(mu.getIdPost(), "desmarcar", position);

                        if (favoritoConfirmado) {
                            holder.imgFavStar.setImageDrawable(activity.getResources().getDrawable(R.drawable.muro_favorito));
                            favoritoConfirmado = false;
                        }
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return muro.size();
    }

    /**
     * @param id_post Identificador del post a marcar o desmarcar como favorito
     * @param accion  Valor que identifica si realizar la accion para marcar el post
     */

    private void favorito(String id_post, final String accion, final int position) {

        final String authToken = SharedPreferencesManager.getAuthToken(activity);

        RestApiAdapter restApiAdapter = new RestApiAdapter();

        Endpoints endpoints = restApiAdapter.establecerConexionRestApiSinGson(activity);

        String infoUsuario = SharedPreferencesManager.getInfoUsuario(activity);

        String id = infoUsuario.split(",")[2];

        Call<ResponseGeneral> responseGeneralCall = endpoints.favorito(authToken, id, id_post, accion);
        responseGeneralCall.enqueue(new Callback<ResponseGeneral>() {
            @Override
            public void onResponse(Call<ResponseGeneral> call, Response<ResponseGeneral> response) {

                String code = response.isSuccessful() ? response.body().getCode() : "102"; // un error HTTP no trae cuerpo: falla como "102"
                // "100" applies the change. "102", including HTTP errors mapped to it above, shows
                // a toast. "120" and any other code do nothing.
                switch (code) {

                    case "100":

                        Posts posts = muro.get(position);

                        if (!accion.equals("marcar")) {
                            posts.setFavorito("0");
                        } else {
                            posts.setFavorito("1");
                        }

                        // Writes back the same object. notifyDataSetChanged then rebinds every
                        // visible row, so the star drawable follows the updated flag.
                        muro.set(position, posts);
                        notifyDataSetChanged();

                        favoritoConfirmado = true;

                        break;
                    case "102":
                        Toast.makeText(activity, "No se pudo realizar la operacion", Toast.LENGTH_SHORT).show();
                        break;
                    case "120":

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseGeneral> call, Throwable t) {
                // A network failure is only logged; the flag and the star stay as they were.
                Log.e(TAG, "onFailure, favorito");
            }
        });
    }

    /**
     * Holds the row views looked up once per inflated layout, for reuse across binds.
     */
    public static class MuroViewHolder extends RecyclerView.ViewHolder {

        ImageView imgFondo;
        ImageView imgFavStar;
        TextView tvFecha;
        TextView tvTitulo;
        TextView tvSubtitulo;
        View llCompartir;
        View llComentar;
        View llFav;

        public MuroViewHolder(View itemView) {
            super(itemView);
            imgFondo = (ImageView) itemView.findViewById(R.id.imgFondo);
            imgFavStar = (ImageView) itemView.findViewById(R.id.imgFavStar);
            tvFecha = (TextView) itemView.findViewById(R.id.tvFecha);
            tvTitulo = (TextView) itemView.findViewById(R.id.tvTitulo);
            tvSubtitulo = (TextView) itemView.findViewById(R.id.tvSubtitulo);
            llCompartir = itemView.findViewById(R.id.llCompartir);
            llComentar = itemView.findViewById(R.id.llComentar);
            llFav = itemView.findViewById(R.id.llFav);
        }
    }
}
