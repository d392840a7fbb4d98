/*
 * Shows the period list handed in by the grade-entry activity as a dialog and turns a tap into a
 * grade request on that activity. The adapter is built in onCreate over the given list. The item
 * click reads the tapped period's number, dates and percentage, chooses between the all-periods
 * call and the single-period call by its id, and then closes the dialog.
 */
package com.soltavel.clases;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltavel.R;
import com.soltavel.adapter.AdapterCortes;
import com.soltavel.utils.Singleton;
import com.soltavel.utils.Utils;
import com.soltavel.vo.CortesVO;

import java.util.List;

public class DialogCortes extends Dialog {

	AdapterCortes adapterCortes;
	ListView listCortes;
	Utils util = new Utils();
	private Singleton single = Singleton.getInstance();
	boolean selTodas = false;
	ActivityGruposDigNotas activity;
	List<CortesVO> cortes;

	public DialogCortes(ActivityGruposDigNotas a, List<CortesVO> cortes) {
		super(a);
		this.activity = a;
		this.cortes = cortes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_cortes);
		adapterCortes = new AdapterCortes(activity,
				cortes,
				util.obtenerFuente(activity));
		listCortes = (ListView) findViewById(R.id.listCortes);
		listCortes.setAdapter(adapterCortes);
		listCortes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String numeroCorte = adapterCortes.getItem(position).getNumerocorte();
				String fechaInicio = adapterCortes.getItem(position).getFechainicialcorte();
				String fechaFinal = adapterCortes.getItem(position).getFechafinalcorte();
				String porcentaje = adapterCortes.getItem(position).getPorcentajecorte();

				// An id of "0" marks the all-periods row and goes to traerNotasTodas, while any
				// other id goes to traerNotas with the same five values. getIdcorte must not
				// return null here, or equals throws.
				if(adapterCortes.getItem(position).getIdcorte().equals("0"))
				{
					activity.traerNotasTodas(adapterCortes.getItem(position).getIdcorte(),numeroCorte,fechaInicio,fechaFinal,porcentaje);
				}else{
					activity.traerNotas(
							adapterCortes.getItem(position).getIdcorte(),
							numeroCorte,
							fechaInicio,
							fechaFinal,
							porcentaje);
				}

				dismiss();
			}
		});
	}
}
