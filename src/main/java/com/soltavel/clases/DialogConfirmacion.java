/*
 * Confirmation dialog without a title, tied to the schedule detail activity. Pressing its accept
 * button dismisses the dialog and then calls the activity's cerrar.
 */
package com.soltavel.clases;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.soltavel.R;

public class DialogConfirmacion extends Dialog {

	ActivityDetalleHorarioDocente activity;
	Button btnAceptarConfirmacion;

	public DialogConfirmacion(ActivityDetalleHorarioDocente activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirmacion);

		btnAceptarConfirmacion = (Button) findViewById(R.id.btnAceptarConfirmacion);
		btnAceptarConfirmacion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				activity.cerrar();
			}
		});
	}
}
