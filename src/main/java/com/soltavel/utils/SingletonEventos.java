/*
 * Process-wide holder for the event list, created eagerly. eventos stays null until setEventos is
 * called, and callers share the stored list itself.
 */
package com.soltavel.utils;

import com.soltavel.vo.Evento;

import java.util.ArrayList;

public class SingletonEventos {
	private static SingletonEventos instance = new SingletonEventos();
	private ArrayList<Evento> eventos;

	public static SingletonEventos getInstance() {
		return instance;
	}

	public ArrayList<Evento> getEventos() {
		return eventos;
	}

	public void setEventos(ArrayList<Evento> eventos) {
		this.eventos = eventos;
	}
}
