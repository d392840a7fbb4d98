/*
 * Builds the side menu for the signed-in user's role and routes its clicks. The role is the fourth
 * comma-separated field of the stored user info. secciones keeps the indexes whose ROLES entry
 * contains that role, and titulos maps them to labels, with a logout entry added last. The
 * inflated ListView is wrapped in a Drawer kept by this object, and a static weak reference lets
 * menu() reach the most recently built one. A click either logs out or starts the activity from
 * CLASES at that section's index.
 */
package com.soltavel.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltavel.R;
import com.soltavel.clases.ActivityBienestar;
import com.soltavel.clases.ActivityCalendario;
import com.soltavel.clases.ActivityContenidos;
import com.soltavel.clases.ActivityGruposDigNotas;
import com.soltavel.clases.ActivityGruposPorDocente;
import com.soltavel.clases.ActivityHorarioDocente;
import com.soltavel.clases.ActivityMapa;
import com.soltavel.clases.AulasVirtuales;
import com.soltavel.clases.CorreoInstitucional;
import com.soltavel.clases.DetallePagos;
import com.soltavel.clases.Home;
import com.soltavel.clases.Horarios;
import com.soltavel.clases.MisNotas;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MenuLateral implements AdapterView.OnItemClickListener {

	/** Secciones del menu; la posicion es el indice que recibe el constructor. */
	public static final String[] TITULOS = {"Inicio", "Correo institucional", "Aulas virtuales", "Mis notas",
			"Pagos", "Tomar asistencia", "Digitar notas", "Horarios", "Contenidos", "Calendario",
			"Horario docente", "Mapa", "Bienestar"};
	/**
	 * Parallel to TITULOS and ROLES: all three arrays have 13 entries and share indexes, so a new
	 * section must be added at the same position in each.
	 */
	public static final Class<?>[] CLASES = {Home.class, CorreoInstitucional.class, AulasVirtuales.class,
			MisNotas.class, DetallePagos.class, ActivityGruposPorDocente.class, ActivityGruposDigNotas.class,
			Horarios.class, ActivityContenidos.class, ActivityCalendario.class, ActivityHorarioDocente.class,
			ActivityMapa.class, ActivityBienestar.class};
	/** Roles que ven cada seccion: "1" estudiante, "2" docente. */
	private static final String[] ROLES = {"12", "12", "12", "1", "1", "2", "2", "1", "12", "12", "2", "12", "12"};

	/** El menu de la ultima actividad; la referencia debil no la retiene despues de destruida. */
	private static WeakReference<Drawer> drawer;
	private final Drawer panel; // la actividad guarda este objeto, y con el su menu
	private final Activity activity;
	private final int position;
	private final List<Integer> secciones;

	public MenuLateral(Activity activity, int position) {
		this.activity = activity;
		this.position = position;
		// Index 3 is the fourth field; user info with fewer than four comma-separated parts throws
		// ArrayIndexOutOfBoundsException here.
		secciones = secciones(SharedPreferencesManager.getInfoUsuario(activity).split(",")[3]);
		List<String> titulos = titulos(secciones);
		// Added after the role's sections, so its row position equals secciones.size(), which
		// onItemClick uses to spot logout.
		titulos.add("Cerrar sesión");

		// The content view is passed only for layout parameters; attachToRoot is false, so the
		// list is added to the screen later by Drawer.toggleLeftDrawer.
		ListView lista = (ListView) LayoutInflater.from(activity).inflate(R.layout.menu_lateral,
				(ViewGroup) activity.findViewById(android.R.id.content), false);
		lista.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titulos));
		lista.setOnItemClickListener(this);
		panel = new Drawer(activity, lista);
		// Each new menu replaces the static reference, so menu() returns the drawer of the last
		// MenuLateral constructed.
		drawer = new WeakReference<>(panel);
	}

	public static Drawer menu() {
		// Needs a MenuLateral to have been built first, because drawer starts null; it returns
		// null once the owning activity and its Drawer are collected.
		return drawer.get();
	}

	public static List<Integer> secciones(String rol) {
		List<Integer> secciones = new ArrayList<>();
		for (int i = 0; i < ROLES.length; i++) {
			// Matching uses contains, so "1" picks entries "1" and "12", giving sections
			// 0,1,2,3,4,7,8,9,11,12; "2" gives 0,1,2,5,6,8,9,10,11,12; an empty role matches all
			// 13.
			if (ROLES[i].contains(rol)) {
				secciones.add(i);
			}
		}
		return secciones;
	}

	public static List<String> titulos(List<Integer> secciones) {
		List<String> titulos = new ArrayList<>();
		for (int seccion : secciones) {
			titulos.add(TITULOS[seccion]);
		}
		return titulos;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		if (i == secciones.size()) {
			new Utils().retornarLogin(activity);
		} else if (secciones.get(i) != position) {
			// parent is the menu's ListView, so the panel is hidden before the new activity
			// starts.
			parent.setVisibility(View.GONE);
			activity.startActivity(new Intent(activity, CLASES[secciones.get(i)]));
		}
	}
}
