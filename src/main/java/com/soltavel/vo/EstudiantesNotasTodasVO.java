/*
 * Holds one student's row for an all-grades listing as Strings, including a total grade and a risk
 * code and name; nothing here is computed or checked, and unset fields are null.
 */
package com.soltavel.vo;

public class EstudiantesNotasTodasVO {
	
	String codigoestudiante;
	String nameEstudiante;
	String foto;
	String codigoriesgo;
	String nombreriesgo;
	/**
	 * Total_nota is capitalised, so setTotal_nota assigns it without this; the total is kept as
	 * text and is not derived from any other field.
	 */
	String Total_nota;
	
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
	public String getTotal_nota() {
		return Total_nota;
	}
	public void setTotal_nota(String total_nota) {
		Total_nota = total_nota;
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
	public String getFoto() {
		return foto;
	}
	public void setFoto(String foto) {
		this.foto = foto;
	}

}
