/*
 * Holds the user profile returned by a successful login. AsynkIngreso fills it from the JSON reply
 * when the result code is 0 and hands it to Login.loginCorrecto. Every field, including the
 * numeric result code, is stored as a string, and all fields are null until set.
 */
package com.soltavel.vo;

public class EstudianteVO {

	/**
	 * Keeps the string form of the code that AsynkIngreso also parses as an int to choose the
	 * outcome.
	 */
	String codigoresultado;
	String mensaje;
	String idusuario;
	String rol;
	String numerodocumento;
	String fullname;
	String foto;
	String token;
	String tipodocumento;

	public String getCodigoresultado() {
		return codigoresultado;
	}
	public void setCodigoresultado(String codigoresultado) {
		this.codigoresultado = codigoresultado;
	}
	public String getMensaje() {
		return mensaje;
	}
	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}
	public String getIdusuario() {
		return idusuario;
	}
	public void setIdusuario(String idusuario) {
		this.idusuario = idusuario;
	}
	public String getRol() {
		return rol;
	}
	public void setRol(String rol) {
		this.rol = rol;
	}
	public String getNumerodocumento() {
		return numerodocumento;
	}
	public void setNumerodocumento(String numerodocumento) {
		this.numerodocumento = numerodocumento;
	}
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public String getFoto() {
		return foto;
	}
	public void setFoto(String foto) {
		this.foto = foto;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getTipodocumento() {
		return tipodocumento;
	}
	public void setTipodocumento(String tipodocumento) {
		this.tipodocumento = tipodocumento;
	}

}
