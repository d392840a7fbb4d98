/*
 * Drives the student calendar end to end under Robolectric. It logs in as a student and opens the
 * Calendario section. It then narrows events by program through a selection dialog, and follows a
 * marked day into its event list and then into one event's detail. The recursive helper dias finds
 * the marked day cells in the month view. It serves both as a wait condition and as the way to
 * reach a day to click.
 */
package com.soltavel.clases;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltavel.Pruebas;
import com.soltavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarioTest {

    @Test
    public void elCalendarioFiltraPorProgramaYMuestraElDetalleDelEvento() throws Exception {
        ActivityCalendario calendario = SeccionesEstudianteTest.abrir(Pruebas.ingresar(Pruebas.ESTUDIANTE, Pruebas.CLAVE), "Calendario");
        View mes = calendario.findViewById(R.id.calendar_view);
        // Before any filter, the month shows event markers on days 5, 8, 12, 15 and 20. The wait
        // compares only the set of day numbers, not their views.
        Pruebas.esperar(() -> dias(mes, new TreeMap<>()).keySet().equals(new HashSet<>(Arrays.asList("5", "8", "12", "15", "20"))));
        assertEquals("Todas", SeccionesEstudianteTest.textos(calendario.getWindow().getDecorView(), R.id.txtFacultadValor));

        // El programa elegido en el dialogo recarga solo sus eventos (el servidor filtra por el codigocarrera enviado)
        calendario.findViewById(R.id.lyt_facultad).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ListView programas = (ListView) dialogo.findViewById(R.id.list_carrera);
        // Each row is inflated through the adapter, and only the row titled Ingenieria de Sistemas
        // is clicked. That click must also close the dialog, as checked next.
        for (int i = 0; i < programas.getAdapter().getCount(); i++) {
            View fila = programas.getAdapter().getView(i, null, programas);
            if ("Ingenieria de Sistemas".equals(SeccionesEstudianteTest.textos(fila, R.id.txt_carrera))) {
                fila.findViewById(R.id.lyt_item).performClick();
            }
        }
        assertFalse(dialogo.isShowing());
        // After filtering, only days 5 and 20 keep a marker, and the header shows the chosen
        // program instead of Todas.
        Pruebas.esperar(() -> dias(mes, new TreeMap<>()).keySet().equals(new HashSet<>(Arrays.asList("5", "20"))));
        assertEquals("Ingenieria de Sistemas", SeccionesEstudianteTest.textos(calendario.getWindow().getDecorView(), R.id.txtFacultadValor));

        dias(mes, new TreeMap<>()).get("5").performClick();
        DetalleFecha detalle = Pruebas.abrirSiguiente(calendario);
        // The expected title is the current month's full Spanish name with its first letter
        // upper-cased, followed by the day; for example, marzo becomes Marzo 5.
        String nombreMes = LocalDate.now().getMonth().getDisplayName(TextStyle.FULL, new Locale("es"));
        assertEquals(nombreMes.substring(0, 1).toUpperCase() + nombreMes.substring(1) + " 5",
                SeccionesEstudianteTest.textos(detalle.getWindow().getDecorView(), R.id.txtTituloCalendario));
        ListView eventos = (ListView) detalle.findViewById(R.id.list_eventos);
        assertEquals(2, eventos.getAdapter().getCount());
        View evento = eventos.getAdapter().getView(0, null, eventos);
        assertEquals("Feria de proyectos Área: Ingenieria de Sistemas Muestra de proyectos de los estudiantes.",
                SeccionesEstudianteTest.textos(evento, R.id.txt_titulo, R.id.txt_info, R.id.txt_descripcion));

        // Un evento sin imagen la oculta; el siguiente con imagen debe volver a mostrarla
        eventos.getAdapter().getView(1, null, eventos).findViewById(R.id.lyt_item).performClick();
        assertEquals(View.GONE, detalle.findViewById(R.id.img_detalle_evento).getVisibility());
        detalle.onBackPressed();
        // The first event's row view, built earlier, is reused to reopen the detail after going
        // back to the list.
        evento.findViewById(R.id.lyt_item).performClick();
        View vista = detalle.getWindow().getDecorView();
        assertEquals(View.VISIBLE, detalle.findViewById(R.id.scroll_detalle).getVisibility());
        assertTrue(SeccionesEstudianteTest.textos(vista, R.id.txt_titulo, R.id.txt_lugar, R.id.txt_info, R.id.txt_hora)
                .startsWith("Feria de proyectos Lugar: Auditorio principal Área: Ingenieria de Sistemas Hora: 09:00"));
        ImageView imagen = (ImageView) detalle.findViewById(R.id.img_detalle_evento);
        // La imagen se pide al dibujarse la vista: el reloj del hilo principal debe avanzar
        for (int i = 0; i < 200 && imagen.getDrawable() == null; i++) {
            // Polls up to 200 times. Each pass advances the main looper clock by 50 ms and sleeps
            // 20 ms of real time, so at most 10 s of looper time pass before the assertion below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull(imagen.getDrawable());
        assertEquals(View.VISIBLE, imagen.getVisibility());

        // Going back from the detail returns to the event list inside the same activity: the list
        // reappears, the detail scroll hides and the activity does not finish.
        detalle.onBackPressed();
        assertEquals(View.VISIBLE, eventos.getVisibility());
        assertEquals(View.GONE, detalle.findViewById(R.id.scroll_detalle).getVisibility());
        assertFalse(detalle.isFinishing());
    }

    /** Los dias del mes marcados con evento, por su numero. */
    static Map<String, View> dias(View vista, Map<String, View> dias) {
        // A RelativeLayout that holds an img_evento is taken as a day cell and is not descended
        // into. It is added only when its marker is VISIBLE, keyed by its txt_dia text, so a
        // repeated day number keeps the last cell found. Other ViewGroups are walked child by
        // child into the same map, which is returned.
        if (vista instanceof RelativeLayout && vista.findViewById(R.id.img_evento) != null) {
            if (vista.findViewById(R.id.img_evento).getVisibility() == View.VISIBLE) {
                dias.put(((TextView) vista.findViewById(R.id.txt_dia)).getText().toString(), vista);
            }
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                dias(((ViewGroup) vista).getChildAt(i), dias);
            }
        }
        return dias;
    }
}
