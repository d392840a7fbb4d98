/*
 * Adapter for a list that mixes section headers and entries: headers show their title, entries
 * their nombregrupo, both in the given typeface, and header rows cannot be clicked.
 */
package com.soltavel.item;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltavel.R;

import java.util.ArrayList;

public class EntryAdapter extends ArrayAdapter<Item> {

	private ArrayList<Item> items;
	private LayoutInflater inflate;
	Typeface tFace;

	public EntryAdapter(Context context, ArrayList<Item> items, Typeface tFace) {
		super(context, 0, items);
		inflate = LayoutInflater.from(context);
		this.items = items;
		this.tFace = tFace;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item i = items.get(position);
		View v;
		TextView texto;
		// Each call inflates a new view from the matching layout, since headers and entries use
		// different layouts.
		if (i.isSection()) {
			v = inflate.inflate(R.layout.item_seccion, parent, false);
			texto = (TextView) v.findViewById(R.id.txtSeccion);
			texto.setText(((SectionItem) i).title);
		} else {
			v = inflate.inflate(R.layout.item_entrada, parent, false);
			texto = (TextView) v.findViewById(R.id.txtEntrada);
			texto.setText(((EntryItem) i).nombregrupo);
		}
		texto.setTypeface(tFace);
		return v;
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for headers keeps ListView from selecting or clicking them.
		return !items.get(position).isSection();
	}
}
