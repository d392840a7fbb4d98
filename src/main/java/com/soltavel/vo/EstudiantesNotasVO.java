/*
 * Holds one student's grade entry, with text fields for the grade, FAP, FAT and risk plus two
 * boolean flags; values pass through unchanged, and unset text fields are null.
 */
package com.soltavel.vo;

public class EstudiantesNotasVO {
	
	String codigoestudiante;
	String nameEstudiante;
	String nota;
	/**
	 * FAP and FAT are all capitals, so setFAP and setFAT take the parameters fAP and fAT and
	 * assign them without this.
	 */
	String FAP;
	String FAT;
	String codigoriesgo;
	String nombreriesgo;
	/**
	 * calificado and editado both start false, editado explicitly and calificado by default, and
	 * they change only through their setters; nothing here links either flag to nota.
	 */
	boolean calificado;
	String foto;
	boolean editado = false;
	
	public boolean isEditado() {
		return editado;
	}
	public void setEditado(boolean editado) {
		this.editado = editado;
	}
	public boolean isCalificado() {
		return calificado;
	}
	public void setCalificado(boolean calificado) {
		this.calificado = calificado;
	}
	public String getFoto() {
		return foto;
	}
	public void setFoto(String foto) {
		this.foto = foto;
	}
	public String getCodigoestudiante() {
		return codigoestudiante;
	}
	public void setCodigoestudiante(String codigoestudiante) {
		this.codigoestudiante = codigoestudiante;
	}
	public String getNameEstudiante() {
		return nameEstudiante;
	}
	public void setNameEstudiante(String nameEstudiante) {
		this.nameEstudiante = nameEstudiante;
	}
	public String getNota() {
		return nota;
	}
	public void setNota(String nota) {
		this.nota = nota;
	}
	
	public String getFAP() {
		return FAP;
	}
	public void setFAP(String fAP) {
		FAP = fAP;
	}
	public String getFAT() {
		return FAT;
	}
	public void setFAT(String fAT) {
		FAT = fAT;
	}
	public String getCodigoriesgo() {
		return codigoriesgo;
	}
	public void setCodigoriesgo(String codigoriesgo) {
		this.codigoriesgo = codigoriesgo;
	}
	public String getNombreriesgo() {
		return nombreriesgo;
	}
	public void setNombreriesgo(String nombreriesgo) {
		this.nombreriesgo = nombreriesgo;
	}

}
