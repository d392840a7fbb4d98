/*
 * Login screen with a two-stage flow. Pressing ingresar checks that both fields are filled, signs
 * a fixed prefix plus the username and the current year with HMAC-SHA1, and sends the credentials,
 * signature, stage (tipo), role (idRol) and Firebase token through AsynkIngreso. The public
 * methods below apply the outcome: they store the user info and open the next screen, show
 * DialogRoles, switch the form to a second password, or resend with a chosen role. tipo, idRol and
 * the saved appid and signature are the state shared across these calls.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.servicios.AsynkIngreso;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Singleton;
import com.soltavel.utils.Utils;
import com.soltavel.vo.EstudianteVO;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Login extends Activity implements View.OnClickListener {
	private TextView texto_email, texto_pwd;
	private EditText email, pwd;
	private Button ingresar;
	private RelativeLayout fondo_progress;
	/**
	 * tipo is the login stage: "1" for the first password and "2" after switching to the second.
	 * idRol starts empty and is set by that switch or by a chosen role.
	 */
	String tipo, idRol = "";
	SharedPreferencesManager sharedPreferencesManager;

	String comienzoSha = "YOUR_TEST_HMAC_PREFIX";
	String keySha = "YOUR_TEST_HMAC_KEY";
	/**
	 * Set only when onClick actually sends a request; llamarServicio reuses them, so it needs such
	 * a request to have happened first.
	 */
	String appidGlobal, sha1StGlobal;
	Utils util;
	ImageView footer;
	/**
	 * Shared across screens; it receives the login type and holds the cerrarLogin flag that
	 * onResume checks.
	 */
	private static Singleton singleton = Singleton.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);
		util = new Utils();

		texto_email = (TextView) findViewById(R.id.texto_email);
		texto_pwd = (TextView) findViewById(R.id.texto_pwd);
		email = (EditText) findViewById(R.id.email);
		pwd = (EditText) findViewById(R.id.pwd);
		ingresar = (Button) findViewById(R.id.ingresar);
		footer = (ImageView) findViewById(R.id.footer);
		footer.setOnClickListener(this);

		texto_email.setTypeface(util.obtenerFuente(getApplicationContext()));
		texto_pwd.setTypeface(util.obtenerFuente(getApplicationContext()));
		email.setTypeface(util.obtenerFuente(getApplicationContext()));
		pwd.setTypeface(util.obtenerFuente(getApplicationContext()));
		ingresar.setTypeface(util.obtenerFuente(getApplicationContext()));

		ingresar.setOnClickListener(this);
		// A newly created screen always starts in the first stage.
		tipo = "1";

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer:
			Intent intent2 = new Intent(this, ActivityBosque.class);
			startActivity(intent2);
			break;
		case R.id.ingresar:
			// An empty email or password shows the empty-fields message and sends nothing; only
			// length 0 is rejected, so text made only of spaces passes.
			if (email.getText().toString().length() == 0) {
				showMessage();
			} else if (pwd.getText().toString().length() == 0) {
				showMessage();
			} else {
				String appid = "YOUR_APP_ID";
				String action = "autenticar_usuario";

				String key2 = "YOUR_HMAC_KEY";
				String data = "YOUR_HMAC_PREFIX";
				String usuario = email.getText().toString();

				Calendar c = Calendar.getInstance();
				System.out.println("Current time => " + c.getTime());
				// Only the year goes into the signed text, so a given user's signature stays the
				// same for the whole calendar year.
				SimpleDateFormat df = new SimpleDateFormat("yyyy");
				String formattedDate = df.format(c.getTime());
				String valorEnvio = "";
				try {
					// Spaces are removed anywhere in the text, so " ana maria " and "anamaria"
					// sign the same value; the username sent to AsynkIngreso is still the raw
					// field text.
					valorEnvio = data + usuario + formattedDate;
					valorEnvio = valorEnvio.trim();
					valorEnvio = valorEnvio.replaceAll(" ", "");
					// HMAC-SHA1 yields 20 bytes, which become 40 lowercase hex characters.
					String sha1St = hmacSha1(valorEnvio, key2);

					// The signature is computed before the connectivity check, but it is saved for
					// llamarServicio only when a request actually goes out.
					if (util.haveInternet(this, false)) {
						appidGlobal = appid;
						sha1StGlobal = sha1St;
						AsynkIngreso ingresoAs = new AsynkIngreso(this, appid,
								sha1St, email.getText().toString(), pwd
										.getText().toString(), action, tipo,
								idRol, SharedPreferencesManager
										.getFirebaseToken(getApplicationContext()));
						ingresoAs.execute();
					} else {
						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.no_internet),
								Toast.LENGTH_LONG).show();
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				}

			}

			break;

		default:
			break;
		}
	}

	/**
	 * Role "3" opens ActivityQr and any other role opens Home. Afterwards the form is reset to its
	 * first-stage look and emptied, while tipo and idRol keep their current values.
	 */
	public void loginCorrecto(EstudianteVO estudianteVO) {
		singleton.setTipoLogin(tipo);


		// The field order is result code, message, user id, role, document number, full name,
		// photo, token, document type; other screens split this string by comma and read fields by
		// index.
		String infoUser = estudianteVO.getCodigoresultado() + ","
				+ estudianteVO.getMensaje() + "," + estudianteVO.getIdusuario() + ","
				+ estudianteVO.getRol() + "," + estudianteVO.getNumerodocumento() + ","
				+ estudianteVO.getFullname() + "," + estudianteVO.getFoto() + "," + estudianteVO.getToken() + "," + estudianteVO.getTipodocumento();
		SharedPreferencesManager.setInfoUsuario(getApplicationContext(),
				infoUser);

		if (estudianteVO.getRol().equals("3")) {
			Intent intent = new Intent(this, ActivityQr.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, Home.class);
			startActivity(intent);
		}
		texto_email.setVisibility(View.VISIBLE);
		email.setVisibility(View.VISIBLE);
		texto_pwd.setText("Contraseña:");
		email.setText("");
		pwd.setText("");
	}

	/**
	 * popUp "si" opens DialogRoles for this activity. Any other value shows the response at the
	 * top of the screen and switches to the second password, setting tipo and idRol to "2" so the
	 * next press of ingresar sends a second-stage request.
	 */
	public void loginCorrectoSegundaClave(String respuesta, String popUp) {
		if (popUp.equals("si")) {
			DialogRoles cdd = new DialogRoles(Login.this);
			cdd.show();
		} else {
			Toast toast = Toast.makeText(getApplicationContext(), respuesta,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();

			texto_email.setVisibility(View.GONE);
			email.setVisibility(View.GONE);
			texto_pwd.setText("Ingrese su segunda contraseña:");
			ingresar.setText("Enviar");
			pwd.setText("");
			idRol = "2";
			tipo = "2";

		}
	}

	/**
	 * Resends at once with the given stage and role, reusing the appid and signature saved by
	 * onClick and whatever the email and password fields now hold.
	 */
	public void llamarServicio(String tipo, String rol) {
		idRol = rol;
		this.tipo = tipo;
		AsynkIngreso ingresoAs = new AsynkIngreso(this, appidGlobal,
				sha1StGlobal, email.getText().toString(), pwd.getText()
						.toString(), "autenticar_usuario", tipo, idRol,
				SharedPreferencesManager.getFirebaseToken(getApplicationContext()));
		ingresoAs.execute();
	}

	/**
	 * Same form switch as the second-password branch above, but with a caller-chosen stage and
	 * role and no request; the request goes out on the next press of ingresar.
	 */
	public void llamarServicioSegundaClave(String tipo, String rol) {
		texto_email.setVisibility(View.GONE);
		email.setVisibility(View.GONE);
		texto_pwd.setText("Ingrese su segunda contraseña:");
		ingresar.setText("Enviar");
		pwd.setText("");
		idRol = rol;
		this.tipo = tipo;
	}

	public void loginCorrectoMensaje(String respuesta) {
		Toast.makeText(getApplicationContext(), respuesta, Toast.LENGTH_LONG)
				.show();
	}

	public void loginErroneo() {
		Toast.makeText(getApplicationContext(),
				"Por favor verifique los datos de ingreso", Toast.LENGTH_LONG)
				.show();
	}

	public void showMessage() {
		Toast.makeText(getApplicationContext(),
				getResources().getString(R.string.campos_vacios),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, the whole app process is ended, not just this screen.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (singleton.getCerrarLogin().equals("si")) {
			// The flag is reset to "no" before finishing, so one request to close is acted on only
			// once.
			singleton.setCerrarLogin("no");
			finish();
		}
	}

	/**
	 * Both key and text are encoded with the platform default charset, so a non-ASCII username is
	 * signed in whatever bytes that charset produces.
	 */
	private static String hmacSha1(String value, String key)
			throws UnsupportedEncodingException, NoSuchAlgorithmException,
			InvalidKeyException {
		String type = "HmacSHA1";
		SecretKeySpec secret = new SecretKeySpec(key.getBytes(), type);
		Mac mac = Mac.getInstance(type);
		mac.init(secret);
		byte[] bytes = mac.doFinal(value.getBytes());
		return bytesToHex(bytes);
	}

	/**
	 * Lowercase digits, so the result reads like a lowercase hex digest.
	 */
	private final static char[] hexArray = "0123456789abcdef".toCharArray();

	/**
	 * Each byte becomes two characters, high nibble first: byte -1 gives "ff" and byte 10 gives
	 * "0a".
	 */
	private static String bytesToHex(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			// Masking with 0xFF maps negative bytes into 0..255, so the unsigned shift yields an
			// index from 0 to 15.
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

}
