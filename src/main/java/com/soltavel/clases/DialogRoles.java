/*
 * Shows a role choice during login, with all four labels set in the app font, and routes the tap
 * to the login activity. The student option calls llamarServicio with "1","1" and the teacher
 * option calls llamarServicioSegundaClave with "2","2". Each option closes the dialog right after
 * its call.
 */
package com.soltavel.clases;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.utils.Utils;

public class DialogRoles extends Dialog implements
        android.view.View.OnClickListener {

    TextView titRol, textCheckEstudiante, textCheckDocente, textCheckAdministrativo;
    Login activity;
    Utils util = new Utils();

    public DialogRoles(Login a) {
        super(a);
        activity = a;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_roles);
        titRol = (TextView) findViewById(R.id.titRol);
        textCheckEstudiante = (TextView) findViewById(R.id.textCheckEstudiante);
        textCheckDocente = (TextView) findViewById(R.id.textCheckDocente);
        textCheckAdministrativo = (TextView) findViewById(R.id.textCheckAdministrativo);
        // obtenerFuente is called once per label with the application context; its result is not
        // cached.
        titRol.setTypeface(util.obtenerFuente(activity.getApplicationContext()));
        textCheckEstudiante.setTypeface(util.obtenerFuente(activity.getApplicationContext()));
        textCheckDocente.setTypeface(util.obtenerFuente(activity.getApplicationContext()));
        textCheckAdministrativo.setTypeface(util.obtenerFuente(activity.getApplicationContext()));
        // Only the student and teacher views get this listener, so onClick sees just those two
        // ids. A tap on any other view here does nothing.
        textCheckEstudiante.setOnClickListener(this);
        textCheckDocente.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.textCheckEstudiante:
                activity.llamarServicio("1","1");
                dismiss();
                break;

            case R.id.textCheckDocente:
                activity.llamarServicioSegundaClave("2","2");
                dismiss();
                break;

            default:
                break;
        }
    }

}
