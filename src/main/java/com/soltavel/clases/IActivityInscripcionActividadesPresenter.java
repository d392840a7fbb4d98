/*
 * Presenter contract with two steps: obtain the activities, then show them.
 */
package com.soltavel.clases;

public interface IActivityInscripcionActividadesPresenter {
	public void obtenerActividades();
	public void mostrarActividades();
}
