/*
 * Shows one editable row per student with three text fields for the Nota, FAT and FAP values, and
 * writes each edit straight back into the matching record, marking it edited. Rows are recycled,
 * so the watchers are attached once per inflated row and find their record through the position
 * stored in each field's tag, which getView refreshes on every bind.
 */
package com.soltavel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.clases.ActivityDigitarNotasActivo;
import com.soltavel.vo.EstudiantesNotasVO;

import java.util.List;

public class AdapterNotasActivo extends ArrayAdapter<EstudiantesNotasVO> {

	/**
	 * Field ids in the same order as the campo index used by Vigilante: 0 is Nota, 1 is FAT and 2
	 * is FAP.
	 */
	private static final int[] CAMPOS = {R.id.editNota, R.id.editFAT, R.id.editFAP};
	private List<EstudiantesNotasVO> items;
	private LayoutInflater inflate;
	Typeface tFace;

	public AdapterNotasActivo(Context context, List<EstudiantesNotasVO> items, int w, int h,
			ActivityDigitarNotasActivo activity, Typeface tFace) {
		super(context, R.layout.item_notas_activo, items);
		inflate = LayoutInflater.from(context);
		this.items = items;
		this.tFace = tFace;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.item_notas_activo, parent, false);
			// Watchers are added only when the row is inflated; adding them on every bind would
			// stack several watchers on one recycled field.
			for (int i = 0; i < CAMPOS.length; i++) {
				EditText edit = (EditText) convertView.findViewById(CAMPOS[i]);
				edit.addTextChangedListener(new Vigilante(edit, i));
			}
		}
		EstudiantesNotasVO vo = items.get(position);
		TextView txtNombre = (TextView) convertView.findViewById(R.id.txtNombreEstudiante);
		txtNombre.setTypeface(tFace);
		txtNombre.setText(vo.getNameEstudiante());
		String[] valores = {vo.getNota(), vo.getFAT(), vo.getFAP()};
		for (int i = 0; i < CAMPOS.length; i++) {
			EditText edit = (EditText) convertView.findViewById(CAMPOS[i]);
			// la posicion va en el tag porque la vista se recicla
			edit.setTag(position);
			// setText fires afterTextChanged; because the tag was set just before, the watcher
			// reads the new row's record, sees the text already equals its value and returns
			// without marking it edited.
			edit.setText(valores[i]);
		}
		return convertView;
	}

	public List<EstudiantesNotasVO> getEstudiantes() {
		return items;
	}

	private class Vigilante implements TextWatcher {

		EditText edit;
		int campo;

		Vigilante(EditText edit, int campo) {
			this.edit = edit;
			this.campo = campo;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			EstudiantesNotasVO vo = items.get((Integer) edit.getTag());
			String texto = s.toString();
			String[] valores = {vo.getNota(), vo.getFAT(), vo.getFAP()};
			if (texto.equals(valores[campo])) {
				return;
			}
			if (campo == 0) {
				vo.setNota(texto);
			} else if (campo == 1) {
				vo.setFAT(texto);
			} else {
				vo.setFAP(texto);
			}
			vo.setEditado(true);
		}
	}
}
