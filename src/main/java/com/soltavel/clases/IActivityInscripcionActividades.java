/*
 * View contract for the activity-registration list: set up a vertical layout, build an
 * InscripcionAdapter from Actividades, and attach it.
 */
package com.soltavel.clases;

import com.soltavel.adapter.InscripcionAdapter;
import com.soltavel.vo.Actividades;

import java.util.ArrayList;

public interface IActivityInscripcionActividades {
	public void generarLinearLayoutVertical();
	public InscripcionAdapter crearAdaptadorInscripciones(ArrayList<Actividades> actividades);
	public void inicializarAdaptadorInscripciones(InscripcionAdapter adaptador);
}
