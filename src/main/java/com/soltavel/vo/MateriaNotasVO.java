/*
 * Groups the grade records for one period and name. The list of NotasPorMateriaVO is stored and
 * returned as the same reference, so changes made through either side are shared.
 */
package com.soltavel.vo;

import java.util.List;

public class MateriaNotasVO {

	String periodo;
	String nombre;
	List<NotasPorMateriaVO> materiasList;

	public String getPeriodo() {
		return periodo;
	}
	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public List<NotasPorMateriaVO> getMateriasList() {
		return materiasList;
	}
	public void setMateriasList(List<NotasPorMateriaVO> materiasList) {
		this.materiasList = materiasList;
	}

}
