/*
 * Robolectric tests of a student login that lands on Home. They check the saved session string,
 * the name and section list shown, and that a failing wall-token request leaves Home open with no
 * auth token.
 */
package com.soltavel.clases;

import android.widget.ListView;
import android.widget.TextView;

import com.soltavel.Pruebas;
import com.soltavel.R;
import com.soltavel.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IngresoTest {

    @Test
    public void elEstudianteIngresaAlMenuPrincipal() throws Exception {
        final Home home = Pruebas.ingresar(Pruebas.ESTUDIANTE, Pruebas.CLAVE);

        // The session is one comma-separated string in the field order of ServidorSimulado's login
        // reply, so index 2 is the user id and index 5 is the full name.
        String[] sesion = SharedPreferencesManager.getInfoUsuario(home).split(",");
        assertEquals("101", sesion[2]);
        assertEquals(sesion[5], ((TextView) home.findViewById(R.id.txtNombreHome)).getText().toString());
        ListView secciones = (ListView) home.findViewById(R.id.listSeccionesHome);
        assertEquals(9, secciones.getAdapter().getCount());
        Pruebas.esperar(() -> !SharedPreferencesManager.getAuthToken(home).isEmpty());
    }

    @Test
    public void unErrorDelServidorDelMuroNoCierraElMenu() throws Exception {
        Pruebas.conFalla("/muro/jwt", () -> {
            Home home = Pruebas.ingresar(Pruebas.ESTUDIANTE, Pruebas.CLAVE);
            // Gives the failing request a full second to come back before checking that no token
            // was stored and Home is still open.
            long fin = System.currentTimeMillis() + 1000;
            Pruebas.esperar(() -> System.currentTimeMillis() > fin);
            assertTrue(SharedPreferencesManager.getAuthToken(home).isEmpty());
            assertFalse(home.isFinishing());
        });
    }
}
