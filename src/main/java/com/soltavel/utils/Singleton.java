/*
 * Holds values that several screens share for the life of the process: the login-close flag, the
 * login type, the selected group id, temporary grade lists and a list of comments. It has one
 * instance, built when the class loads, and reached through getInstance. Its fields are plain and
 * unsynchronized. Setters store the given list reference as it is, so later changes made through
 * that list show up to every reader.
 */
package com.soltavel.utils;

import com.soltavel.vo.ComentariosVO;
import com.soltavel.vo.EstudiantesNotasTodasVO;
import com.soltavel.vo.EstudiantesNotasVO;

import java.util.ArrayList;
import java.util.List;

public class Singleton {
	/**
	 * Eagerly created when the class is initialized, so getInstance never returns null.
	 */
	private static Singleton instance = new Singleton();
	/**
	 * Starts as "no" until some screen calls setCerrarLogin.
	 */
	private String cerrarLogin = "no";
	private String tipoLogin;
	private String idgrupo;
	private List<EstudiantesNotasVO> listNotasTemp;
	private List<EstudiantesNotasTodasVO> listNotasTodaTemp;
	private ArrayList<ComentariosVO> comentariosVOS;

	public static Singleton getInstance() {
		return instance;
	}

	public String getCerrarLogin() {
		return cerrarLogin;
	}

	public void setCerrarLogin(String cerrarLogin) {
		this.cerrarLogin = cerrarLogin;
	}

	public void setTipoLogin(String tipoLogin) {
		this.tipoLogin = tipoLogin;
	}

	public String getIdgrupo() {
		return idgrupo;
	}

	public void setIdgrupo(String idgrupo) {
		this.idgrupo = idgrupo;
	}

	public List<EstudiantesNotasVO> getListNotasTemp() {
		return listNotasTemp;
	}

	public void setListNotasTemp(List<EstudiantesNotasVO> listNotasTemp) {
		this.listNotasTemp = listNotasTemp;
	}

	public List<EstudiantesNotasTodasVO> getListNotasTodaTemp() {
		return listNotasTodaTemp;
	}

	public void setListNotasTodaTemp(List<EstudiantesNotasTodasVO> listNotasTodaTemp) {
		this.listNotasTodaTemp = listNotasTodaTemp;
	}

	public ArrayList<ComentariosVO> getComentariosVOS() {
		return comentariosVOS;
	}

	public void setComentariosVOS(ArrayList<ComentariosVO> comentariosVOS) {
		this.comentariosVOS = comentariosVOS;
	}
}
