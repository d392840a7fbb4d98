package com.soltavel.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Panel izquierdo sobre el contenido de la actividad; se agrega al contenido
 * la primera vez que se muestra (o de nuevo si setContentView lo retiro).
 */
public class Drawer {
	private final Activity activity;
	private final View panel;

	public Drawer(Activity activity, View panel) {
		this.activity = activity;
		this.panel = panel;
	}

	public void toggleLeftDrawer() {
		if (panel.getParent() == null) {
			((ViewGroup) activity.findViewById(android.R.id.content)).addView(panel);
		}
		panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
