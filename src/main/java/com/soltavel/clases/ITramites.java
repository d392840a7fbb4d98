package com.soltavel.clases;

import com.soltavel.adapter.TramitesAdapter;
import com.soltavel.vo.TramitesVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Interfaz donde se llaman los métodos de los tramites.
 */
public interface ITramites {
	public void generarLinearLayoutVertical();
	/**
	 * The adapter receives the procedures together with the separate docs list.
	 */
	public TramitesAdapter crearAdaptadorTramites(ArrayList<TramitesVO> tramites, List<String> docs);
	public void inicializarAdaptadorTramites(TramitesAdapter adaptador);
}
