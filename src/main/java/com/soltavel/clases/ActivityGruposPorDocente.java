package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.item.EntryAdapter;
import com.soltavel.item.EntryItem;
import com.soltavel.item.Item;
import com.soltavel.item.SectionItem;
import com.soltavel.servicios.AsynkGruposPorDocente;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Singleton;
import com.soltavel.utils.Utils;
import com.soltavel.vo.gruposDocenteVO;
import com.soltavel.vo.gruposPorMateriaDocenteVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a teacher's groups by subject. Tapping a group opens attendance directly, or first asks
 * for a modality when the subject's modality code is "03".
 */
public class ActivityGruposPorDocente extends Activity {

	/**
	 * Declaramos el adaptador y el listview para poder mostrar los datos de los
	 * grupos en una estructura jerarquica
	 */
	EntryAdapter adapter;
	ListView listGruposDocente;
	ArrayList<Item> items = new ArrayList<Item>();

	/**
	 * EL objeto que nos permite consultar los grupos x docente
	 */
	List<gruposDocenteVO> gruposList;

	/**
	 * Objeto para obterner las fuentes personalizadas.
	 */
	Utils util;

	/**
	 * Los componentes de la actividad.
	 */
	TextView txtTitGrupXDocen;
	TextView txtSubTitGrupXDocen;
	LinearLayout contNoInfoGruposDocente;

	String[] parts;

	/**
	 * Static, but it refers to the same instance as Singleton.getInstance() anywhere else.
	 */
	private static Singleton singleton = Singleton.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**
		 * Cargar el layout dentro del activity
		 */
		setContentView(R.layout.activity_grupos_x_docente);

		/**
		 * para obtener las fuentes personalizadas
		 */
		util = new Utils();

		/**
		 * texto titulo
		 */
		txtTitGrupXDocen = (TextView) findViewById(R.id.txtTitGrupXDocen);

		/**
		 * texto subtitulo
		 */
		txtSubTitGrupXDocen = (TextView) findViewById(R.id.txtSubTitGrupXDocen);

		/**
		 * Si no hay grupos
		 */
		contNoInfoGruposDocente = (LinearLayout) findViewById(R.id.contNoInfoGruposDocente);

		/**
		 * Agregar la fuente personalizada.
		 */
		txtTitGrupXDocen.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtSubTitGrupXDocen.setTypeface(util.obtenerFuente(getApplicationContext()));

		/**
		 * Para obtener la información del usuario logeado
		 */
		parts = SharedPreferencesManager.getInfoUsuario(getApplicationContext()).split(",");

		gruposList = new ArrayList<gruposDocenteVO>();

		/**
		 * Para verificar conexión a internet y obtener los datos del servicio
		 * web.
		 */
		if (util.haveInternet(this, false)) {

			AsynkGruposPorDocente asynk = new AsynkGruposPorDocente(this, parts[7], parts[2], parts[3],
					"obtener_grupos", gruposList);
			asynk.execute();

		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG)
					.show();
		}

		// Created after the task starts. It must exist before llenarList runs, since that method
		// notifies it.
		adapter = new EntryAdapter(this, items, util.obtenerFuente(getApplicationContext()));
		listGruposDocente = (ListView) findViewById(R.id.listGruposDocente);
		listGruposDocente.setAdapter(adapter);
		listGruposDocente.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

				if (!items.get(position).isSection()) {
					final EntryItem item = (EntryItem) items.get(position);

					/**
					 * Llamada al activit de tomar asistencia.
					 */
					if (item.codigomodalidadmateria.equals("03")) {
						singleton.setIdgrupo(item.idgrupo);
						DialogModalidad cdd = new DialogModalidad(ActivityGruposPorDocente.this);
						cdd.show();
					} else {
						Intent i = new Intent(getApplicationContext(), ActivityTomarAsistencia.class);
						i.putExtra("idgrupo", item.idgrupo);
						// For non-"03" groups, the modality code itself is sent as codigomateria.
						i.putExtra("codigomateria", item.codigomodalidadmateria);
						startActivity(i);
					}

				}
			}
		});

	}

	/**
	 * metodo para pasar la asistencia.
	 */
	public void pasarAsistencia(String tipoMateria) {
		Intent i = new Intent(getApplicationContext(), ActivityTomarAsistencia.class);
		i.putExtra("idgrupo", singleton.getIdgrupo());
		i.putExtra("codigomateria", tipoMateria);
		startActivity(i);
	}

	/**
	 * Llena la lista con una seccion por materia y un elemento por cada grupo.
	 * 
	 * @param gruposListTemp
	 */
	public void llenarList(List<gruposDocenteVO> gruposListTemp) {

		gruposList = gruposListTemp;

		int h, a;
		// Appends without clearing items, so repeated calls duplicate rows. Each subject adds one
		// section row followed by one row per group.
		if (gruposListTemp.size() != 0) {
			for (h = 0; h < gruposListTemp.size(); h++) {

				gruposDocenteVO gruposVo = gruposListTemp.get(h);

				items.add(new SectionItem(gruposVo.getNombremateria()));

				for (a = 0; a < gruposVo.getGrupos().size(); a++) {

					gruposPorMateriaDocenteVO grupoObj = gruposVo.getGrupos().get(a);
					items.add(new EntryItem(grupoObj.getIdgrupo(), grupoObj.getNombregrupo(), gruposVo
							.getCodigomodalidadmateria()));
				}
			}
		}

		adapter.notifyDataSetChanged();

	}

	/**
	 * Mostrar mensaje en caso de no obtenr informaciòn
	 */
	public void noDatos() {

		// Nothing in this class makes the list visible again once this runs.
		contNoInfoGruposDocente.setVisibility(View.VISIBLE);
		listGruposDocente.setVisibility(View.GONE);

	}

}
