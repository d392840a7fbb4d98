/*
 * Binds wall posts to rows that show a reformatted date, a title, a description and one of three
 * media options: an image, a tap-to-play video or no media. Each row also has comment, favourite
 * and share actions. Marking or unmarking a favourite goes through favorito, which sends an
 * asynchronous request. When the server answers with code "100", favorito rewrites the post's
 * favorito flag in the shared list and calls notifyDataSetChanged, so getView runs again and draws
 * the star from the new value. Commenting opens the Comentarios screen with the post's comments
 * and finishes the current activity.
 */
package com.soltavel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;
import com.soltavel.R;
import com.soltavel.clases.Comentarios;
import com.soltavel.clases.MainActivity;
import com.soltavel.restAPI.Endpoints;
import com.soltavel.restAPI.adapter.RestApiAdapter;
import com.soltavel.restAPI.model.ResponseGeneral;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.vo.Posts;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterPosts extends ArrayAdapter<Posts> {

    private List<Posts> listMuro;
    private LayoutInflater inflate;
    Context context;
    Typeface tFace;
    Activity activity;
    /**
     * Scratch field for the split date, overwritten on every getView call.
     */
    private String[] fecha;
    /**
     * One flag for the whole adapter, not one per row. A successful favorito response sets it
     * true, and a click handler resets it once it sees it true.
     */
    private boolean favoritoConfirmado = false;
    /**
     * The log tag is taken from MainActivity's class name, so these logs appear under that tag.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    public AdapterPosts(@NonNull Context context, List<Posts> listMuro, Typeface tFace, Activity activity) {
        super(context, R.layout.detalle_muro_bienestar, listMuro);
        inflate = LayoutInflater.from(context);
        this.listMuro = listMuro;
        this.context = context;
        this.tFace = tFace;
        this.activity = activity;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflate.inflate(R.layout.detalle_muro_bienestar, parent, false);
        }

        final ImageView imgFondo = (ImageView) convertView.findViewById(R.id.imgFondo);
        final VideoView videoView = (VideoView) convertView.findViewById(R.id.videoView);
        final ImageView imgFavStar = (ImageView) convertView.findViewById(R.id.imgFavStar);
        final TextView tvFecha = (TextView) convertView.findViewById(R.id.tvFecha);
        TextView tvTitulo = (TextView) convertView.findViewById(R.id.tvTitulo);
        TextView tvSubtitulo = (TextView) convertView.findViewById(R.id.tvSubtitulo);
        LinearLayout llCompartir = (LinearLayout) convertView.findViewById(R.id.llCompartir);
        LinearLayout llComentar = (LinearLayout) convertView.findViewById(R.id.llComentar);
        LinearLayout llFav = (LinearLayout) convertView.findViewById(R.id.llFav);
        ImageView imgPlay = (ImageView) convertView.findViewById(R.id.imgPlay);
        RelativeLayout rlVideo = (RelativeLayout) convertView.findViewById(R.id.rlVideo);

        tvFecha.setTypeface(tFace);
        tvTitulo.setTypeface(tFace);
        tvSubtitulo.setTypeface(tFace);

        //Formatear fecha
        fecha = getItem(position).getFecha().split("-");
        // Expects a date with at least three '-'-separated parts, so a value like "Y-M-D" becomes
        // "D/M/Y". Fewer parts throw ArrayIndexOutOfBoundsException.
        tvFecha.setText( fecha[2].concat("/").concat(fecha[1].concat("/").concat(fecha[0])) );

        tvTitulo.setText(getItem(position).getTitulo());

        tvSubtitulo.setText( getItem(position).getDescripcion() );

        // Only an exact "imagen" loads a picture. Any type containing "video" takes the video
        // branch, and everything else hides all media.
        if (getItem(position).getTipoRecurso().equals("imagen")){
            imgPlay.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            imgFondo.setVisibility(View.VISIBLE);
            // Picasso loads the resource URL asynchronously into imgFondo.
            Picasso.with(context).load(getItem(position).getRecurso()).into(imgFondo);

        }else if (getItem(position).getTipoRecurso().contains("video")){
            imgPlay.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            imgFondo.setVisibility(View.GONE);
            // The video URI is set only when the user taps the video area, so nothing is loaded
            // while the list scrolls.
            final String path = getItem(position).getRecurso();
            rlVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoView.setVideoURI(Uri.parse(path));
                    videoView.start();
                }
            });
        }else{
            imgPlay.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            imgFondo.setVisibility(View.GONE);
        }

        llComentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Intent in = new Intent(context, Comentarios.class);
                        Bundle bundle = new Bundle();
                        // Passes the post's comments as a parcelable list under "mylist", along
                        // with their count and the post id. getComentarios must not be null here.
                        bundle.putParcelableArrayList("mylist", getItem(position).getComentarios());
                        in.putExtras(bundle);
                        int nComents = getItem(position).getComentarios().size();
                        in.putExtra("contadorCom", nComents);
                        in.putExtra("id_post",getItem(position).getIdPost());
                        context.startActivity(in);
                        // The current activity is finished after launching Comentarios, which
                        // removes it from the back stack.
                        activity.finish();
            }
        });

        // Any value other than "0" counts as a favourite, not only "1".
        if (!getItem(position).getFavorito().equals("0")){ // 1 es favorito
            imgFavStar.setImageDrawable(context.getResources().getDrawable(R.drawable.muro_favorito_on));
        }else{
            imgFavStar.setImageDrawable(context.getResources().getDrawable(R.drawable.estrellacalificacion_vacia));
        }

        llFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the post's stored flag, which changes only after the
                // server replies "100". Until then, repeated taps send the same action again.
                if (getItem(position).getFavorito().equals("0")){ // 1 es favorito
                    favorito(getItem(position).getIdPost(),"marcar",position);
                    if (favoritoConfirmado){
                        imgFavStar.setImageDrawable(context.getResources().getDrawable(R.drawable.muro_favorito_on));
                        favoritoConfirmado = false;
                    }
                }else{
                    favorito(getItem(position).getIdPost(),"desmarcar",position);
                    if(favoritoConfirmado){
                        imgFavStar.setImageDrawable(context.getResources().getDrawable(R.drawable.estrellacalificacion_vacia));
                        favoritoConfirmado = false;
                    }

                }
            }
        });

        //Compartir
        llCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                // Shares the title as the subject and the description as the body through the
                // system chooser.
                sharingIntent.setType("text/plain");
                String shareTitle = getItem(position).getTitulo();
                String shareBody = getItem(position).getDescripcion();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });

        return convertView;
    }

    /**
     * Sends accion ("marcar" or "desmarcar") for id_post with the stored auth token and user id.
     * Position is captured at call time and used to update listMuro when the reply arrives.
     */
    private void favorito(String id_post, final String accion, final int position){
        final  String authToken = SharedPreferencesManager.getAuthToken(context);
        RestApiAdapter restApiAdapter = new RestApiAdapter();
        Endpoints endpoints = restApiAdapter.establecerConexionRestApiSinGson(activity);
        // The user id is the third comma-separated field of the stored user info; fewer than three
        // fields throws ArrayIndexOutOfBoundsException.
        String id = SharedPreferencesManager.getInfoUsuario(context).split(",")[2];

        Call<ResponseGeneral> responseGeneralCall = endpoints.favorito(authToken,id,id_post,accion);
        responseGeneralCall.enqueue(new Callback<ResponseGeneral>() {
            @Override
            public void onResponse(Call<ResponseGeneral> call, Response<ResponseGeneral> response) {
                String code = response.isSuccessful() ? response.body().getCode() : "102"; // un error HTTP no trae cuerpo: falla como "102"
                // Codes other than "100" and "102" fall through the switch with no feedback to the
                // user.
                switch (code) {
                    case "100":
                        Posts posts = listMuro.get(position);
                        // Any action other than "marcar" clears the flag to "0".
                        if (!accion.equals("marcar")){
                            posts.setFavorito("0");
                        }else{
                            posts.setFavorito("1");
                        }
                        listMuro.set(position,posts);
                        // Rebinds the rows so the star reflects the updated flag.
                        AdapterPosts.this.notifyDataSetChanged();
                        favoritoConfirmado = true;
                        break;
                    case "102":
                        Toast.makeText(context, "No se pudo realizar la operacion", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseGeneral> call, Throwable t) {
                // Network or parsing failures get the same message as a "102" reply.
                Log.e(TAG, "onFailure, favorito");
                Toast.makeText(context, "No se pudo realizar la operacion", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
