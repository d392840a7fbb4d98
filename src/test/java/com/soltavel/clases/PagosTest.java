/*
 * Robolectric tests of the payment orders screen, which opens from row 3 of Home's section list.
 * They cover how orders are listed, which orders open the payment gateway and with what query, and
 * which ones can send an invoice PDF. They also check that a failed download or a refused session
 * starts nothing else. The helpers open the screen, build a row view through the list's adapter,
 * and drive the payment-type dialog to read the URL that the gateway web view loads.
 */
package com.soltavel.clases;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavel.Pruebas;
import com.soltavel.R;
import com.soltavel.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagosTest {

    /** Ingresa como estudiante y abre "Pagos" desde la lista de Home. */
    private DetallePagos abrirPagos() throws Exception {
        return abrirPagos(Pruebas.ingresar(Pruebas.ESTUDIANTE, Pruebas.CLAVE));
    }

    /**
     * The wait ends once the orders list has an adapter or the screen is finishing, so a refused
     * request does not leave the wait hanging on an adapter that never comes.
     */
    private DetallePagos abrirPagos(Home home) throws Exception {
        ((ListView) home.findViewById(R.id.listSeccionesHome)).performItemClick(null, 3, 3);
        final DetallePagos pagos = Pruebas.abrirSiguiente(home);
        Pruebas.esperar(() -> lista(pagos).getAdapter() != null || pagos.isFinishing());
        return pagos;
    }

    private static ListView lista(DetallePagos pagos) {
        return (ListView) pagos.findViewById(R.id.listDetallePagos);
    }

    /** La fila de la orden en la posicion dada, como la muestra DetallePagosAdapter. */
    private static View fila(DetallePagos pagos, int posicion) {
        // Builds a new row view from the adapter with no recycled view, so every call reflects the
        // adapter's data and clicks go to that new view's buttons.
        return lista(pagos).getAdapter().getView(posicion, null, lista(pagos));
    }

    private static String texto(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }

    /**
     * Runs the gateway flow for one row: open the dialog, tick the option with the given view id,
     * confirm, check that the dialog closed, and return the URL loaded by the WebPasarela started
     * next.
     */
    private static String pagar(DetallePagos pagos, int posicion, int opcion) throws Exception {
        fila(pagos, posicion).findViewById(R.id.btnPasarelaPagos).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        dialogo.findViewById(opcion).performClick();
        dialogo.findViewById(R.id.btnPasarelaNuevo).performClick();
        assertFalse(dialogo.isShowing());
        WebPasarela web = Pruebas.abrirSiguiente(pagos);
        return shadowOf((WebView) web.findViewById(R.id.webPasarela)).getLastLoadedUrl();
    }

    private static File factura() {
        // The invoice is written to pdfBosque/bosque.pdf under the public Pictures directory; the
        // tests delete or read this file to see whether a download happened and for which order.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pdfBosque/bosque.pdf");
    }

    @Test
    public void listaLasOrdenesDelEstudiante() throws Exception {
        DetallePagos pagos = abrirPagos();
        // The user has five orders. Row 1 is checked field by field, including the label prefixes
        // such as "Total: $" and "Fecha límite:" that the row adds.
        assertEquals(5, lista(pagos).getAdapter().getCount());
        View f = fila(pagos, 1);
        assertEquals("Orden de pago 1000002", texto(f, R.id.numOrdenPago));
        assertEquals("Derechos de grado", texto(f, R.id.detalleMatriculaPagos));
        assertEquals("Total: $350000", texto(f, R.id.totalMatriculaPagos));
        assertEquals("Fecha límite:2025-01-25", texto(f, R.id.fechaMatriculaPago));
    }

    @Test
    public void pagarUnaOrdenPendienteAbreLaPasarela() throws Exception {
        DetallePagos pagos = abrirPagos();
        fila(pagos, 0).findViewById(R.id.btnPasarelaPagos).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo instanceof DialogDocumento);
        assertEquals(View.GONE, dialogo.findViewById(R.id.lnTarjetaCredito).getVisibility());
        // With no option ticked, confirming only shows a toast; the dialog stays open and no
        // activity starts.
        dialogo.findViewById(R.id.btnPasarelaNuevo).performClick();
        assertEquals("Debe seleccionar alguna opción", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogo.isShowing());
        assertNull(shadowOf(pagos).peekNextStartedActivity());
        dialogo.dismiss();

        // The query carries the order, its value, tipopersona and mediopago. Natural person gives
        // 0 and 0, legal person gives 0 and 1, and card gives 1 and 9. Each pagar call opens a new
        // dialog, so row 1 can be paid twice.
        String url = "https://portal.example/serviciosacademicos/utilidades/api/pasarela.php?orden=";
        assertEquals(url + "1000001&valor=2500000&tipopersona=0&mediopago=0", pagar(pagos, 0, R.id.textCheckPerNatu));
        assertEquals(url + "1000002&valor=350000&tipopersona=0&mediopago=1", pagar(pagos, 1, R.id.textCheckPerJuri));
        assertEquals(url + "1000002&valor=350000&tipopersona=1&mediopago=9", pagar(pagos, 1, R.id.textCheckTarjeta));
    }

    @Test
    public void ordenPagadaYOrdenEnProceso() throws Exception {
        DetallePagos pagos = abrirPagos();
        // Rows 2 and 3 hold orders in other states. Their pay button only shows a toast: already
        // paid for row 2, and in process for row 3.
        fila(pagos, 2).findViewById(R.id.btnPasarelaPagos).performClick();
        assertEquals("Esta orden ya fue pagada", ShadowToast.getTextOfLatestToast());
        fila(pagos, 3).findViewById(R.id.btnPasarelaPagos).performClick();
        assertEquals("Esta orden se encuentra en proceso de pago", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enviaLaFacturaSoloDeOrdenesPendientesSinBloqueo() throws Exception {
        final DetallePagos pagos = abrirPagos();
        // Removing any leftover invoice first lets the exists check below prove that rows 1 and 4
        // downloaded nothing.
        factura().delete();
        for (int posicion : new int[] {1, 4}) {
            fila(pagos, posicion).findViewById(R.id.btnEmailPagos).performClick();
            assertEquals("No es posible generar la factura de esta orden", ShadowToast.getTextOfLatestToast());
        }
        Pruebas.esperar(() -> true);
        assertFalse(factura().exists());
        assertNull(shadowOf(pagos).peekNextStartedActivity());
        fila(pagos, 0).findViewById(R.id.btnEmailPagos).performClick();
        Pruebas.esperar(() -> shadowOf(pagos).peekNextStartedActivity() != null);
        // The started activity wraps the ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
        // The stream it shares is the invoice file, whose text must name order 1000001, the order
        // in row 0.
        Intent enviar = shadowOf(pagos).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, enviar.getAction());
        assertEquals(Uri.fromFile(factura()), enviar.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new String(Files.readAllBytes(factura().toPath()), "UTF-8").contains("Factura orden 1000001"));
    }

    @Test
    public void laFacturaEsLaDeLaOrdenYElUsuario() throws Exception {
        Login login = Pruebas.login();
        // Logs in with the MIXTO account and ticks the student option in the role dialog. Row 0
        // then belongs to that user, so the invoice must name order 1000006 and not the 1000001 of
        // the plain student.
        Pruebas.enviar(login, Pruebas.MIXTO, Pruebas.CLAVE);
        IngresoRolesTest.elegir(R.id.textCheckEstudiante);
        final DetallePagos pagos = abrirPagos(Pruebas.abrirSiguiente(login));
        fila(pagos, 0).findViewById(R.id.btnEmailPagos).performClick();
        Pruebas.esperar(() -> shadowOf(pagos).peekNextStartedActivity() != null);
        assertTrue(new String(Files.readAllBytes(factura().toPath()), "UTF-8").contains("Factura orden 1000006"));
    }

    @Test
    public void unaDescargaFallidaNoEnviaNada() throws Exception {
        // Points the invoice download at port 1 of the loopback address, where ServidorSimulado
        // does not listen (it uses only 80 and 443), so the download fails; finally puts the
        // previous value back.
        String host = System.getProperty("soltavel.pdf.host");
        System.setProperty("soltavel.pdf.host", "127.0.0.1:1");
        try {
            final DetallePagos pagos = abrirPagos();
            fila(pagos, 0).findViewById(R.id.btnEmailPagos).performClick();
            final Dialog descarga = ShadowDialog.getLatestDialog();
            // The download dialog closing marks the end of the failed attempt, after which no send
            // intent may have been started.
            Pruebas.esperar(() -> !descarga.isShowing());
            assertNull(shadowOf(pagos).peekNextStartedActivity());
        } finally {
            System.setProperty("soltavel.pdf.host", host);
        }
    }

    @Test
    public void unaSesionVencidaVuelveALogin() throws Exception {
        Home home = Pruebas.ingresar(Pruebas.ESTUDIANTE, Pruebas.CLAVE);
        String[] sesion = SharedPreferencesManager.getInfoUsuario(home).split(",");
        // Index 7 is the token field. ServidorSimulado.hex issues 32 hex digits, so "0000" can
        // never match a session, the orders request is refused, and DetallePagos must finish and
        // start Login.
        sesion[7] = "0000";
        SharedPreferencesManager.setInfoUsuario(home, String.join(",", sesion));
        ((ListView) home.findViewById(R.id.listSeccionesHome)).performItemClick(null, 3, 3);
        DetallePagos pagos = Pruebas.abrirSiguiente(home);
        Pruebas.esperar(pagos::isFinishing);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
    }
}
