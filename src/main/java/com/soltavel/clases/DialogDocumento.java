/*
 * Lets the user pick one of up to three payment options before moving on to the payment gateway
 * through the payment-detail activity. Each option tap records a fixed pair of codes, marks that
 * option with the filled check drawable and the other two with the empty one, and raises a
 * selection flag. The continue button forwards the codes and closes only once that flag is set;
 * otherwise it shows a toast and the dialog stays open.
 */
package com.soltavel.clases;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavel.R;

public class DialogDocumento extends Dialog implements
		android.view.View.OnClickListener {

	public Dialog d;
	public TextView textCheckPerNatu, textCheckPerJuri, textCheckTarjeta;
	public LinearLayout lnTarjetaCredito;
	Button btnPasarelaNuevo;
	/**
	 * flagSeleccion is 0 until an option is tapped and 1 after. formaspago comes from the caller,
	 * and a value of 1 hides the card row.
	 */
	int flagSeleccion, formaspago;
	int ccOff = 0, nitOff = 0;
	ImageView imgCheckCc, imgCheckNit;
	String tipoDoc;
	/**
	 * Both codes start as "-" but are never sent in that state, because the button requires a
	 * prior selection.
	 */
	String tipoPersona = "-";
	String medioPago = "-";
	public DetallePagos activity;

	public DialogDocumento(DetallePagos a, int formaspagos) {
		super(a);
		activity = a;
		this.formaspago = formaspagos;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_pasarela);
		flagSeleccion = 0;
		textCheckPerNatu = (TextView) findViewById(R.id.textCheckPerNatu);
		textCheckPerJuri = (TextView) findViewById(R.id.textCheckPerJuri);
		textCheckTarjeta = (TextView) findViewById(R.id.textCheckTarjeta);
		lnTarjetaCredito = (LinearLayout) findViewById(R.id.lnTarjetaCredito);
		btnPasarelaNuevo = (Button) findViewById(R.id.btnPasarelaNuevo);

		// With formaspago 1 the card option is hidden, leaving only the two other choices. Any
		// other value shows all three.
		if (formaspago == 1) {
			lnTarjetaCredito.setVisibility(View.GONE);
		}

		textCheckPerNatu.setOnClickListener(this);
		textCheckPerJuri.setOnClickListener(this);
		textCheckTarjeta.setOnClickListener(this);
		btnPasarelaNuevo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.textCheckPerNatu:
			tipoPersona = "0";
			medioPago = "0";
			textCheckPerNatu
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.pagos_check1,
							0);
			textCheckPerJuri
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.pagos_check,
							0);
			textCheckTarjeta
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.pagos_check,
							0);
			flagSeleccion = 1;
			break;

		case R.id.textCheckPerJuri:
			tipoPersona = "0";
			medioPago = "1";
			textCheckPerNatu
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.pagos_check,
							0);
			textCheckPerJuri
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.pagos_check1,
							0);
			textCheckTarjeta
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.pagos_check,
							0);
			flagSeleccion = 1;
			break;

		case R.id.textCheckTarjeta:
			// The card option sends tipoPersona "1" with medioPago "9". The two other options both
			// send tipoPersona "0" and differ only in medioPago, "0" or "1".
			tipoPersona = "1";
			medioPago = "9";
			textCheckPerNatu
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.pagos_check,
							0);
			textCheckPerJuri
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.pagos_check,
							0);
			textCheckTarjeta
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.pagos_check1,
							0);
			flagSeleccion = 1;
			break;

		case R.id.btnPasarelaNuevo:

			if (flagSeleccion == 1) {
				activity.pasarApasarela(tipoPersona, medioPago);
				dismiss();
			} else {
				Toast.makeText(
						activity,
						"Debe seleccionar alguna opción",
						Toast.LENGTH_LONG)
						.show();
			}
			break;
		default:
			break;
		}
	}
}
