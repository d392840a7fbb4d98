/*
 * Plain holder for an app entry's name, description, URL and icon resource id. The icon can be
 * set, but this class offers no getter for it.
 */
package com.soltavel.vo;

public class AppVO {

	String nombre;
	String descripcion;
	String url;
	int icon;

	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}

}
