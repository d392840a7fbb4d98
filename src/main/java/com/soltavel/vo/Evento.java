/*
 * Describes one institutional calendar event: title, place, person in charge, start and end dates,
 * start and end times, image URL and description, all as strings. SingletonEventos holds lists of
 * these. The id, person in charge, end date and end time can be set but have no getters here.
 * Readers of this class therefore see only the other six fields.
 */
package com.soltavel.vo;

public class Evento {

	String idCalendarioInstitucional;
	String evento;
	String lugar;
	String responsable;
	String fechaInicial;
	String fechaFin;
	String horaInicio;
	String horaFin;
	String imagenUrl;
	String descripcion;

	public void setIdCalendarioInstitucional(String idCalendarioInstitucional) {
		this.idCalendarioInstitucional = idCalendarioInstitucional;
	}
	public String getEvento() {
		return evento;
	}
	public void setEvento(String evento) {
		this.evento = evento;
	}
	public String getLugar() {
		return lugar;
	}
	public void setLugar(String lugar) {
		this.lugar = lugar;
	}
	public void setResponsable(String responsable) {
		this.responsable = responsable;
	}
	public String getFechaInicial() {
		return fechaInicial;
	}
	public void setFechaInicial(String fechaInicial) {
		this.fechaInicial = fechaInicial;
	}
	public void setFechaFin(String fechaFin) {
		this.fechaFin = fechaFin;
	}
	public String getHoraInicio() {
		return horaInicio;
	}
	public void setHoraInicio(String horaInicio) {
		this.horaInicio = horaInicio;
	}
	public void setHoraFin(String horaFin) {
		this.horaFin = horaFin;
	}
	public String getImagenUrl() {
		return imagenUrl;
	}
	public void setImagenUrl(String imagenUrl) {
		this.imagenUrl = imagenUrl;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

}
