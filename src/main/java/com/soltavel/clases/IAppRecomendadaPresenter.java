/*
 * Presenter contract with two steps: obtain the apps, then show them.
 */
package com.soltavel.clases;

public interface IAppRecomendadaPresenter {
	public void obtenerApp();
	public void mostrarApp();
}
