/*
 * Shows the wellbeing menu as a grid of tappable tiles and routes each tap. Some tiles open
 * another screen of the app, some open a web page in whatever app handles ACTION_VIEW, and the
 * menu button toggles the side drawer. The streaming tile first checks connectivity, then asks the
 * REST service for the streaming list and opens the first entry's URL. Network results come back
 * through a Retrofit callback, which either starts that view intent or shows a toast.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltavel.R;
import com.soltavel.restAPI.adapter.RestApiAdapter;
import com.soltavel.restAPI.model.ResponseStreaming;
import com.soltavel.utils.Drawer;
import com.soltavel.utils.MenuLateral;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Utils;
import com.soltavel.vo.StreamingVO;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, so every tile and the menu button registered in onCreate are
 * handled by the single switch in onClick.
 */
public class ActivityBienestar extends Activity implements View.OnClickListener {

	private LinearLayout ll_eventos, ll_induccion, ll_awala, ll_actividades, ll_muroBienestar, ll_clubBeneficios, ll_eBienestar,
	ll_tipsBienestar, ll_streaming, ll_tramites, ll_moviendonos, ll_recomendadas, ll_listasMusica;
	private ImageButton menuLateralBtn;
	/**
	 * Drawer used by the menu button; it is only assigned in onCreate, after MenuLateral is built.
	 */
	private Drawer slide_me;
	private MenuLateral menui;
	/**
	 * Replaced with the server's list on each successful streaming response; only its first
	 * element is read.
	 */
	private ArrayList<StreamingVO> streaming = new ArrayList<>();
	Utils utils = new Utils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bienestar);

		// Each tile is bound and given this activity as listener; a tile that is never registered
		// here would not react, even if onClick has a case for it.
		ll_eventos = (LinearLayout) findViewById(R.id.ll_eventos);
		ll_eventos.setOnClickListener(this);

		ll_induccion = (LinearLayout) findViewById(R.id.ll_induccion);
		ll_induccion.setOnClickListener(this);

		ll_awala = (LinearLayout) findViewById(R.id.ll_awala);
		ll_awala.setOnClickListener(this);

		ll_actividades = (LinearLayout) findViewById(R.id.ll_actividades);
		ll_actividades.setOnClickListener(this);

		ll_muroBienestar = (LinearLayout) findViewById(R.id.ll_muroBienestar);
		ll_muroBienestar.setOnClickListener(this);

		ll_clubBeneficios = (LinearLayout) findViewById(R.id.ll_clubBeneficios);
		ll_clubBeneficios.setOnClickListener(this);

		ll_eBienestar = (LinearLayout) findViewById(R.id.ll_eBienestar);
		ll_eBienestar.setOnClickListener(this);

		ll_tipsBienestar = (LinearLayout) findViewById(R.id.ll_tipsBienestar);
		ll_tipsBienestar.setOnClickListener(this);

		ll_moviendonos = (LinearLayout) findViewById(R.id.ll_moviendonos);
		ll_moviendonos.setOnClickListener(this);

		ll_recomendadas = (LinearLayout) findViewById(R.id.ll_recomendadas);
		ll_recomendadas.setOnClickListener(this);

		ll_streaming = (LinearLayout) findViewById(R.id.ll_streaming);
		ll_streaming.setOnClickListener(this);

		ll_tramites = (LinearLayout) findViewById(R.id.ll_tramites);
		ll_tramites.setOnClickListener(this);

		menuLateralBtn = (ImageButton) findViewById(R.id.menuLateralBtn);
		menuLateralBtn.setOnClickListener(this);

		// The side menu is built for this activity with the value 12, and the drawer is then read
		// from the static MenuLateral.menu(); onClick's toggleLeftDrawer depends on slide_me being
		// set here.
		menui = new MenuLateral(ActivityBienestar.this, 12);
		slide_me = MenuLateral.menu();
	}

	@Override
	public void onClick(View v) {

		// Dispatch is by view id; an id with no matching case is silently ignored.
		switch (v.getId()) {

		case R.id.menuLateralBtn:
			slide_me.toggleLeftDrawer();
			break;

		case R.id.ll_eventos:
			Intent inCalendar = new Intent(this, CalendarioBienestar.class);
			startActivity(inCalendar);
			break;

		case R.id.ll_actividades:
			Intent inActividades = new Intent(this, ActivityInscripcionActividades.class);
			startActivity(inActividades);
			break;

		// External pages are opened with an implicit ACTION_VIEW intent, so the system picks the
		// browser or other handler instead of an in-app screen.
		case R.id.ll_clubBeneficios:
			Intent inBeneficios = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://www.universidad.example/bienestar-universitario/club-de-beneficios"));
			startActivity(inBeneficios);
			break;

		case R.id.ll_muroBienestar:
			Intent inBienestar = new Intent(this, MuroBienestar.class);
			startActivity(inBienestar);
			break;

		case R.id.ll_eBienestar:
			Intent inEBienestar = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.google.com"));
			startActivity(inEBienestar);
			break;

		case R.id.ll_tipsBienestar:
			Intent inTips = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://cl.selecciones.com/contenido/a183_18-tips-para-su-bienestar"));
			startActivity(inTips);
			break;

		case R.id.ll_tramites:
			Intent inTra = new Intent(this, Tramites.class);
			startActivity(inTra);
			break;

		case R.id.ll_streaming:
			// The request is only started when haveInternet reports a connection; otherwise the
			// user just gets a toast and no call is made.
			if (utils.haveInternet(ActivityBienestar.this, false)) {
				getStreaming();
			} else {
				Toast.makeText(ActivityBienestar.this, "Verifique su conexión a internet", Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.ll_awala:
			Intent inAwala = new Intent(this, Awala.class);
			startActivity(inAwala);
			break;

		case R.id.ll_induccion:
			Intent inInducc = new Intent(this, Induccion.class);
			startActivity(inInducc);
			break;

		case R.id.ll_moviendonos:
			Intent inmobiendonos = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.universidad.example/mobiendonos"));
			startActivity(inmobiendonos);
			break;

		case R.id.ll_recomendadas:
			Intent inRecomen = new Intent(this, AppRecomendada.class);
			startActivity(inRecomen);
			break;
		}
	}

	/**
	 * Metodo que obtiene la lista de streaming y abre la url del primero
	 */
	public void getStreaming() {

		// Stored user info is a comma-separated string; index 2 is used as the user id and index 7
		// as the token, so the string must have at least eight fields or the indexing throws.
		String datos_usuario = SharedPreferencesManager.getInfoUsuario(ActivityBienestar.this);
		String[] parts = datos_usuario.split(",");
		String idUsuario = parts[2];
		String token = parts[7];

		// Lenient Gson lets the response be parsed even if the server's JSON is not strictly well
		// formed.
		Gson gson = new GsonBuilder().setLenient().create();
		RestApiAdapter restApiAdapter = new RestApiAdapter();
		Call<ResponseStreaming> responseStreamingCall = restApiAdapter.establecerConexionRestApiUBosque(getApplicationContext(), gson).getStreaming(idUsuario, token, "Listar");

		// enqueue runs the call asynchronously; the activity is only touched again inside the
		// callback methods below.
		responseStreamingCall.enqueue(new Callback<ResponseStreaming>() {
			@Override
			public void onResponse(Call<ResponseStreaming> call, Response<ResponseStreaming> response) {
				// Only HTTP 200 is treated as a usable answer; any other code goes straight to the
				// generic error toast.
				if (response.code() == 200) {
					ResponseStreaming responseStreaming = response.body();
					String result = responseStreaming.getResult();
					// Because && binds tighter than ||, this reads as "null result, or OK with a
					// null or empty list". For example, a null result becomes ERROR, and so does
					// OK with zero items. Rewriting these to ERROR keeps the switch from failing
					// on null and keeps get(0) from running on an empty list. Any other result
					// string matches no case and shows nothing.
					if (result == null || result.equals("OK") && (responseStreaming.getStreamingVOS() == null || responseStreaming.getStreamingVOS().isEmpty())) {
						result = "ERROR"; // sin resultado o sin transmisiones que abrir
					}

					switch (result) {
					case "OK":
						// Only the first streaming entry is used; its URL is opened with
						// ACTION_VIEW.
						streaming = response.body().getStreamingVOS();
						Intent inStreaming = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(streaming.get(0).getUrl()));
						startActivity(inStreaming);
						break;
					case "ERROR":

						Toast.makeText(ActivityBienestar.this, "Algo ocurrio, intenta de nuevo mas tarde", Toast.LENGTH_LONG).show();
						break;
					}
				} else {
					Toast.makeText(ActivityBienestar.this, "Algo ocurrio, intenta de nuevo mas tarde", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<ResponseStreaming> call, Throwable t) {
				Log.e("ActivityBienestar", "onFailure: getStreaming");
				Toast.makeText(ActivityBienestar.this, "Algo ocurrio, intenta de nuevo mas tarde", Toast.LENGTH_LONG).show();
			}
		});
	}
}
