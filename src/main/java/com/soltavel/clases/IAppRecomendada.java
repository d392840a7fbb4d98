/*
 * View contract for recommended apps: vertical layout setup, building an AppAdapter from AppVO
 * items, and attaching it.
 */
package com.soltavel.clases;

import com.soltavel.adapter.AppAdapter;
import com.soltavel.vo.AppVO;

import java.util.ArrayList;

public interface IAppRecomendada {
	public void generarLinearLayoutVertical();
	public AppAdapter crearAdaptadorApp(ArrayList<AppVO> apps);
	public void inicializarAdaptadorApp(AppAdapter adaptador);
}
