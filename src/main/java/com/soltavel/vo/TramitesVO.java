/*
 * Title and subtitle pair, set by the constructor and exposed only through getters.
 */
package com.soltavel.vo;

public class TramitesVO {

	String titulo;
	String subtitulo;

	public TramitesVO(String titulo, String subtitulo) {
		this.titulo = titulo;
		this.subtitulo = subtitulo;
	}

	public String getTitulo() {
		return titulo;
	}
	public String getSubtitulo() {
		return subtitulo;
	}

}
