/*
 * Shows a student's grades for the program whose code arrives in the codigo intent extra. onCreate
 * starts AsynkDetalleMisNotas with the stored user info only when there is a connection.
 * recibirDetalleNotas renders a result by turning each subject into one multi-line text row, and
 * noCarreras calls retornarLogin and closes this screen.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.servicios.AsynkDetalleMisNotas;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Utils;
import com.soltavel.vo.MateriaNotasVO;
import com.soltavel.vo.NotasPorMateriaVO;

import java.util.ArrayList;
import java.util.List;

public class DetalleMisNotas extends Activity {

	Utils util;
	ListView listDetalleMisNotas;
	TextView txtNoNotas;
	List<MateriaNotasVO> materiasList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detalle_mis_notas);
		util = new Utils();

		listDetalleMisNotas = (ListView) findViewById(R.id.listDetalleMisNotas);
		txtNoNotas = (TextView) findViewById(R.id.txtNoNotas);

		materiasList = new ArrayList<MateriaNotasVO>();
		String codigoCarrera = getIntent().getStringExtra("codigo");
		String[] parts = SharedPreferencesManager.getInfoUsuario(getApplicationContext()).split(",");
		if (util.haveInternet(this, false)) {
			AsynkDetalleMisNotas asynk = new AsynkDetalleMisNotas(this, parts[7], parts[2], codigoCarrera,
					"notas_estudiante", materiasList);
			asynk.execute();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
	}

	public void recibirDetalleNotas(List<MateriaNotasVO> materiasListIn) {
		materiasList = materiasListIn;
		ArrayList<String> filas = new ArrayList<String>();
		for (MateriaNotasVO materia : materiasList) {
			// Each row is the subject name and period, then one line per cut with its percentage
			// and grade; for example a cut 1 at 30% with grade 4.0 adds the line "Corte 1 (30%):
			// 4.0".
			StringBuilder fila = new StringBuilder(materia.getNombre() + "\nPeriodo: " + materia.getPeriodo());
			// A subject without a cut list still yields a row with just its name and period.
			if (materia.getMateriasList() != null) {
				for (NotasPorMateriaVO nota : materia.getMateriasList()) {
					fila.append("\nCorte " + nota.getCorte() + " (" + nota.getPorcentaje() + "%): " + nota.getNota());
				}
			}
			filas.add(fila.toString());
		}
		listDetalleMisNotas.setAdapter(new ArrayAdapter<String>(this, R.layout.item_detalle_mis_notas, filas));
		// The empty-state text appears only when no subjects came back.
		if (filas.isEmpty()) {
			txtNoNotas.setVisibility(View.VISIBLE);
		}
	}

	public void noCarreras() {
		new Utils().retornarLogin(getApplicationContext());
		finish();
	}
}
