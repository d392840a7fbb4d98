package com.soltavel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.soltavel.clases.Login;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Pasos comunes de las pruebas: esperar el trabajo en segundo plano, ingresar y abrir pantallas. */
public final class Pruebas {

    public static final String ESTUDIANTE = "estudiante@universidad.example";
    public static final String DOCENTE = "docente@universidad.example";
    public static final String MIXTO = "mixto@universidad.example";
    public static final String VISITANTE = "visitante@universidad.example";
    public static final String CLAVE = "clave123";

    /** Deja correr el hilo principal hasta que se cumpla la condicion (AsyncTask y Retrofit terminan en otros hilos). */
    public static void esperar(Callable<Boolean> condicion) throws Exception {
        // At most 500 rounds with a 20 ms sleep each, so roughly 10 seconds plus idle time before
        // the test fails.
        for (int i = 0; i < 500; i++) {
            // Runs the queued main-thread work first, so callbacks from finished background tasks
            // can change the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("La condicion no se cumplio a tiempo");
    }

    public interface Paso {
        void correr() throws Exception;
    }

    /** Corre el paso mientras el servidor simulado responde HTTP 500 a las rutas que contienen el texto. */
    public static void conFalla(String ruta, Paso paso) throws Exception {
        // ServidorSimulado reads this property. The finally block clears it, so a failure inside
        // the step cannot leak the fault into later steps.
        System.setProperty("soltavel.falla", ruta);
        try {
            paso.correr();
        } finally {
            System.clearProperty("soltavel.falla");
        }
    }

    /** Espera la siguiente actividad que inicie la pantalla dada y la abre. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T abrirSiguiente(final Activity desde) throws Exception {
        esperar(() -> shadowOf(desde).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent. A second call waits for a newer one.
        Intent intent = shadowOf(desde).getNextStartedActivity();
        // The screen class is taken from the intent, so the caller's T must match what Login or
        // the screen actually started.
        Class<T> clase = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    public static Login login() {
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    /** Escribe los datos en Login y pulsa ingresar. */
    public static void enviar(Login login, String usuario, String clave) {
        ((EditText) login.findViewById(R.id.email)).setText(usuario);
        ((EditText) login.findViewById(R.id.pwd)).setText(clave);
        ((Button) login.findViewById(R.id.ingresar)).performClick();
    }

    /** Ingresa con usuario y clave y devuelve la pantalla que abre Login (Home o ActivityQr). */
    public static <T extends Activity> T ingresar(String usuario, String clave) throws Exception {
        Login login = login();
        enviar(login, usuario, clave);
        return abrirSiguiente(login);
    }

    /** Ingresa como docente: clave, luego la segunda clave que Login pide. */
    public static <T extends Activity> T ingresarDocente(String usuario, String clave, String segunda) throws Exception {
        final Login login = login();
        enviar(login, usuario, clave);
        // Login hides the email field when it moves to the second-key step. That is the signal to
        // send the second key.
        esperar(() -> login.findViewById(R.id.email).getVisibility() != android.view.View.VISIBLE);
        ((EditText) login.findViewById(R.id.pwd)).setText(segunda);
        ((Button) login.findViewById(R.id.ingresar)).performClick();
        // Fails fast here if the second key did not lead to a new screen.
        T siguiente = abrirSiguiente(login);
        assertNotNull(siguiente);
        return siguiente;
    }
}
