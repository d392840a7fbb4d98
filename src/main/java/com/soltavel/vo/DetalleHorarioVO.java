/*
 * Carries one schedule-detail row in which every field is a String that is stored and returned
 * unchanged, with no validation or conversion; all fields are package-private and stay null until
 * set.
 */
package com.soltavel.vo;

public class DetalleHorarioVO {
	
	/**
	 * horainicio and HoraFin are separate text values, so nothing here checks that the end comes
	 * after the start or that either one has a time format.
	 */
	String docente;
	String horainicio;
	/**
	 * HoraFin, FechaAsignacion and Salon are capitalised, so their setters assign them without
	 * this, because the lower-case parameters differ by case and do not shadow the fields.
	 */
	String HoraFin;
	String instalacion;
	String bloque;
	String FechaAsignacion;
	String Salon;
	String nombremateria;
	String nombregrupo;
	String idgrupo;
	String nombredia;
	
	
	public String getDocente() {
		return docente;
	}
	public void setDocente(String docente) {
		this.docente = docente;
	}
	public String getHoraFin() {
		return HoraFin;
	}
	public void setHoraFin(String horaFin) {
		HoraFin = horaFin;
	}
	public String getHorainicio() {
		return horainicio;
	}
	public void setHorainicio(String horainicio) {
		this.horainicio = horainicio;
	}
	public String getInstalacion() {
		return instalacion;
	}
	public void setInstalacion(String instalacion) {
		this.instalacion = instalacion;
	}
	public String getBloque() {
		return bloque;
	}
	public void setBloque(String bloque) {
		this.bloque = bloque;
	}
	public String getFechaAsignacion() {
		return FechaAsignacion;
	}
	public void setFechaAsignacion(String fechaAsignacion) {
		FechaAsignacion = fechaAsignacion;
	}
	public String getSalon() {
		return Salon;
	}
	public void setSalon(String salon) {
		Salon = salon;
	}
	public String getNombremateria() {
		return nombremateria;
	}
	public void setNombremateria(String nombremateria) {
		this.nombremateria = nombremateria;
	}
	public String getNombregrupo() {
		return nombregrupo;
	}
	public void setNombregrupo(String nombregrupo) {
		this.nombregrupo = nombregrupo;
	}
	public String getIdgrupo() {
		return idgrupo;
	}
	public void setIdgrupo(String idgrupo) {
		this.idgrupo = idgrupo;
	}
	public String getNombredia() {
		return nombredia;
	}
	public void setNombredia(String nombredia) {
		this.nombredia = nombredia;
	}

}
