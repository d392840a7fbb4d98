/*
 * Holds one activity record as Gson maps it to or from JSON. Each field's @SerializedName sets its
 * JSON key, and @Expose keeps the field in when Gson is built to skip unannotated fields. Every
 * value is a String, so entries such as cupo or fechaLimite stay text and any parsing is left to
 * callers. The accessors only read or replace a field.
 */
package com.soltavel.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Actividades {
	
	@SerializedName("id")
	@Expose
	private String id;
	
	@SerializedName("nombre")
	@Expose
	private String nombre;
	
	@SerializedName("descripcion")
	@Expose
	private String descripcion;

	@SerializedName("fechaLimite")
	@Expose
	private String fechaLimite;
	
	@SerializedName("cupo")
	@Expose
	private String cupo;
	
	@SerializedName("codigoEstado")
	@Expose
	private String codigoEstado;
	
	@SerializedName("emailResponsable")
	@Expose
	private String emailResponsable;
	
	@SerializedName("url")
	@Expose
	private String url;

	@SerializedName("horaFin")
	@Expose
	private String horaFin;
	
	/**
	 * The keys "0" through "6" are bound to value0 through value6 separately from the named keys
	 * above, so a JSON object that carries both forms fills both sets of fields. A key absent from
	 * the JSON leaves its field null.
	 */
	@SerializedName("0")
	@Expose
	private String value0;
	
	@SerializedName("1")
	@Expose
	private String value1;
	
	@SerializedName("2")
	@Expose
	private String value2;
	
	@SerializedName("3")
	@Expose
	private String value3;
	
	@SerializedName("4")
	@Expose
	private String value4;
	
	@SerializedName("5")
	@Expose
	private String value5;
	
	@SerializedName("6")
	@Expose
	private String value6;

	public String getHoraFin() {
		return horaFin;
	}

	public void setHoraFin(String horaFin) {
		this.horaFin = horaFin;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Accessors for the numeric keys take the key's name, as in get0 and set0, rather than the
	 * field name value0.
	 */
	public String get0() {
		return value0;
	}

	public void set0(String value0) {
		this.value0 = value0;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String get1() {
		return value1;
	}

	public void set1(String value1) {
		this.value1 = value1;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String get2() {
		return value2;
	}

	public void set2(String value2) {
		this.value2 = value2;
	}
	
	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String get3() {
		return value3;
	}

	public void set3(String value3) {
		this.value3 = value3;
	}

	public String getFechaLimite() {
		return fechaLimite;
	}

	public void setFechaLimite(String fechaLimite) {
		this.fechaLimite = fechaLimite;
	}

	public String get4() {
		return value4;
	}

	public void set4(String value4) {
		this.value4 = value4;
	}

	public String getCupo() {
		return cupo;
	}

	public void setCupo(String cupo) {
		this.cupo = cupo;
	}

	public String get5() {
		return value5;
	}

	public void set5(String value5) {
		this.value5 = value5;
	}

	public String getCodigoEstado() {
		return codigoEstado;
	}

	public void setCodigoEstado(String codigoEstado) {
		this.codigoEstado = codigoEstado;
	}

	public String get6() {
		return value6;
	}

	public void set6(String value6) {
		this.value6 = value6;
	}

	public String getEmailResponsable() {
		return emailResponsable;
	}

	public void setEmailResponsable(String emailResponsable) {
		this.emailResponsable = emailResponsable;
	}

}
