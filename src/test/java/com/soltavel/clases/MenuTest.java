/*
 * Robolectric tests of navigation: the side menu on the Mapa screen, the Login footer link, and
 * the return to Login when the stored session token is refused. Each screen is reached by clicking
 * a list row or view and then taking the activity the previous screen started, through
 * Pruebas.abrirSiguiente.
 */
package com.soltavel.clases;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.soltavel.Pruebas;
import com.soltavel.R;
import com.soltavel.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void elMenuLateralAbreSeccionesYCierraSesion() throws Exception {
        Home home = Pruebas.ingresar(Pruebas.ESTUDIANTE, Pruebas.CLAVE);
        ActivityMapa mapa = abrir(home, (ListView) home.findViewById(R.id.listSeccionesHome), "Mapa");

        View boton = mapa.findViewById(R.id.menuLateralBtnMapa);
        // Each click on the button toggles the side list. The first click shows it and the second
        // hides it, and the third reopens it so the Horarios row can be clicked.
        boton.performClick();
        ListView menu = (ListView) mapa.findViewById(R.id.listMenuLateral);
        assertEquals(View.VISIBLE, menu.getVisibility());
        boton.performClick();
        assertEquals(View.GONE, menu.getVisibility());
        boton.performClick();

        // Choosing a section from the side list must also hide the list again.
        Horarios horarios = abrir(mapa, menu, "Horarios");
        assertEquals(View.GONE, menu.getVisibility());

        boton.performClick();
        // The last row of the side menu is the logout entry. Its intent must target Login and
        // carry FLAG_ACTIVITY_CLEAR_TASK, which clears the existing task so back cannot return to
        // the Mapa screen.
        menu.performItemClick(null, menu.getAdapter().getCount() - 1, 0);
        assertEquals("Cerrar sesión", menu.getAdapter().getItem(menu.getAdapter().getCount() - 1));
        Intent salida = shadowOf(mapa).getNextStartedActivity();
        assertEquals(Login.class.getName(), salida.getComponent().getClassName());
        assertTrue((salida.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void elPieDeLoginAbreElBosque() throws Exception {
        Login login = Pruebas.login();
        login.findViewById(R.id.footer).performClick();
        ActivityBosque bosque = Pruebas.abrirSiguiente(login);
        assertEquals("http://www.universidad.example/",
                shadowOf((WebView) bosque.findViewById(R.id.webBosque)).getLastLoadedUrl());
    }

    @Test
    public void unaSesionVencidaVuelveALogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A saved session whose token field (index 7) holds a value the server never issued, so
        // the first authenticated request made by ActivityContenidos is refused.
        SharedPreferencesManager.setInfoUsuario(app, "0,Bienvenido,101,1,1000000001,Ana Torres,,tokenvencido,CC");
        ActivityContenidos contenidos = Robolectric.buildActivity(ActivityContenidos.class).setup().get();
        Pruebas.esperar(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(contenidos.isFinishing());
    }

    /** Pulsa la seccion con ese titulo en la lista y abre la pantalla que inicia. */
    private static <T extends android.app.Activity> T abrir(android.app.Activity desde, ListView lista, String titulo) throws Exception {
        // Clicks every row whose text equals the title, passing the index as both position and id;
        // when no row matches, nothing is clicked.
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            if (titulo.equals(lista.getAdapter().getItem(i))) {
                lista.performItemClick(null, i, i);
            }
        }
        return Pruebas.abrirSiguiente(desde);
    }
}
