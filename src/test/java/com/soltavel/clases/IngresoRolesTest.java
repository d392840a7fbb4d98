/*
 * Checks login by role under Robolectric. A teacher needs a second password, a mixed user chooses
 * a role in DialogRoles, and wrong credentials or a wrong app signature are refused. A visitor
 * lands on a screen showing a QR code. The session's role is read from the fourth comma-separated
 * field of the stored user info: 1 after a student login and 2 after a teacher login. Helpers send
 * the second password, call AsynkIngreso directly with a chosen app id and signature, wait for the
 * error toast and list the Home sections.
 */
package com.soltavel.clases;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soltavel.Pruebas;
import com.soltavel.R;
import com.soltavel.servicios.AsynkIngreso;
import com.soltavel.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IngresoRolesTest {

    /**
     * Toast text shown for every refused login in these tests.
     */
    private static final String ERROR = "Por favor verifique los datos de ingreso";

    @Test
    public void elDocenteIngresaConSuSegundaClave() throws Exception {
        final Login login = Pruebas.login();
        Pruebas.enviar(login, Pruebas.DOCENTE, Pruebas.CLAVE);
        // After the first step the email field hides, and the password field is reused for the
        // second password, as the prompt text shows.
        Pruebas.esperar(() -> login.findViewById(R.id.email).getVisibility() == View.GONE);
        assertEquals("Ingrese su segunda clave", ShadowToast.getTextOfLatestToast());
        assertEquals("Ingrese su segunda contraseña:", ((TextView) login.findViewById(R.id.texto_pwd)).getText().toString());

        enviarSegunda(login, "segunda000");
        esperarError(login);

        enviarSegunda(login, "segunda456");
        Home home = Pruebas.abrirSiguiente(login);
        assertEquals("2", SharedPreferencesManager.getInfoUsuario(home).split(",")[3]);
        // A teacher's Home lists nine sections, including attendance and grade entry but not Mis
        // notas.
        List<String> secciones = secciones(home);
        assertEquals(9, secciones.size());
        assertTrue(secciones.contains("Tomar asistencia") && secciones.contains("Digitar notas"));
        assertFalse(secciones.contains("Mis notas"));
    }

    @Test
    public void elUsuarioMixtoEligeSuRol() throws Exception {
        Login login = Pruebas.login();
        Pruebas.enviar(login, Pruebas.MIXTO, Pruebas.CLAVE);
        elegir(R.id.textCheckEstudiante);
        Home home = Pruebas.abrirSiguiente(login);
        assertEquals("1", SharedPreferencesManager.getInfoUsuario(home).split(",")[3]);
        assertTrue(secciones(home).contains("Mis notas"));

        final Login otro = Pruebas.login();
        Pruebas.enviar(otro, Pruebas.MIXTO, Pruebas.CLAVE);
        elegir(R.id.textCheckDocente);
        // Choosing the teacher role keeps the user on Login for the second password instead of
        // opening Home.
        assertEquals(View.GONE, otro.findViewById(R.id.email).getVisibility());
        assertNull(shadowOf(otro).peekNextStartedActivity());
        enviarSegunda(otro, "segunda789");
        home = Pruebas.abrirSiguiente(otro);
        assertEquals("2", SharedPreferencesManager.getInfoUsuario(home).split(",")[3]);
        assertTrue(secciones(home).contains("Tomar asistencia"));
    }

    @Test
    public void losDatosErradosSeRechazanYSeQuedaEnLogin() throws Exception {
        Login login = Pruebas.login();
        Pruebas.enviar(login, Pruebas.ESTUDIANTE, "otraclave");
        esperarError(login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.email).getVisibility());

        // Changes only the first character, to 1 if it was 0 and to 0 otherwise, so the signature
        // keeps its length but never matches.
        String firmaMala = (login.sha1StGlobal.charAt(0) == '0' ? "1" : "0") + login.sha1StGlobal.substring(1);
        ingresarCon(login, login.appidGlobal, firmaMala);
        esperarError(login);
        ingresarCon(login, "OTRA_APP", login.sha1StGlobal);
        esperarError(login);
        // con la firma y el appid que calcula Login si ingresa
        ingresarCon(login, login.appidGlobal, login.sha1StGlobal);
        assertTrue(Pruebas.abrirSiguiente(login) instanceof Home);
    }

    @Test
    public void elVisitanteVeElQrDeSuDocumento() throws Exception {
        ActivityQr qr = Pruebas.ingresar(Pruebas.VISITANTE, Pruebas.CLAVE);
        assertEquals("Laura Diaz", ((TextView) qr.findViewById(R.id.txtNombreQr)).getText().toString());
        // The bitmap's pixels go through ZXing's RGBLuminanceSource, HybridBinarizer and
        // QRCodeReader, which must decode the QR code to 4000000001.
        Bitmap imagen = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imgQr)).getDrawable()).getBitmap();
        int ancho = imagen.getWidth(), alto = imagen.getHeight();
        int[] pixeles = new int[ancho * alto];
        imagen.getPixels(pixeles, 0, ancho, 0, 0, ancho, alto);
        BinaryBitmap binario = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(ancho, alto, pixeles)));
        assertEquals("4000000001", new QRCodeReader().decode(binario).getText());
    }

    private static void enviarSegunda(Login login, String clave) {
        ((EditText) login.findViewById(R.id.pwd)).setText(clave);
        ((Button) login.findViewById(R.id.ingresar)).performClick();
    }

    private static void ingresarCon(Login login, String appid, String firma) {
        // Starts the login task directly with the given app id and signature and the student's
        // credentials, without going through the form.
        new AsynkIngreso(login, appid, firma, Pruebas.ESTUDIANTE, Pruebas.CLAVE, "autenticar_usuario", "1", "", "").execute();
    }

    /** Espera el mensaje de error y comprueba que Login no abrio otra pantalla. */
    private static void esperarError(Login login) throws Exception {
        // Toasts are cleared first, so only an error toast shown after this call satisfies the
        // wait. Login must then not have started another activity.
        ShadowToast.reset();
        Pruebas.esperar(() -> ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    static void elegir(int rol) throws Exception {
        // Waits for a DialogRoles that is showing, clicks the given role option and requires the
        // dialog to close.
        Pruebas.esperar(() -> ShadowDialog.getLatestDialog() instanceof DialogRoles && ShadowDialog.getLatestDialog().isShowing());
        Dialog roles = ShadowDialog.getLatestDialog();
        roles.findViewById(rol).performClick();
        assertFalse(roles.isShowing());
    }

    /**
     * Collects each item of the Home section list as a String title, in list order.
     */
    private static List<String> secciones(Home home) {
        ListView lista = (ListView) home.findViewById(R.id.listSeccionesHome);
        List<String> titulos = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            titulos.add((String) lista.getAdapter().getItem(i));
        }
        return titulos;
    }
}
