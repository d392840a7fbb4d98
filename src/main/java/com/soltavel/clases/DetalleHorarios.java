/*
 * Shows a program's schedule for a date range as an expandable list, with one group per
 * subject-and-group header and its schedule entry as the child. onCreate reads the dates and the
 * program code and name from the extras, sets fonts and labels, and attaches DetalleHorarioAdapter
 * over two initially empty lists. If there is internet, it starts AsynkHorarioPorCarrera with
 * fields from the stored user info. recibirDetalleHorario, given a result list, appends it to both
 * lists and refreshes the adapter, and noCarreras returns to login. Only one group stays expanded
 * at a time.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.adapter.DetalleHorarioAdapter;
import com.soltavel.servicios.AsynkHorarioPorCarrera;
import com.soltavel.utils.Drawer;
import com.soltavel.utils.MenuLateral;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Utils;
import com.soltavel.vo.DetalleHorarioVO;

import java.util.ArrayList;
import java.util.List;

public class DetalleHorarios extends Activity implements View.OnClickListener{

	String formatoDeFechaActualEnviar;
	String codigoCarrera;
	String carreraStr;
	ImageButton menuLateralDetalleHorario;
	TextView txtTituloProgAcaDetalle;
	TextView txtProgAcaDetalle;
	TextView txtTituloDetalleHorario;
	TextView txtFechaDetalleHorario;
	TextView txtDiaHorarioDetalle;

	String fechaInicioServicio;
	String fechaFinServicio;
	
	DetalleHorarioAdapter adapter;
	ExpandableListView expandableList;

	/**
	 * Group headers as "materia,grupo" strings, filled in the same order as childItems, so index i
	 * in one matches index i in the other.
	 */
	private ArrayList<String> parentItems = new ArrayList<String>();

    private ArrayList<DetalleHorarioVO> childItems = new ArrayList<DetalleHorarioVO>();
	List<DetalleHorarioVO> horariosList;

	Utils util;

	private MenuLateral menui;
	private Drawer slide_me;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detalle_horario);
		util = new Utils();
		// Without extras every field below stays null; the date label then reads "Fecha: null -
		// null".
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			fechaInicioServicio = extras.getString("fechainicio");
			fechaFinServicio = extras.getString("fechafin");
			codigoCarrera = extras.getString("carrera");
			carreraStr = extras.getString("nombreCarrera");
			formatoDeFechaActualEnviar = extras.getString("fechaActual");
		}

		txtTituloDetalleHorario = (TextView) findViewById(R.id.txtTituloDetalleHorario);
		txtTituloProgAcaDetalle = (TextView) findViewById(R.id.txtTituloProgAcaDetalle);
		txtProgAcaDetalle = (TextView) findViewById(R.id.txtProgAcaDetalle);
		txtFechaDetalleHorario = (TextView) findViewById(R.id.txtFechaDetalleHorario);
		txtDiaHorarioDetalle = (TextView) findViewById(R.id.txtDiaHorarioDetalle);
		
		txtTituloDetalleHorario.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtTituloProgAcaDetalle.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtProgAcaDetalle.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtFechaDetalleHorario.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtDiaHorarioDetalle.setTypeface(util.obtenerFuente(getApplicationContext()));
		txtProgAcaDetalle.setText(carreraStr);
		txtFechaDetalleHorario.setText("Fecha: "+fechaInicioServicio+" - "+fechaFinServicio);
		txtDiaHorarioDetalle.setText(formatoDeFechaActualEnviar);

		expandableList = (ExpandableListView) findViewById(R.id.listDetalleHorario);
		expandableList.setDividerHeight(0);
		expandableList.setGroupIndicator(null);
		expandableList.setClickable(true);

		// parentItems and childItems are only appended to later, never replaced, and setChildData
		// calls notifyDataSetChanged after each fill.
		adapter = new DetalleHorarioAdapter(parentItems, childItems,util.obtenerFuente(getApplicationContext()));
		adapter.setInflater((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), this);

		expandableList.setAdapter(adapter);

		menui = new MenuLateral(this, 7);
		slide_me = MenuLateral.menu();

		menuLateralDetalleHorario = (ImageButton) findViewById(R.id.menuLateralDetalleHorario);
		menuLateralDetalleHorario.setOnClickListener(this);

		horariosList = new ArrayList<>();
		String action = "horario_usuario";
		String usuario = SharedPreferencesManager.getInfoUsuario(getApplicationContext());
		// The stored user info is a comma-separated record; fields 2, 7 and 3 go to the task, so
		// it needs at least eight fields.
		String[] usuarioArray = usuario.split(",");
		// Without internet only a toast is shown and the list stays empty.
		if (util.haveInternet(this, false)){
			AsynkHorarioPorCarrera asynk = new AsynkHorarioPorCarrera(this,usuarioArray[2],usuarioArray[7],codigoCarrera,fechaInicioServicio,fechaFinServicio,action,horariosList,usuarioArray[3]);
			asynk.execute();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}

		// Mantiene expandido solo un grupo a la vez
		expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			// -1 stands for no group expanded yet, and it is the value passed to collapseGroup on
			// the first expansion.
			int previousGroup = -1;

			@Override
			public void onGroupExpand(int groupPosition) {
				// Expanding group 3 while group 1 is open collapses 1 and records 3; re-expanding
				// the recorded group collapses nothing.
				if (groupPosition != previousGroup)
					expandableList.collapseGroup(previousGroup);
				previousGroup = groupPosition;
			}
		});
	}

	public void noCarreras() {
		util.retornarLogin(getApplicationContext());
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.menuLateralDetalleHorario:
				slide_me.toggleLeftDrawer();
				break;
			default:
				break;
		}
	}

	public void recibirDetalleHorario(List<DetalleHorarioVO> horariosListIn){
		// The size check is on the current horariosList, the list handed to the task in onCreate,
		// not on the argument; only when that list is non-empty is it replaced by horariosListIn
		// and copied into both adapter lists.
		if (horariosList.size()>0){
			horariosList = horariosListIn;
			setGroupParents();
			setChildData();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_horario), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * For example, subject "Calculo" with group "A" yields the header "Calculo,A". Each call
	 * appends again, so a second call duplicates headers.
	 */
	public void setGroupParents() 
	{
		
		for(int i=0;i<horariosList.size();i++){
			DetalleHorarioVO detalleVo = horariosList.get(i);
			String headers= detalleVo.getNombremateria()+ ","+detalleVo.getNombregrupo();
			parentItems.add(headers);
		}
	}

	/**
	 * notifyDataSetChanged is called only here, so this runs after setGroupParents to refresh once
	 * both lists are filled; repeated calls duplicate children.
	 */
	public void setChildData() {
		for(int i=0;i<horariosList.size();i++){
			DetalleHorarioVO detalleVo = horariosList.get(i);
			childItems.add(detalleVo);
		}
		adapter.notifyDataSetChanged();

	}
}
