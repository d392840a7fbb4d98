/*
 * Plain mutable holder for one corte, with every field kept as a String with no conversion or
 * checks; the package-private fields stay null until a setter runs.
 */
package com.soltavel.vo;

public class CortesVO {
	
	String idcorte;
	String numerocorte;
	String porcentajecorte;
	String fechainicialcorte;
	String fechafinalcorte;
	/**
	 * EstadoCorte and CodigoEstadoCorte begin with a capital letter, so their setters assign
	 * without this: the lower-case parameter names differ by case and do not shadow them. Keep
	 * that difference if either is renamed.
	 */
	String EstadoCorte;
	String CodigoEstadoCorte;
	public String getIdcorte() {
		return idcorte;
	}
	public void setIdcorte(String idcorte) {
		this.idcorte = idcorte;
	}
	public String getNumerocorte() {
		return numerocorte;
	}
	public void setNumerocorte(String numerocorte) {
		this.numerocorte = numerocorte;
	}
	public String getPorcentajecorte() {
		return porcentajecorte;
	}
	public void setPorcentajecorte(String porcentajecorte) {
		this.porcentajecorte = porcentajecorte;
	}
	public String getFechainicialcorte() {
		return fechainicialcorte;
	}
	public void setFechainicialcorte(String fechainicialcorte) {
		this.fechainicialcorte = fechainicialcorte;
	}
	public String getFechafinalcorte() {
		return fechafinalcorte;
	}
	public void setFechafinalcorte(String fechafinalcorte) {
		this.fechafinalcorte = fechafinalcorte;
	}
	public String getEstadoCorte() {
		return EstadoCorte;
	}
	public void setEstadoCorte(String estadoCorte) {
		EstadoCorte = estadoCorte;
	}
	public String getCodigoEstadoCorte() {
		return CodigoEstadoCorte;
	}
	public void setCodigoEstadoCorte(String codigoEstadoCorte) {
		CodigoEstadoCorte = codigoEstadoCorte;
	}

}
