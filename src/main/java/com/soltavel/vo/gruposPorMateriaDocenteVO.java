/*
 * Group entry holding a group id and group name as strings, with plain getters and setters.
 */
package com.soltavel.vo;

public class gruposPorMateriaDocenteVO {

	String idgrupo;
	String nombregrupo;

	public String getIdgrupo() {
		return idgrupo;
	}
	public void setIdgrupo(String idgrupo) {
		this.idgrupo = idgrupo;
	}
	public String getNombregrupo() {
		return nombregrupo;
	}
	public void setNombregrupo(String nombregrupo) {
		this.nombregrupo = nombregrupo;
	}

}
