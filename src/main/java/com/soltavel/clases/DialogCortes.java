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

	AdapterCortes adtipo;
	ListView listCortes;
	Utils util = new Utils();
	private Singleton single = Singleton.getInstance();
	boolean selTodas = false;
	ActivityGruposDigNotas activity;
	List<CortesVO> balanceList;

	public DialogCortes(ActivityGruposDigNotas a, List<CortesVO> balanceLis) {
		super(a);
		this.activity = a;
		this.balanceList = balanceLis;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_cortes);
		adtipo = new AdapterCortes(activity,
				balanceList,
				util.obtenerFuente(activity));
		listCortes = (ListView) findViewById(R.id.listCortes);
		listCortes.setAdapter(adtipo);
		listCortes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String numeroCorte = adtipo.getItem(position).getNumerocorte();
				String fechaInicio = adtipo.getItem(position).getFechainicialcorte();
				String fechaFinal = adtipo.getItem(position).getFechafinalcorte();
				String porcentaje = adtipo.getItem(position).getPorcentajecorte();

				if(adtipo.getItem(position).getIdcorte().equals("0"))
				{
					activity.traerNotasTodas(adtipo.getItem(position).getIdcorte(),numeroCorte,fechaInicio,fechaFinal,porcentaje);
				}else{
					activity.traerNotas(
							adtipo.getItem(position).getIdcorte(),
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
