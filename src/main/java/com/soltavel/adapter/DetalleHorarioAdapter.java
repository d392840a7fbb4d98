/*
 * Backs an expandable list of schedule entries in which every group has exactly one child. The
 * group count comes from parentItems. Both the group header (subject and group) and the single
 * child row (day, time range, room) read the DetalleHorarioVO at the group's index in childItems.
 * setInflater must be called before the list draws any row, because both view methods inflate
 * through that field.
 */
package com.soltavel.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.vo.DetalleHorarioVO;

import java.util.ArrayList;

public class DetalleHorarioAdapter extends BaseExpandableListAdapter {

	private ArrayList<String> parentItems;
	/**
	 * Indexed by group position, not child position, so it needs at least as many entries as
	 * parentItems.
	 */
	private ArrayList<? extends DetalleHorarioVO> childItems;
	LayoutInflater inflater;
	Typeface tFace;

	public DetalleHorarioAdapter(ArrayList<String> parentItems, ArrayList<? extends DetalleHorarioVO> childItems, Typeface tFace) {
		this.parentItems = parentItems;
		this.childItems = childItems;
		this.tFace = tFace;
	}

	public void setInflater(LayoutInflater inflater, Activity activity) {
		this.inflater = inflater;
	}

	@Override
	public int getGroupCount() {
		return parentItems.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Fixed at one, so each group expands to a single row describing that entry.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentItems.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored, because the only child of a group is the entry at the group's
		// own index.
		return childItems.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they do not follow an item if the lists are reordered.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_detalle_horario_padre, parent, false);
		}
		DetalleHorarioVO vo = childItems.get(groupPosition);
		TextView txtMateria = (TextView) convertView.findViewById(R.id.txtMateriaHorario);
		TextView txtGrupo = (TextView) convertView.findViewById(R.id.txtGrupoHorario);
		txtMateria.setTypeface(tFace);
		txtGrupo.setTypeface(tFace);
		txtMateria.setText(vo.getNombremateria());
		txtGrupo.setText("Grupo: " + vo.getNombregrupo());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_detalle_horario_hijo, parent, false);
		}
		DetalleHorarioVO vo = childItems.get(groupPosition);
		TextView txtDia = (TextView) convertView.findViewById(R.id.txtDiaHorario);
		TextView txtHora = (TextView) convertView.findViewById(R.id.txtHoraHorario);
		TextView txtSalon = (TextView) convertView.findViewById(R.id.txtSalonHorario);
		txtDia.setTypeface(tFace);
		txtHora.setTypeface(tFace);
		txtSalon.setTypeface(tFace);
		txtDia.setText(vo.getNombredia());
		// Joins two fields into a range. For example, start "07:00" and end "09:00" give "07:00 -
		// 09:00".
		txtHora.setText(vo.getHorainicio() + " - " + vo.getHoraFin());
		txtSalon.setText("Salón: " + vo.getSalon() + " - " + vo.getBloque() + " - " + vo.getInstalacion());
		return convertView;
	}
}
