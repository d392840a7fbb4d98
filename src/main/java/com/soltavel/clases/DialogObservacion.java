/*
 * Collects a free-text observation for the teacher schedule-detail activity and hands it to
 * abrirMensajeCancelarLiberar. The header message depends on the action code passed in. The send
 * button refuses empty text with a toast; otherwise it passes the text on and closes the dialog.
 */
package com.soltavel.clases;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavel.R;
import com.soltavel.utils.Utils;

public class DialogObservacion extends Dialog {

    TextView txtMsjDialog;
    EditText editObservacion;
    Button btnEnviarObservaciones;
    ActivityDetalleHorarioDocente activity;
    String tipoAccion;

    public DialogObservacion(ActivityDetalleHorarioDocente a, String tipoAccion){
        super(a);
        this.activity=a;
        this.tipoAccion = tipoAccion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_observaciones);
        Utils util = new Utils();
        txtMsjDialog = (TextView) findViewById(R.id.txtMsjDialog);
        txtMsjDialog.setTypeface(util.obtenerFuente(activity));
        editObservacion = (EditText) findViewById(R.id.editObservacion);

        // Code "1" shows the class message and "2" the classroom message, while any other code
        // keeps whatever text the layout defines. tipoAccion must not be null, or equals throws.
        if(tipoAccion.equals("1")){
            txtMsjDialog.setText(activity.getResources().getString(R.string.msj_clase));
        }

        if(tipoAccion.equals("2")){
            txtMsjDialog.setText(activity.getResources().getString(R.string.msj_aula));
        }

        btnEnviarObservaciones = (Button) findViewById(R.id.btnEnviarObservaciones);
        btnEnviarObservaciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is rejected; text made only of spaces passes and
                // is sent as typed.
                if(editObservacion.getText().toString().equals("")){
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.no_datos_observ), Toast.LENGTH_LONG).show();
                }else{
                    activity.abrirMensajeCancelarLiberar(editObservacion.getText().toString());
                    dismiss();
                }
            }
        });
    }

}
