/*
 * Asks the teacher to choose a subject modality and reports the choice to the groups-by-teacher
 * activity. Tapping either option marks it with the filled check and clears the other. It then
 * calls pasarAsistencia with "01" for the theory option or "02" for the practice option and closes
 * the dialog at once, so the check change is seen only briefly, if at all.
 */
package com.soltavel.clases;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soltavel.R;

public class DialogModalidad extends Dialog implements
		android.view.View.OnClickListener {

	public Dialog d;
	public TextView textCheckTeorica, textCheckPractica;
	public ActivityGruposPorDocente activity;

	public DialogModalidad(ActivityGruposPorDocente a) {
		super(a);
		this.activity = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_modalidad_materia);
		textCheckTeorica = (TextView) findViewById(R.id.textCheckTeorica);
		textCheckPractica = (TextView) findViewById(R.id.textCheckPractica);
		textCheckTeorica.setOnClickListener(this);
		textCheckPractica.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.textCheckTeorica:
			textCheckTeorica
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.pagos_check1,
							0);
			textCheckPractica
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.pagos_check,
							0);
			activity
					.pasarAsistencia("01");
			dismiss();
			break;

		case R.id.textCheckPractica:
			textCheckTeorica
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.pagos_check,
							0);
			textCheckPractica
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.pagos_check1,
							0);
			activity
					.pasarAsistencia("02");
			dismiss();
			break;

		default:
			// Any other view id is ignored; only the two option views have this dialog as their
			// listener.
			break;
		}
	}
}
