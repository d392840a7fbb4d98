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
import com.soltavel.servicios.AsynkGruposDigNotas;
import com.soltavel.servicios.AsynkObtenerCortes;
import com.soltavel.servicios.AsynkObtenerNotas;
import com.soltavel.servicios.AsynkObtenerNotasTodas;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Singleton;
import com.soltavel.utils.Utils;
import com.soltavel.vo.CortesVO;
import com.soltavel.vo.EstudiantesNotasTodasVO;
import com.soltavel.vo.EstudiantesNotasVO;
import com.soltavel.vo.gruposDocenteVO;
import com.soltavel.vo.gruposPorMateriaDocenteVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen flow: a teacher's groups, then a tapped group's cortes dialog, then the marks of one
 * corte or of all cortes, then a marks screen. Each lookup runs in a background task that receives
 * this activity and a freshly created empty list.
 */
public class ActivityGruposDigNotas extends Activity {

	/**
	 * Declaramos el adaptador y el listview para poder mostrar los datos de los
	 * grupos en una estructura jerarquica
	 */
	EntryAdapter adapter;
	ListView listGrupDigNot;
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
	TextView txtTitGrupDigNot;
	TextView txtSubTitGrupDigNot;
	LinearLayout contNoInfoGrupDigNot;
	String[] parts;
	/**
	 * Objeto para consultar todos los cortes por grupo
	 */
	List<CortesVO> listCortes;
	/**
	 * Se declara un String para almacenar el id del grupo seleccionado
	 */
	String idGrupo;
	/**
	 * Se declara un String para almacenar el numero del corte seleccionado
	 */
	String numeroCorte;

	/**
	 * Objeto para obtener todas las notas
	 */
	List<EstudiantesNotasVO> listNotas;

	/**
	 * Para obtener las notas totales mediante un servicio Web
	 */
	List<EstudiantesNotasTodasVO> listNotasTodas;

	/**
	 * objetos para almacenar las fechas y el porcentaje del corte
	 */
	String fechaInicio;
	String fechaFinal;
	String porcentaje;

	/**
	 * Shared store used to hand large lists to the next activity instead of putting them in intent
	 * extras.
	 */
	private Singleton single = Singleton.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**
		 * Cargar el layout dentro del activity
		 */
		setContentView(R.layout.activit_grupos_dig_notas);

		/**
		 * para obtener las fuentes personalizadas
		 */
		util = new Utils();

		/**
		 * texto titulo
		 */
		txtTitGrupDigNot = (TextView) findViewById(R.id.txtTitGrupDigNot);

		/**
		 * Layaout no info
		 */
		contNoInfoGrupDigNot = (LinearLayout) findViewById(R.id.contNoInfoGrupDigNot);

		/**
		 * texto subtitulo
		 */
		txtSubTitGrupDigNot = (TextView) findViewById(R.id.txtSubTitGrupDigNot);

		/**
		 * Agregar la fuente personalizada.
		 */
		txtTitGrupDigNot.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtSubTitGrupDigNot.setTypeface(util.obtenerFuente(getApplicationContext()));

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

