/*
 * Pairs a subject name with its final grade, both stored and returned as unchanged Strings that
 * are null until set.
 */
package com.soltavel.vo;

public class MateriasPeriodoHistorialVO {
	
	String nombremateria;
	String notadefinitiva;
	public String getNombremateria() {
		return nombremateria;
	}
	public void setNombremateria(String nombremateria) {
		this.nombremateria = nombremateria;
	}
	public String getNotadefinitiva() {
		return notadefinitiva;
	}
	public void setNotadefinitiva(String notadefinitiva) {
		this.notadefinitiva = notadefinitiva;
	}

}
