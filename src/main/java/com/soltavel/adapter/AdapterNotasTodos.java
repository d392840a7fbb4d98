/*
 * Renders one row per student with the name, in the given typeface, and the total grade prefixed
 * by "Total: ". A row view is inflated only when none is offered for recycling. Both texts are
 * rewritten on every call, so a reused row never shows the previous student.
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
import com.soltavel.vo.EstudiantesNotasTodasVO;

import java.util.List;

public class AdapterNotasTodos extends ArrayAdapter<EstudiantesNotasTodasVO> {

	private List<EstudiantesNotasTodasVO> items;
	private LayoutInflater inflate;
	Typeface tFace;

	public AdapterNotasTodos(Context context, List<EstudiantesNotasTodasVO> items, int w, int h, Typeface tFace) {
		super(context, R.layout.item_notas_todos, items);
		inflate = LayoutInflater.from(context);
		this.items = items;
		this.tFace = tFace;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.item_notas_todos, parent, false);
		}
		TextView txtNombre = (TextView) convertView.findViewById(R.id.txtNombreEstudiante);
		TextView txtTotal = (TextView) convertView.findViewById(R.id.txtTotalNota);
		txtNombre.setTypeface(tFace);
		// Both lookups index the constructor's list by position, so that list must cover every
		// position the adapter reports.
		txtNombre.setText(items.get(position).getNameEstudiante());
		txtTotal.setText("Total: " + items.get(position).getTotal_nota());
		return convertView;
	}
}
