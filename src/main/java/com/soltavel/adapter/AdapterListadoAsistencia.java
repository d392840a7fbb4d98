/*
 * Binds a list of student records to attendance rows, showing each student's name in the given
 * typeface and one of two check images chosen by the record's absence flag. The list passed in is
 * kept by reference, so getEstudiantes returns the same objects the rows were drawn from.
 */
package com.soltavel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.vo.EstudiantesListVO;

import java.util.List;

public class AdapterListadoAsistencia extends ArrayAdapter<EstudiantesListVO> {

	private List<EstudiantesListVO> items;
	private LayoutInflater inflate;
	Typeface tFace;

	public AdapterListadoAsistencia(Context context, List<EstudiantesListVO> items, int ancho, int alto, Typeface tFace) {
		super(context, R.layout.item_listado_asistencia, items);
		inflate = LayoutInflater.from(context);
		this.items = items;
		this.tFace = tFace;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.item_listado_asistencia, parent, false);
		}
		TextView txtNombre = (TextView) convertView.findViewById(R.id.txtNombreEstudiante);
		ImageView imgInasistencia = (ImageView) convertView.findViewById(R.id.imgInasistencia);
		txtNombre.setTypeface(tFace);
		txtNombre.setText(items.get(position).getNombreestudiante());
		// Marcado = el estudiante no asistio
		if (items.get(position).isInasistenicia()) {
			// pagos_check1 marks an absent student and pagos_check a present one; both branches
			// set the image so a recycled row never keeps the previous student's mark.
			imgInasistencia.setImageResource(R.drawable.pagos_check1);
		} else {
			imgInasistencia.setImageResource(R.drawable.pagos_check);
		}
		return convertView;
	}

	public List<EstudiantesListVO> getEstudiantes() {
		return items;
	}
}
