/*
 * Row data for a student list: codes, program, name, document type and number, user name and an
 * absence flag. Only the code, name and flag can be read back through this class. The remaining
 * fields have setters only.
 */
package com.soltavel.vo;

public class EstudiantesListVO {

	String codigoestudiante;
	String codigocarrera;
	String programa;
	String nombreestudiante;
	String tipodocumento;
	String numerodocumento;
	String usuario;
	/**
	 * A primitive boolean, so a student is not marked absent until setInasistenicia(true) is
	 * called.
	 */
	boolean inasistenicia;

	public String getCodigoestudiante() {
		return codigoestudiante;
	}
	public void setCodigoestudiante(String codigoestudiante) {
		this.codigoestudiante = codigoestudiante;
	}
	public void setCodigocarrera(String codigocarrera) {
		this.codigocarrera = codigocarrera;
	}
	public void setPrograma(String programa) {
		this.programa = programa;
	}
	public String getNombreestudiante() {
		return nombreestudiante;
	}
	public void setNombreestudiante(String nombreestudiante) {
		this.nombreestudiante = nombreestudiante;
	}
	public void setTipodocumento(String tipodocumento) {
		this.tipodocumento = tipodocumento;
	}
	public void setNumerodocumento(String numerodocumento) {
		this.numerodocumento = numerodocumento;
	}
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
	public boolean isInasistenicia() {
		return inasistenicia;
	}
	public void setInasistenicia(boolean inasistenicia) {
		this.inasistenicia = inasistenicia;
	}

}
