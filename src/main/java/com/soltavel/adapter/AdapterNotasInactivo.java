/*
 * Renders one list row per student grade record: the student's name in the given typeface, then
 * the grade, FAT and FAP values with text labels. A row is inflated only when the list offers no
 * view to recycle. Otherwise the offered view is reused and all four texts are overwritten, so no
 * value from a previous position remains.
 */
package com.soltavel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.vo.EstudiantesNotasVO;

import java.util.List;

public class AdapterNotasInactivo extends ArrayAdapter<EstudiantesNotasVO> {

	private List<EstudiantesNotasVO> items;
	private LayoutInflater inflate;
	Typeface tFace;

	public AdapterNotasInactivo(Context context, List<EstudiantesNotasVO> items, int w, int h, Typeface tFace) {
		super(context, R.layout.item_notas_inactivo, items);
		inflate = LayoutInflater.from(context);
		this.items = items;
		this.tFace = tFace;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.item_notas_inactivo, parent, false);
		}
		EstudiantesNotasVO vo = items.get(position);
		TextView txtNombre = (TextView) convertView.findViewById(R.id.txtNombreEstudiante);
		TextView txtNota = (TextView) convertView.findViewById(R.id.txtNota);
		TextView txtFAT = (TextView) convertView.findViewById(R.id.txtFAT);
		TextView txtFAP = (TextView) convertView.findViewById(R.id.txtFAP);
		txtNombre.setTypeface(tFace);
		txtNombre.setText(vo.getNameEstudiante());
		// String concatenation turns a null grade into the text "Nota: null" rather than throwing.
		txtNota.setText("Nota: " + vo.getNota());
		txtFAT.setText("FAT: " + vo.getFAT());
		txtFAP.setText("FAP: " + vo.getFAP());
		return convertView;
	}
}
