/*
 * Groups periodo, nombreperiodo and a period average with a list of MateriasPeriodoHistorialVO;
 * the average is set by callers and is not computed from the list.
 */
package com.soltavel.vo;

import java.util.List;

public class PeriodosHistorialVO {
	
	String periodo;
	String nombreperiodo;
	String promedioperiodo;
	List<MateriasPeriodoHistorialVO> materiasList;
	
	/**
	 * The list is stored and returned by reference, so edits made through it are shared, and it is
	 * null until set.
	 */
	public List<MateriasPeriodoHistorialVO> getMateriasList() {
		return materiasList;
	}
	public void setMateriasList(List<MateriasPeriodoHistorialVO> materiasList) {
		this.materiasList = materiasList;
	}
	public String getPeriodo() {
		return periodo;
	}
	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}
	public String getNombreperiodo() {
		return nombreperiodo;
	}
	public void setNombreperiodo(String nombreperiodo) {
		this.nombreperiodo = nombreperiodo;
	}
	public String getPromedioperiodo() {
		return promedioperiodo;
	}
	public void setPromedioperiodo(String promedioperiodo) {
		this.promedioperiodo = promedioperiodo;
	}

}
