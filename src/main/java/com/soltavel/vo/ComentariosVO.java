/*
 * Comment record with id, text and date that can travel through a Parcel, for example inside an
 * Intent or Bundle. writeToParcel and the Parcel constructor must keep the same field order (id,
 * text, date), or values arrive in the wrong fields.
 */
package com.soltavel.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ComentariosVO implements Parcelable {

	String idComentario;
	String comentario;
	String fecha;

	public ComentariosVO() {
	}

	protected ComentariosVO(Parcel in) {
		idComentario = in.readString();
		comentario = in.readString();
		fecha = in.readString();
	}

	/**
	 * Required by Parcelable. The platform calls it to rebuild single objects and arrays.
	 */
	public static final Creator<ComentariosVO> CREATOR = new Creator<ComentariosVO>() {
		@Override
		public ComentariosVO createFromParcel(Parcel in) {
			return new ComentariosVO(in);
		}

		@Override
		public ComentariosVO[] newArray(int size) {
			return new ComentariosVO[size];
		}
	};

	public void setIdComentario(String idComentario) {
		this.idComentario = idComentario;
	}
	public String getComentario() {
		return comentario;
	}
	public void setComentario(String comentario) {
		this.comentario = comentario;
	}
	public String getFecha() {
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(idComentario);
		dest.writeString(comentario);
		dest.writeString(fecha);
	}

}
