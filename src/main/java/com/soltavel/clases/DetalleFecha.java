/*
 * Lists the events for one calendar date and shows the detail of a chosen event on the same
 * screen. onCreate fills the header from the "fecha" extra, keeps the "facultad" extra as the
 * area, and feeds the shared SingletonEventos list to AdapterEventos. verDetalle, given a position
 * in that list, hides the list, shows the scroll view and fills it from the same singleton entry.
 * Back from the detail returns to the list instead of closing the activity.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.soltavel.R;
import com.soltavel.adapter.AdapterEventos;
import com.soltavel.utils.SingletonEventos;
import com.soltavel.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DetalleFecha extends Activity {
    SingletonEventos singletonEventos;
    TextView txtTitulo;
    TextView txtLugar;
    TextView txtHora;
    TextView txtInfo;
    TextView txtDescripcion;
    TextView txtTituloCalendario;

    ImageView imgDetalleEvento;
    ListView listEventos;
    ScrollView scrollDetalle;

    String area;

    Utils util;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detalle_fecha);

        util = new Utils();
        typeface = util.obtenerFuente(getApplicationContext());

        singletonEventos = SingletonEventos.getInstance();

        txtTituloCalendario = (TextView) findViewById(R.id.txtTituloCalendario);
        txtTitulo = (TextView) findViewById(R.id.txt_titulo);
        txtLugar = (TextView) findViewById(R.id.txt_lugar);
        txtHora = (TextView) findViewById(R.id.txt_hora);
        txtInfo = (TextView) findViewById(R.id.txt_info);
        txtDescripcion = (TextView) findViewById(R.id.txt_descripcion);
        listEventos = (ListView) findViewById(R.id.list_eventos);
        imgDetalleEvento = (ImageView) findViewById(R.id.img_detalle_evento);
        scrollDetalle = (ScrollView) findViewById(R.id.scroll_detalle);

        txtTituloCalendario.setTypeface(typeface);
        txtTitulo.setTypeface(typeface);
        txtLugar.setTypeface(typeface);
        txtHora.setTypeface(typeface);
        txtInfo.setTypeface(typeface);
        txtDescripcion.setTypeface(typeface);

        txtTituloCalendario.setText(getIntent().getStringExtra("fecha"));

        // Area name shown in each detail and returned by getArea.
        area = getIntent().getStringExtra("facultad");

        listEventos.setAdapter(new AdapterEventos(this, singletonEventos.getEventos(), typeface));
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only while the list is visible; from the detail it swaps the
        // two views back.
        if (listEventos.getVisibility() == View.VISIBLE)
            super.onBackPressed();
        else {
            listEventos.setVisibility(View.VISIBLE);
            scrollDetalle.setVisibility(View.GONE);
        }
    }

    public String getArea() {
        return area;
    }

    public void verDetalle(final int position) {
        listEventos.setVisibility(View.GONE);
        scrollDetalle.setVisibility(View.VISIBLE);

        // Start times arrive as 24-hour "HH:mm" and are shown in 12-hour form with an AM/PM marker
        // for the Spanish locale; for example, "14:30" becomes 02:30 followed by the PM marker.
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", new Locale("es"));
        SimpleDateFormat formatJson = new SimpleDateFormat("HH:mm", new Locale("es"));

        txtTitulo.setText(singletonEventos.getEventos().get(position).getEvento());
        txtLugar.setText("Lugar: " + singletonEventos.getEventos().get(position).getLugar());

        // A start time that fails to parse is only logged, so the hour view keeps the text from
        // the previously shown event.
        try {
            txtHora.setText("Hora: " + format.format(formatJson.parse(singletonEventos.getEventos().get(position).getHoraInicio())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        txtInfo.setText("\u00c1rea: " + area);
        txtDescripcion.setText(singletonEventos.getEventos().get(position).getDescripcion());

        // An empty image name hides the image view; a null name would throw NullPointerException
        // here.
        if (singletonEventos.getEventos().get(position).getImagenUrl().equals(""))
            imgDetalleEvento.setVisibility(View.GONE);
        else {
            imgDetalleEvento.setVisibility(View.VISIBLE); // un evento anterior sin imagen la pudo ocultar
            // The view's width is known only after layout, so loading waits for the next global
            // layout. The listener removes itself first, so each call loads the image once.
            imgDetalleEvento.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    imgDetalleEvento.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Resizing to the view width with height 0 lets Picasso keep the aspect ratio;
                    // skipMemoryCache bypasses Picasso's memory cache for this image.
                    Picasso.with(DetalleFecha.this)
                            .load("http://campus.example/serviciosacademicos/CalendarioInstitucional/imagen/"
                                    + singletonEventos.getEventos().get(position).getImagenUrl()).skipMemoryCache()
                            .resize(imgDetalleEvento.getWidth(), 0).into(imgDetalleEvento, new Callback() {
                        @Override
                        public void onSuccess() {
                            imgDetalleEvento.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            // A failed download hides the view instead of leaving an empty gap.
                            imgDetalleEvento.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
    }
}