			AsynkGruposDigNotas asynk = new AsynkGruposDigNotas(this, parts[7], parts[2], parts[3], "obtener_grupos",
					gruposList);
			asynk.execute();

		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG)
					.show();
		}

		// llenarList calls notifyDataSetChanged on this adapter, so it must be assigned before any
		// results reach this activity. It wraps the same items list that llenarList appends to.
		adapter = new EntryAdapter(this, items, util.obtenerFuente(getApplicationContext()));
		listGrupDigNot = (ListView) findViewById(R.id.listGrupDigNot);
		listGrupDigNot.setAdapter(adapter);
		listGrupDigNot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

				// Section headers are rows too. Only non-section rows are EntryItem, so the cast
				// is safe only inside this check.
				if (!items.get(position).isSection()) {
					final EntryItem item = (EntryItem) items.get(position);

					// A new list per tap keeps the cortes of a previously tapped group out of this
					// request.
					listCortes = new ArrayList<CortesVO>();

					// Stored now because traerNotas, traerNotasTodas and the "grupo" extras all
					// read it later. A corte chosen later always refers to the last group tapped.
					idGrupo = item.idgrupo;

					// para hacer la llamada a los cortes.
					if (util.haveInternet(ActivityGruposDigNotas.this, false)) {

						AsynkObtenerCortes asynk = new AsynkObtenerCortes(ActivityGruposDigNotas.this, parts[7],
								parts[2], item.idgrupo, "obtener_cortes", listCortes);
						asynk.execute();

					} else {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet),
								Toast.LENGTH_LONG).show();
					}

				}
			}
		});

	}

	/**
	 * Llena la lista con una seccion por materia y un elemento por cada grupo.
	 * 
	 * @param gruposListTemp
	 */
	public void llenarList(List<gruposDocenteVO> gruposListTemp) {

		gruposList = gruposListTemp;

		int h, a;
		// Appends without clearing items, so a second call duplicates rows. Empty input only
		// notifies the adapter. Example: two subjects with 2 and 1 groups give 5 rows: section,
		// entry, entry, section, entry.
		if (gruposListTemp.size() != 0) {
			for (h = 0; h < gruposListTemp.size(); h++) {

				gruposDocenteVO gruposVo = gruposListTemp.get(h);

				items.add(new SectionItem(gruposVo.getNombremateria()));

				for (a = 0; a < gruposVo.getGrupos().size(); a++) {

					gruposPorMateriaDocenteVO grupoObj = gruposVo.getGrupos().get(a);
					// Every group row carries its subject's modality code, not its own.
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

		contNoInfoGrupDigNot.setVisibility(View.VISIBLE);
		listGrupDigNot.setVisibility(View.GONE);

	}

	/**
	 * Mostrar información que no hay cortes que mostrar.
	 */
	public void noInfo() {

		Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_cortes), Toast.LENGTH_LONG).show();
	}

	/**
	 * 
	 * Se muestra la lista de los cortes para digitar las notas.
	 * 
	 * @param cortes
	 */
	public void mostrarCortes(List<CortesVO> cortes) {

		DialogCortes cdd = new DialogCortes(this, cortes);
		cdd.show();
	}

	/**
	 * Consulta las notas del corte seleccionado.
	 * 
	 * @param idCorte
	 * @param numeroCorte
	 * @param fechaInicio
	 * @param fechaFinal
	 * @param porcentaje
	 */
	public void traerNotas(String idCorte, String numeroCorte, String fechaInicio, String fechaFinal, String porcentaje) {

		// Corte details are kept in fields so mostrarNotasActivity can forward them as extras once
		// the marks arrive.
		listNotas = new ArrayList<EstudiantesNotasVO>();
		this.numeroCorte = numeroCorte;
		this.fechaInicio = fechaInicio;
		this.fechaFinal = fechaFinal;
		this.porcentaje = porcentaje;

		// para hacer la llamada a las notas del corte.
		if (util.haveInternet(ActivityGruposDigNotas.this, false)) {

			AsynkObtenerNotas asynk = new AsynkObtenerNotas(ActivityGruposDigNotas.this, parts[7], parts[2], idGrupo,
					idCorte, "obtener_notas_corte", listNotas);
			asynk.execute();

		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Consulta las notas de todos los cortes del grupo.
	 * 
	 * @param idCorte
	 * @param numeroCorte
	 * @param fechaInicio
	 * @param fechaFinal
	 * @param porcentaje
	 */
	public void traerNotasTodas(String idCorte, String numeroCorte, String fechaInicio, String fechaFinal,
			String porcentaje) {

		listNotasTodas = new ArrayList<EstudiantesNotasTodasVO>();
		this.numeroCorte = numeroCorte;
		this.fechaInicio = fechaInicio;
		this.fechaFinal = fechaFinal;
		this.porcentaje = porcentaje;

		// para hacer la llamada a las notas totales.
		if (util.haveInternet(ActivityGruposDigNotas.this, false)) {

			AsynkObtenerNotasTodas asynk = new AsynkObtenerNotasTodas(ActivityGruposDigNotas.this, parts[7], parts[2],
					idGrupo, "obtener_Total_notas", listNotasTodas);
			asynk.execute();

		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Abre la pantalla de notas activa o inactiva segun el acceso.
	 * 
	 * @param listNotasTemp
	 * @param acceso
	 * @param NombreMateria
	 * @param TotalEstudiantes
	 * @param codigomateria
	 * @param nombregrupo
	 * @param idcorte
	 * @param actAcdemica
	 * @param ActPracticas
	 */
	public void mostrarNotasActivity(List<EstudiantesNotasVO> listNotasTemp, String acceso, String NombreMateria,
			String TotalEstudiantes, String codigomateria, String nombregrupo, String idcorte, String actAcdemica,
			String ActPracticas) {

		// Stored before checking acceso, so the Singleton is updated even when no screen opens.
		single.setListNotasTemp(listNotasTemp);

		// acceso must not be null. "0" opens the inactive screen, "1" opens the active one with
		// extra corte and subject data, and any other value opens nothing.
		if (acceso.equals("0")) {
			Intent intentInActivo = new Intent(this, ActivityDigitarNotasInactivo.class);
			intentInActivo.putExtra("nombreMateria", NombreMateria);
			intentInActivo.putExtra("grupo", idGrupo);
			intentInActivo.putExtra("noEstudiantes", TotalEstudiantes);
			intentInActivo.putExtra("noCorte", numeroCorte);
			// The key is "fechaFin" while the field is fechaFinal. The receiving screen must use
			// the key.
			intentInActivo.putExtra("fechaInicio", fechaInicio);
			intentInActivo.putExtra("fechaFin", fechaFinal);
			intentInActivo.putExtra("porcentaje", porcentaje);
			startActivity(intentInActivo);
		} else if (acceso.equals("1")) {

			Intent intentDicNotas = new Intent(this, ActivityDigitarNotasActivo.class);
			intentDicNotas.putExtra("nombreMateria", NombreMateria);
			intentDicNotas.putExtra("grupo", idGrupo);
			intentDicNotas.putExtra("noEstudiantes", TotalEstudiantes);
			intentDicNotas.putExtra("noCorte", numeroCorte);
			intentDicNotas.putExtra("fechaInicio", fechaInicio);
			intentDicNotas.putExtra("fechaFin", fechaFinal);
			intentDicNotas.putExtra("porcentaje", porcentaje);

			/**
			 * PAra enviar infor al as notas
			 */
			intentDicNotas.putExtra("idcorte", idcorte);
			intentDicNotas.putExtra("codigomateria", codigomateria);
			intentDicNotas.putExtra("nombregrupo", nombregrupo);
			intentDicNotas.putExtra("actAcdemica", actAcdemica);
			intentDicNotas.putExtra("ActPracticas", ActPracticas);

			startActivity(intentDicNotas);
		}

	}

	/**
	 * Abre la pantalla con las notas de todos los cortes.
	 * 
	 * @param listNotasTemp
	 * @param NombreMateria
	 * @param TotalEstudiantes
	 */
	public void mostrarNotasTodasActivity(List<EstudiantesNotasTodasVO> listNotasTemp, String NombreMateria,
			String TotalEstudiantes) {

		// Must run before startActivity, because ActivityDigitarNotasTodos reads this list in
		// onCreate.
		single.setListNotasTodaTemp(listNotasTemp);

		Intent intentTodos = new Intent(this, ActivityDigitarNotasTodos.class);
		intentTodos.putExtra("nombreMateria", NombreMateria);
		intentTodos.putExtra("grupo", idGrupo);
		intentTodos.putExtra("noEstudiantes", TotalEstudiantes);

		startActivity(intentTodos);

	}
}
