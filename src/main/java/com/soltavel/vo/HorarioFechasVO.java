/*
 * Pairs a program name with its program code. Both are strings with plain getters and setters and
 * no checks.
 */
package com.soltavel.vo;

public class HorarioFechasVO {

	String nombrecarrera;
	String codigocarrera;

	public String getNombrecarrera() {
		return nombrecarrera;
	}
	public void setNombrecarrera(String nombrecarrera) {
		this.nombrecarrera = nombrecarrera;
	}
	public String getCodigocarrera() {
		return codigocarrera;
	}
	public void setCodigocarrera(String codigocarrera) {
		this.codigocarrera = codigocarrera;
	}

}
