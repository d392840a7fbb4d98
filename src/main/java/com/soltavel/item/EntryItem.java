/*
 * Holds three public strings fixed in the constructor and always answers false to isSection, so
 * callers treat it as a non-section Item.
 */
package com.soltavel.item;

public class EntryItem implements Item{

	public final String idgrupo;
	public final String nombregrupo;
    public final String codigomodalidadmateria;
 
    public EntryItem(String idgrupo, String nombregrupo,String codigomodalidadmateria) {
        this.idgrupo = idgrupo;
        this.nombregrupo = nombregrupo;
        this.codigomodalidadmateria = codigomodalidadmateria;
    }
 
	@Override
	public boolean isSection() {
		return false;
	}
}
