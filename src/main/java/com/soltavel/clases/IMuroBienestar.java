/*
 * View contract for the wall: vertical layout setup, building a MuroAdapter from Posts, and
 * attaching it.
 */
package com.soltavel.clases;

import com.soltavel.adapter.MuroAdapter;
import com.soltavel.vo.Posts;

import java.util.ArrayList;

public interface IMuroBienestar {
	
	public void generarLinearLayoutVertical();
	public MuroAdapter crearAdaptadorMuro(ArrayList<Posts> posts);
	public void inicializarAdaptadorMuro(MuroAdapter adaptador);
	
}
