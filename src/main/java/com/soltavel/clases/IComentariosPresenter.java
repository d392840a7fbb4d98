/*
 * Presenter contract with two steps: obtain the comments, then show them.
 */
package com.soltavel.clases;

public interface IComentariosPresenter {

	public void obtenerComentarios();
	public void mostrarComentarios();

}
