/*
 * Fetches schedule entries for the codigoCarrera and date range passed in the Intent and shows
 * them as an expandable list, one group per entry. It also runs a cancel-or-release flow on one
 * entry. onCreate reads the extras and starts AsynkDetalleHorarioDocente with the shared list
 * horariList. It also wires AdapterDetalleHorarioDocente to parentItems and childItems, which
 * recibirDetalleHorarioDocente fills later. The cancel flow is a chain of calls that store
 * idAsignacion, tipoAccion and observacion in fields before servicioCancelarLiberar sends them.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.adapter.AdapterDetalleHorarioDocente;
import com.soltavel.servicios.AsynkCancelarLiberar;
import com.soltavel.servicios.AsynkDetalleHorarioDocente;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Utils;
import com.soltavel.vo.HorarioDocenteVO;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetalleHorarioDocente extends Activity {

	/**
	 * Read from the Intent extras; they stay null when the Intent has no extras and are then
	 * passed as null to the schedule request.
	 */
	String codigoCarrera;
	String fechaInicio;	
	String fechaFin;
	TextView txtTituloDetalleHorarioDocente,txtSubtitHorarioDoce;
	Utils util;	
	ExpandableListView listHorarioDocente;	
    /**
     * parentItems and childItems are the same instances handed to the adapter, so they are filled
     * in place and never reassigned; entry i of one matches entry i of the other.
     */
    private ArrayList<String> parentItems = new ArrayList<String>();    
    private ArrayList<HorarioDocenteVO> childItems = new ArrayList<HorarioDocenteVO>();
    AdapterDetalleHorarioDocente adapter;
    AsynkDetalleHorarioDocente asynk;
    List<HorarioDocenteVO> horariList;
	/**
	 * Comma-split user info from SharedPreferencesManager; fields 7, 2 and 3 are sent with
	 * requests, so the stored string needs at least eight fields or indexing throws.
	 */
	String[] parts;
	/**
	 * State of the cancel/release flow, filled step by step by abrirObservacion and
	 * abrirMensajeCancelarLiberar and read by servicioCancelarLiberar.
	 */
	String idAsignacion, tipoAccion, observacion;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_horario_docente);
        
        util = new Utils();
        Bundle extras = getIntent().getExtras();
		if (extras != null) {
			codigoCarrera = extras.getString("codigoCarrera");
			fechaInicio = extras.getString("fechaInicio");
			fechaFin = extras.getString("fechaFin");
		}
        txtTituloDetalleHorarioDocente = (TextView) findViewById(R.id.txtTituloDetalleHorarioDocente);
        txtSubtitHorarioDoce = (TextView) findViewById(R.id.txtSubtitHorarioDoce);
        
        txtTituloDetalleHorarioDocente.setTypeface(util.obtenerFuente(getApplicationContext()));
        txtSubtitHorarioDoce.setTypeface(util.obtenerFuente(getApplicationContext()));
        
        parts  = SharedPreferencesManager.getInfoUsuario(getApplicationContext()).split(",");       
        // Created before the task starts because this same instance is handed to
        // AsynkDetalleHorarioDocente.
        horariList = new ArrayList<HorarioDocenteVO>();
        
		// With no connection only a toast is shown and the list stays empty; the adapter is still
		// attached below.
		if(util.haveInternet(this, false)){
			asynk = new AsynkDetalleHorarioDocente(ActivityDetalleHorarioDocente.this,parts[7], parts[2], codigoCarrera, parts[3],
					fechaInicio,fechaFin,"horario_usuario",horariList);
			asynk.execute();			
		}else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
		
		listHorarioDocente = (ExpandableListView) findViewById(R.id.listHorarioDocente);
        listHorarioDocente.setDividerHeight(0);        
        listHorarioDocente.setGroupIndicator(null);
        listHorarioDocente.setClickable(true);

        adapter = new AdapterDetalleHorarioDocente(ActivityDetalleHorarioDocente.this,parentItems,childItems
        		,util.obtenerFuente(getApplicationContext()));
        adapter.setInflater((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE), ActivityDetalleHorarioDocente.this);
        listHorarioDocente.setAdapter(adapter);
		
		// Keep only one group expanded at a time
		listHorarioDocente.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {        
		// Remembers the last expanded group; -1 means none has been expanded yet.
		int previousGroup = -1;        
		@Override
        public void onGroupExpand(int groupPosition) {
            if(groupPosition != previousGroup)
                listHorarioDocente.collapseGroup(previousGroup);
            previousGroup = groupPosition;
            }
		});
    }
	
	/**
	 * Proceeds only when horariList, the list given to the task in onCreate, holds entries; it
	 * then switches to horariosListIn and builds groups and children from it, otherwise the
	 * no_horario toast is shown.
	 */
	public void recibirDetalleHorarioDocente(List<HorarioDocenteVO> horariosListIn){
		if(horariList.size() > 0){		
			horariList  = horariosListIn;
			setGroupParents();
			setChildData();
		}else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_horario), Toast.LENGTH_LONG).show();
		}
	}
	
	public void setGroupParents() {
		for(int i = 0; i<horariList.size();i++){
			HorarioDocenteVO detalleVo = horariList.get(i);			
		    // Group header joins subject name and group name with a comma, e.g. "Calculo" and "G1"
		    // give "Calculo,G1".
		    String headers = detalleVo.getNombremateria()+","+detalleVo.getNombregrupo();
		    parentItems.add(headers);
		}
    }	

    /**
     * Each entry becomes the child of the group at the same index; notifyDataSetChanged runs once
     * here, after both lists are filled, so setGroupParents must run first.
     */
    public void setChildData() {
        for(int i = 0; i<horariList.size();i++){
			HorarioDocenteVO detalleVo = horariList.get(i);
			childItems.add(detalleVo);
		}
    	adapter.notifyDataSetChanged();
    }
    
    /**
     * Sends the user back to login through Utils and closes this screen.
     */
    public void noCarreras(){
    	util.retornarLogin(getApplicationContext());
    	finish();
    }
    
    /**
     * First step of the flow: remembers which assignment and action were chosen, then asks for an
     * observation in DialogObservacion.
     */
    public void abrirObservacion(String tipoAccion,String idAsignacion){
    	
    	this.idAsignacion = idAsignacion;
    	this.tipoAccion = tipoAccion;
    	DialogObservacion cddi=new DialogObservacion(ActivityDetalleHorarioDocente.this,tipoAccion);
        cddi.show();
    }
    
    /**
     * Second step: keeps the observation and shows the confirmation dialog for the stored
     * tipoAccion.
     */
    public void abrirMensajeCancelarLiberar(String observacion){
    	
    	this.observacion = observacion;
    	DialogConfirmarLiberar cddi=new DialogConfirmarLiberar(ActivityDetalleHorarioDocente.this,tipoAccion);
        cddi.show();
    }
    
    
    /**
     * Final step: sends the three stored values with the horario_modificar operation; if the
     * earlier steps did not run, those fields are null.
     */
    public void servicioCancelarLiberar(){
    	
		if(util.haveInternet(this, false)){			
			AsynkCancelarLiberar asynkCan = new AsynkCancelarLiberar(ActivityDetalleHorarioDocente.this,parts[7], parts[2], idAsignacion,
					tipoAccion, observacion,"horario_modificar");
			asynkCan.execute();			
		}else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
    }
    
    public void confirmacionCancelarLiberar(){
    	
    	DialogConfirmacion cddi=new DialogConfirmacion(ActivityDetalleHorarioDocente.this);
        cddi.show();
    }
    
    public void errorCancelar(){
    	
    	Toast.makeText(getApplicationContext(), getResources().getString(R.string.msj_cancelar_no), Toast.LENGTH_LONG).show();
    }
    public void cerrar(){
    	
    	finish();
    }
}
