/*
 * One grade entry: the corte, its percentage, the subject and the grade, all as strings. The
 * subject can be set but cannot be read through this class.
 */
package com.soltavel.vo;

public class NotasPorMateriaVO {

	String corte;
	String porcentaje;
	String materia;
	String nota;

	public String getCorte() {
		return corte;
	}
	public void setCorte(String corte) {
		this.corte = corte;
	}
	public String getPorcentaje() {
		return porcentaje;
	}
	public void setPorcentaje(String porcentaje) {
		this.porcentaje = porcentaje;
	}
	public void setMateria(String materia) {
		this.materia = materia;
	}
	public String getNota() {
		return nota;
	}
	public void setNota(String nota) {
		this.nota = nota;
	}

}
