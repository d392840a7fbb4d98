/*
 * Untitled confirmation dialog for ActivityDetalleHorarioDocente. tipoAccion "1" shows the
 * msj_cancelar_confirm string and "2" shows msj_liberar_confirm. The cancel text only dismisses
 * the dialog, while the confirm text calls servicioCancelarLiberar on the activity and then
 * dismisses it.
 */
package com.soltavel.clases;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soltavel.R;

public class DialogConfirmarLiberar extends Dialog {

	
	ActivityDetalleHorarioDocente activityDetalleHorario;
	TextView txtDialogConfLib;
	TextView txtMsjConfirLib;
	TextView txtCancelarClaseLib;
	TextView txtLiberarAulaLib;
	
	String tipoAccion;
	
	public DialogConfirmarLiberar(ActivityDetalleHorarioDocente activityDetalleHorario, String tipoAccion) {
		super(activityDetalleHorario);
		this.activityDetalleHorario = activityDetalleHorario;
		this.tipoAccion = tipoAccion;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_confirmar);
		
		txtDialogConfLib = (TextView) findViewById(R.id.txtDialogConfLib);
		txtMsjConfirLib = (TextView) findViewById(R.id.txtMsjConfirLib);
		txtCancelarClaseLib = (TextView) findViewById(R.id.txtCancelarClaseLib);
		txtLiberarAulaLib = (TextView) findViewById(R.id.txtLiberarAulaLib);
		
		// Any other value keeps the layout's default message; a null tipoAccion would throw
		// NullPointerException here.
		if (tipoAccion.equals("1")){
			txtMsjConfirLib.setText(activityDetalleHorario.getResources().getString(R.string.msj_cancelar_confirm));
		} else if (tipoAccion.equals("2")) {
			txtMsjConfirLib.setText(activityDetalleHorario.getResources().getString(R.string.msj_liberar_confirm));
		}
		
		txtCancelarClaseLib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		txtLiberarAulaLib.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same activity method runs for either action type, and the dialog closes only
				// after the call returns.
				activityDetalleHorario.servicioCancelarLiberar();
				dismiss();
			}
		});
		
	}
}
