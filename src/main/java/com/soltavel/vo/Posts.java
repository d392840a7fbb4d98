/*
 * Post record with id, date, title, description, resource type, resource, favorite marker and its
 * comments. Only favorito has a setter here; the other fields are read-only through this class.
 * The comments are ComentariosVO items like those ComentarioAdapter shows.
 */
package com.soltavel.vo;

import java.util.ArrayList;

public class Posts {

	String idPost;
	String fecha;
	String titulo;
	String descripcion;
	String tipoRecurso;
	String recurso;
	String favorito;
	ArrayList<ComentariosVO> comentarios;

	public String getIdPost() {
		return idPost;
	}
	public String getFecha() {
		return fecha;
	}
	public String getTitulo() {
		return titulo;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public String getTipoRecurso() {
		return tipoRecurso;
	}
	public String getRecurso() {
		return recurso;
	}
	public String getFavorito() {
		return favorito;
	}
	public void setFavorito(String favorito) {
		this.favorito = favorito;
	}
	public ArrayList<ComentariosVO> getComentarios() {
		return comentarios;
	}

}
