/*
 * Holds a subject's code and name as strings. Its accessors do no validation or conversion.
 */
package com.soltavel.vo;

public class MateriaDocenteVO {

	String codigomateria;
	String nombremateria;

	public String getCodigomateria() {
		return codigomateria;
	}
	public void setCodigomateria(String codigomateria) {
		this.codigomateria = codigomateria;
	}
	public String getNombremateria() {
		return nombremateria;
	}
	public void setNombremateria(String nombremateria) {
		this.nombremateria = nombremateria;
	}

}
