/*
 * Schedule entry that adds the assignment id sent by the teacher's row buttons.
 */
package com.soltavel.vo;

public class HorarioDocenteVO extends DetalleHorarioVO {

	String idasignacion;

	public String getIdasignacion() {
		return idasignacion;
	}
	public void setIdasignacion(String idasignacion) {
		this.idasignacion = idasignacion;
	}

}
