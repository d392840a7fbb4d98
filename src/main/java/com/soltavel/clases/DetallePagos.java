/*
 * Lists the user's payment orders and handles the actions on them. onCreate sets up the side menu
 * and, when online, starts AsynkOrdenesPago; llenarOrdenes installs the result in a
 * DetallePagosAdapter that is given this activity. The other public methods show messages for
 * orders that cannot be billed, are paid or are in progress, open a document dialog, open the
 * payment page, or offer a PDF through a share chooser.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.adapter.DetallePagosAdapter;
import com.soltavel.restAPI.ConstantesRestAPI;
import com.soltavel.servicios.AsynkOrdenesPago;
import com.soltavel.utils.Drawer;
import com.soltavel.utils.MenuLateral;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DetallePagos extends Activity implements View.OnClickListener {

	private MenuLateral menui;
	private Drawer slide_me;
	Utils util;
	ImageButton menuLateralBtnPagos;
	ListView listDetallePagos;
	List<Object> listOrdenes;
	String numOrdenPago, valorconcepto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detalle_pagos);
		util = new Utils();

		listDetallePagos = (ListView) findViewById(R.id.listDetallePagos);

		menui = new MenuLateral(this, 4);
		slide_me = menui.menu();
		menuLateralBtnPagos = (ImageButton) findViewById(R.id.menuLateralBtnPagos);
		menuLateralBtnPagos.setOnClickListener(this);

		listOrdenes = new ArrayList<Object>();
		String[] parts = SharedPreferencesManager.getInfoUsuario(getApplicationContext()).split(",");
		if (util.haveInternet(this, false)) {
			AsynkOrdenesPago asynk = new AsynkOrdenesPago(this, parts[7], parts[2], "ordenes_pago", listOrdenes);
			asynk.execute();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
	}

	public void llenarOrdenes(List<Object> listOrdenesIn) {
		listOrdenes = listOrdenesIn;
		listDetallePagos.setAdapter(new DetallePagosAdapter(this, listOrdenes, this));
	}

	public void noCarreras() {
		new Utils().retornarLogin(getApplicationContext());
		finish();
	}

	public void noPdf() {
		Toast.makeText(getApplicationContext(), "No es posible generar la factura de esta orden", Toast.LENGTH_LONG).show();
	}

	public void yaPagado() {
		Toast.makeText(getApplicationContext(), "Esta orden ya fue pagada", Toast.LENGTH_LONG).show();
	}

	public void enProceso() {
		Toast.makeText(getApplicationContext(), "Esta orden se encuentra en proceso de pago", Toast.LENGTH_LONG).show();
	}

	/**
	 * pasarApasarela reads these two fields, so ShowDoc must run first for the same order;
	 * otherwise the page address carries null or the previous order's values.
	 */
	public void ShowDoc(int formaspago, String valorconcepto, String numOrdenPago) {
		this.valorconcepto = valorconcepto;
		this.numOrdenPago = numOrdenPago;
		new DialogDocumento(this, formaspago).show();
	}

	public void pasarApasarela(String tipoPersona, String medioPago) {
		Intent intent = new Intent(this, WebPasarela.class);
		// WebPasarela receives the full page address in the KEY extra, with order, amount, person
		// type and payment method as query parameters.
		intent.putExtra("KEY", ConstantesRestAPI.URL_BASE_UBOSQUE + "pasarela.php?orden=" + numOrdenPago
				+ "&valor=" + valorconcepto + "&tipopersona=" + tipoPersona + "&mediopago=" + medioPago);
		startActivity(intent);
	}

	public void enviarEmail(File file) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/pdf");
		// The file is attached as a file URI with PDF type, and the chooser lets the user pick the
		// app that sends it.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(intent, "Enviar factura"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The side-menu button is the only click this screen handles.
		case R.id.menuLateralBtnPagos:
			slide_me.toggleLeftDrawer();
			break;
		}
	}
}
