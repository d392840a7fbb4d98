package com.soltavel.item;

public class EntryItem implements Item{

	public final String title;
	public final String subtitle;
    public final String codigomodalidadmateria;
 
    public EntryItem(String title, String subtitle,String codigomodalidadmateria) {
        this.title = title;
        this.subtitle = subtitle;
        this.codigomodalidadmateria = codigomodalidadmateria;
    }
 
	@Override
	public boolean isSection() {
		return false;
	}
}
