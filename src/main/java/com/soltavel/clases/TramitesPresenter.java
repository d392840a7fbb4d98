/*
 * Supplies a fixed list of four procedures, each a title and a description, plus document entries
 * from the R.array.docs string resource, and pushes both to an ITramites view. Construction runs
 * obtenerTramites, which builds the data and immediately calls mostrarTramites. As a result the
 * view is populated before the constructor returns.
 */
package com.soltavel.clases;

import android.content.Context;

import com.soltavel.R;
import com.soltavel.vo.TramitesVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TramitesPresenter implements ITramitesPresenter{

    private ITramites iTramites;
    private ArrayList<TramitesVO> tramites;
    private Context context;
    private List<String> docs;

    /**
     * The context must reach resources holding R.array.docs, because the constructor reads that
     * array immediately.
     */
    public TramitesPresenter(ITramites iTramites, Context context) {
        tramites = new ArrayList<>();
        docs = new ArrayList<>();
        this.iTramites = iTramites;
        this.context = context;
        obtenerTramites();
    }

    @Override
    public void obtenerTramites() {
        // Entries are appended, so a second call to obtenerTramites would leave eight items with
        // each title twice.
        tramites.add(new TramitesVO("Reglamento Incapacidades", "Señala los artículos específicos del Reglamento Estudiantil con respecto a las incapacidades, asistencia, pérdida por fallas, calificaciones y formas de evaluación."));
        tramites.add(new TramitesVO("Reglamento de uso del Centro de Actividad Física", "El Reglamento indica el uso adecuado del CAF, los implementos y ropa a utilizar, horario y normas, utilización de las máquinas de fuerza y pautas generales."));
        tramites.add(new TramitesVO("Guía de ingreso y actividad dentro del CAF", "Encuentre cómo acceder a los servicios del CAF, qué tener en cuenta en el Área de Acondicionamiento y de Vestidores."));
        tramites.add(new TramitesVO("Póliza accidentes estudiantiles", "La Institución trabaja por la seguridad y el bienestar de sus estudiantes. Como parte de los beneficios se encuentra la póliza estudiantil de accidentes personales."));
        // Arrays.asList gives a fixed-size list backed by the resource array, so adding to or
        // removing from docs later throws UnsupportedOperationException.
        docs = Arrays.asList(context.getResources().getStringArray(R.array.docs));
        mostrarTramites();
    }

    @Override
    public void mostrarTramites() {
        iTramites.inicializarAdaptadorTramites(iTramites.crearAdaptadorTramites(tramites, docs));
        iTramites.generarLinearLayoutVertical();
    }
}
