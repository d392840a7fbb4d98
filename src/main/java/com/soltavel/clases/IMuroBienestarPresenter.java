/*
 * Presenter contract with two steps: obtain the wall posts, then show them.
 */
package com.soltavel.clases;

public interface IMuroBienestarPresenter {
	public void obtenerMuro();
	public void mostrarMuro();
}
