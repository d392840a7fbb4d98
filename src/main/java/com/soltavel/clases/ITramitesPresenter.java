/*
 * Presenter contract with two steps: obtain the tramites, then show them.
 */
package com.soltavel.clases;

public interface ITramitesPresenter {
	public void obtenerTramites();
	public void mostrarTramites();
}
