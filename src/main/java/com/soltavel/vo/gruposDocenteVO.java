/*
 * Holds one subject's id, name and modality code and name together with a list of
 * gruposPorMateriaDocenteVO entries; each scalar is a String passed through unchanged.
 */
package com.soltavel.vo;

import java.util.List;

public class gruposDocenteVO {
	String idmateria;
	String nombremateria;
	String codigomodalidadmateria;
	String nombremodalidadmateria;
	/**
	 * grupos is kept by reference: setGrupos stores the caller's list and getGrupos returns that
	 * same object, so it is null until set and changes made through either side are shared.
	 */
	List<gruposPorMateriaDocenteVO> grupos; 
	
	public String getIdmateria() {
		return idmateria;
	}
	public void setIdmateria(String idmateria) {
		this.idmateria = idmateria;
	}
	public String getNombremateria() {
		return nombremateria;
	}
	public void setNombremateria(String nombremateria) {
		this.nombremateria = nombremateria;
	}
	public String getCodigomodalidadmateria() {
		return codigomodalidadmateria;
	}
	public void setCodigomodalidadmateria(String codigomodalidadmateria) {
		this.codigomodalidadmateria = codigomodalidadmateria;
	}
	
	public String getNombremodalidadmateria() {
		return nombremodalidadmateria;
	}
	public void setNombremodalidadmateria(String nombremodalidadmateria) {
		this.nombremodalidadmateria = nombremodalidadmateria;
	}
	public List<gruposPorMateriaDocenteVO> getGrupos() {
		return grupos;
	}
	public void setGrupos(List<gruposPorMateriaDocenteVO> grupos) {
		this.grupos = grupos;
	}

}
