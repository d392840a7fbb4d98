/*
 * Extends the schedule detail adapter so each expanded child row also shows two action buttons for
 * the assignment behind that row. The base class inflates and fills the row. This class then wires
 * btnCancelarClase and btnLiberarAula to the hosting activity's abrirObservacion, passing "1" or
 * "2" together with the assignment id.
 */
package com.soltavel.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.soltavel.R;
import com.soltavel.clases.ActivityDetalleHorarioDocente;
import com.soltavel.vo.HorarioDocenteVO;

import java.util.ArrayList;

public class AdapterDetalleHorarioDocente extends DetalleHorarioAdapter {

	ActivityDetalleHorarioDocente activity;

	public AdapterDetalleHorarioDocente(ActivityDetalleHorarioDocente activity, ArrayList<String> parentItems,
			ArrayList<HorarioDocenteVO> childItems, Typeface tFace) {
		super(parentItems, childItems, tFace);
		this.activity = activity;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View v = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		// The cast holds because the constructor accepts only HorarioDocenteVO children. The id is
		// captured on every bind, so a recycled row's listeners act on the assignment it currently
		// shows.
		final String idAsignacion = ((HorarioDocenteVO) getChild(groupPosition, childPosition)).getIdasignacion();
		View btnCancelarClase = v.findViewById(R.id.btnCancelarClase);
		View btnLiberarAula = v.findViewById(R.id.btnLiberarAula);
		btnCancelarClase.setVisibility(View.VISIBLE);
		btnLiberarAula.setVisibility(View.VISIBLE);
		btnCancelarClase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.abrirObservacion("1", idAsignacion);
			}
		});
		btnLiberarAula.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.abrirObservacion("2", idAsignacion);
			}
		});
		return v;
	}
}
