/*
 * Builds the recommended-app list from two string-array resources and a fixed list of store links,
 * then passes it to the view. The constructor starts the whole flow: obtenerApp fills the list and
 * ends by calling mostrarApp. The view interface is therefore asked for its adapter and layout
 * while the presenter is still being constructed.
 */
package com.soltavel.clases;

import android.content.Context;

import com.soltavel.R;
import com.soltavel.vo.AppVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppRecomendadaPresenter implements IAppRecomendadaPresenter {

    private IAppRecomendada iAppRecomendada;
    private ArrayList<AppVO> app;
    private Context context;
    private List<String> nombre;
    private List<String> descripcion;
    private List<String>url;

    public AppRecomendadaPresenter(IAppRecomendada iAppRecomendada, Context context) {
        this.app = new ArrayList<>();
        this.nombre=new ArrayList<String>();
        this.descripcion=new ArrayList<String>();
        this.iAppRecomendada=iAppRecomendada;
        this.context=context;
        this.url=new ArrayList<String>();
        // Called last, so that every list and the view reference are assigned before obtenerApp
        // reads or appends to them.
        obtenerApp();
    }

    @Override
    public void obtenerApp() {
       // Arrays.asList replaces the ArrayList made in the constructor with a fixed-size list
       // backed by the resource array.
       nombre = Arrays.asList(context.getResources().getStringArray(R.array.nombre_app));
       descripcion = Arrays.asList(context.getResources().getStringArray(R.array.descripcion_app));

        //se agrega url
        url.add("https://play.google.com/store/apps/details?id=com.classdojo.android&hl=es_419");
        url.add("https://play.google.com/store/apps/details?id=com.runtastic.android&hl=es");
        url.add("https://play.google.com/store/apps/details?id=com.nike.plusgps");
        url.add("https://play.google.com/store/apps/details?id=absworkout.bellyfatworkout.waistworkout.abdominalworkout");
        url.add("https://play.google.com/store/apps/details?id=com.ovelin.guitartuna&hl=es");
        url.add("https://play.google.com/store/apps/details?id=com.zubersoft.mobilesheetsfree&hl=es");
        url.add("https://play.google.com/store/apps/details?id=com.universaldoctor.drspeaker&hl=es");
        url.add("https://play.google.com/store/apps/details?id=com.calm.android&hl=es");



        // The name count drives the loop, and descriptions and links are read at the same index.
        // Both must therefore have at least as many entries as nombre: with eight links, a ninth
        // name would throw IndexOutOfBoundsException.
        for(int i=0; i<nombre.size();i++){
            AppVO appVO=new AppVO();
            appVO.setNombre(nombre.get(i));
            appVO.setDescripcion(descripcion.get(i));
            appVO.setUrl(url.get(i));
            // Every entry gets icon 0.
            appVO.setIcon(0);
            app.add(appVO);
        }
        mostrarApp();
    }

    @Override
    public void mostrarApp() {
        // The view builds an adapter from the list and then receives that same adapter to install.
        iAppRecomendada.inicializarAdaptadorApp(iAppRecomendada.crearAdaptadorApp(app));
        iAppRecomendada.generarLinearLayoutVertical();


    }


}
