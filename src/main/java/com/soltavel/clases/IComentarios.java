package com.soltavel.clases;

import com.soltavel.adapter.ComentarioAdapter;
import com.soltavel.vo.ComentariosVO;

import java.util.ArrayList;

/**
 * Interfaz para hacer el binding de lo comentarios de las publicaciones del muro. 
 */
public interface IComentarios {
	
	public void generarLinearLayoutVertical();
	/**
	 * Wraps the comments in an adapter that inicializarAdaptadorComentarios then attaches.
	 */
	public ComentarioAdapter crearAdaptadorComentarios(ArrayList<ComentariosVO> comentarios);
	public void inicializarAdaptadorComentarios(ComentarioAdapter adaptador);
	
}
