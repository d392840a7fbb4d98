/*
 * Screen where the user writes a comment on a post, sends it to the REST service, and then reopens
 * the comment list with the new entry on top. onCreate reads the post id and the current comment
 * count from the intent. The send button checks for non-empty text and calls agregarComentario,
 * which disables the button and sends the token, text, user id and post id asynchronously. On
 * success it builds the updated list and starts the comments screen. On failure or on codes "102"
 * and "120" the button is enabled again for a retry, while any other code leaves it disabled.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.restAPI.Endpoints;
import com.soltavel.restAPI.adapter.RestApiAdapter;
import com.soltavel.restAPI.model.ResponseGeneral;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Singleton;
import com.soltavel.vo.ComentariosVO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HacerComentario extends Activity implements View.OnClickListener{

	private ImageButton imgBotonAtras;
	private Button btnComentar;
	private EditText editComentario;
	private String comentario;
	private String id_post = "";
    private static final String TAG = MainActivity.class.getSimpleName();
	private int cont = 0;
    ArrayList<ComentariosVO> arrayList = new ArrayList<ComentariosVO>();
    Singleton singleton = Singleton.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hacer_comentario);
		imgBotonAtras = (ImageButton)findViewById(R.id.imgBotonAtras);
		imgBotonAtras.setOnClickListener(this);
		btnComentar = (Button)findViewById(R.id.btnComentar);
		btnComentar.setOnClickListener(this);
		editComentario = (EditText)findViewById(R.id.editComentario);
		// The starting intent must carry extras, or getExtras returns null and the next line
		// throws. A missing contadorCom reads as 0.
		Bundle param = getIntent().getExtras();
		id_post =param.getString("id_post");
		cont =param.getInt("contadorCom");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
            case R.id.imgBotonAtras:
                onBackPressed();
                break;

            case R.id.btnComentar:
            	comentario= editComentario.getText().toString();
                if(comentario!=null && !comentario.equals("")){
                	agregarComentario();
                }else{
                    Toast.makeText(this, "Los comentarios vacíos no son válidos", Toast.LENGTH_LONG).show();
                }

            	break;
		}
	}
	
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

	private void agregarComentario(){

		// The button is disabled before the request so repeated taps cannot send the same comment
		// again while the call is pending.
		btnComentar.setEnabled(false);
        String authToken = SharedPreferencesManager.getAuthToken(this);
        RestApiAdapter restApiAdapter = new RestApiAdapter();
        Endpoints endpoints = restApiAdapter.establecerConexionRestApiSinGson(getApplicationContext());
        String infoUsuario = SharedPreferencesManager.getInfoUsuario(HacerComentario.this);

        // The stored user info is comma-separated and the user id is its third field, so it needs
        // at least three fields or the index throws.
        String[] credenciales = infoUsuario.split(",");

        String id = credenciales[2];
        Call<ResponseGeneral> responseGeneralCall =
                endpoints.agregarComentarios(authToken, comentario ,id, id_post);

        responseGeneralCall.enqueue(new Callback<ResponseGeneral>() {

            @Override
            public void onResponse(Call<ResponseGeneral> call, Response<ResponseGeneral> response) {
                String code = response.isSuccessful() ? response.body().getCode() : "102"; // un error HTTP no trae cuerpo: falla como "102"
                switch (code){
                    case "100":
                        arrayList = singleton.getComentariosVOS();
                        // Reversing, appending and reversing again puts the new comment first: [C,
                        // B, A] becomes [A, B, C], then [A, B, C, N], then [N, C, B, A].
                        Collections.reverse(arrayList);
                        ComentariosVO com1 = new ComentariosVO();
                        com1.setComentario(comentario);
                        // The new entry gets a fixed id and the device's current local time. Only
                        // the code is read from the response.
                        com1.setIdComentario("1111");
                        Date date = new Date();
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String fecha = dateFormat.format(date);
                        com1.setFecha(fecha);
                        arrayList.add(com1);
                        Collections.reverse(arrayList);
                        Intent inComen = new Intent(HacerComentario.this, Comentarios.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("mylist", arrayList);
                        inComen.putExtras(bundle);
                        inComen.putExtra("id_post", id_post);
                        // The count passed on is one more than the count received, which accounts
                        // for the comment just added.
                        inComen.putExtra("contadorCom",cont + 1);
                        startActivity(inComen);
                        finish();
                        break;
                    case "102":
                        btnComentar.setEnabled(true);
                        break;
                    case "120":
                        btnComentar.setEnabled(true);
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseGeneral> call, Throwable t) {
                Log.e(TAG, "onFailure agregarComentario");
                btnComentar.setEnabled(true);
            }
        });

	}

}
