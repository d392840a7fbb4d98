/*
 * Robolectric tests of the student sections opened from Home: the schedule, grades and course
 * contents, an account with no classes, an expired session, and the mail, virtual-classroom and
 * map screens with their back behaviour. Each test logs in or saves a session string, opens a
 * section by its row title with abrir, and reads screens through textos. The expected names, codes
 * and URLs are those of the served data for each account.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.soltavel.Pruebas;
import com.soltavel.R;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.utils.Singleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeccionesEstudianteTest {

    static final String NUEVO = "nuevo@universidad.example"; // estudiante sin materias ni clases

    @Test
    public void horariosMuestraCadaClaseDelProgramaElegido() throws Exception {
        Horarios horarios = abrir(Pruebas.ingresar(Pruebas.ESTUDIANTE, Pruebas.CLAVE), "Horarios");
        Spinner carreras = (Spinner) horarios.findViewById(R.id.spinCarreras);
        // The programs spinner fills only after its request answers, so the test waits for an
        // adapter before reading the selected program.
        Pruebas.esperar(() -> carreras.getAdapter() != null);
        assertEquals("Ingenieria de Sistemas", carreras.getSelectedItem());
        horarios.findViewById(R.id.btnVerDetalleHorario).performClick();
        DetalleHorarios detalle = Pruebas.abrirSiguiente(horarios);

        LocalDate hoy = LocalDate.now();
        // The header range runs nine days, today through today plus 8. Every weekday falls in it
        // at least once and two fall in it twice, so a class can repeat; comparing the rows as a
        // set below ignores such repeats.
        assertEquals("Ingenieria de Sistemas Fecha: " + hoy + " - " + hoy.plusDays(8),
                textos(detalle.getWindow().getDecorView(), R.id.txtProgAcaDetalle, R.id.txtFechaDetalleHorario));
        ExpandableListView lista = (ExpandableListView) detalle.findViewById(R.id.listDetalleHorario);
        ExpandableListAdapter clases = lista.getExpandableListAdapter();
        Pruebas.esperar(() -> clases.getGroupCount() > 0);
        Set<String> filas = new HashSet<>();
        for (int i = 0; i < clases.getGroupCount(); i++) {
            // Each group row has exactly one child row, which holds the day, hours and room.
            assertEquals(1, clases.getChildrenCount(i));
            // Each entry has the form "subject group | day hours room", built from the group view
            // and its only child view.
            filas.add(textos(clases.getGroupView(i, true, null, lista), R.id.txtMateriaHorario, R.id.txtGrupoHorario) + " | "
                    + textos(clases.getChildView(i, 0, true, null, lista), R.id.txtDiaHorario, R.id.txtHoraHorario, R.id.txtSalonHorario));
        }
        assertEquals(new HashSet<>(Arrays.asList(
                "Calculo I Grupo: Grupo A | Lunes 07:00 - 09:00 Salón: A-101 - A - Sede Norte",
                "Calculo I Grupo: Grupo A | Miercoles 07:00 - 09:00 Salón: A-101 - A - Sede Norte",
                "Programacion I Grupo: Grupo B | Martes 10:00 - 12:00 Salón: L-2 - B - Sede Norte",
                "Programacion I Grupo: Grupo B | Viernes 14:00 - 16:00 Salón: L-2 - B - Sede Norte")), filas);
    }

    @Test
    public void misNotasMuestraCadaMateriaConSusCortes() throws Exception {
        MisNotas notas = abrir(Pruebas.ingresar(Pruebas.ESTUDIANTE, Pruebas.CLAVE), "Mis notas");
        Spinner carreras = (Spinner) notas.findViewById(R.id.spinCarrerasMisNotas);
        Pruebas.esperar(() -> carreras.getAdapter() != null);
        assertEquals("Ingenieria de Sistemas", carreras.getSelectedItem());
        notas.findViewById(R.id.btnVerMisNotas).performClick();
        DetalleMisNotas detalle = Pruebas.abrirSiguiente(notas);

        ListView lista = (ListView) detalle.findViewById(R.id.listDetalleMisNotas);
        Pruebas.esperar(() -> lista.getAdapter() != null);
        // Two subjects. Each item is one multi-line string that begins with the subject, the
        // period, and the first cut with its weight and grade.
        assertEquals(2, lista.getAdapter().getCount());
        assertTrue(((String) lista.getAdapter().getItem(0)).startsWith("Calculo I\nPeriodo: 20251\nCorte 1 (30%): 4.2"));
        assertTrue(((String) lista.getAdapter().getItem(1)).startsWith("Programacion I\nPeriodo: 20251\nCorte 1 (30%): 3.5"));
    }

    @Test
    public void contenidosAbreElSyllabusDeLaMateriaElegida() throws Exception {
        ActivityContenidos contenidos = abrir(Pruebas.ingresar(Pruebas.ESTUDIANTE, Pruebas.CLAVE), "Contenidos");
        Spinner materias = (Spinner) contenidos.findViewById(R.id.spinnerContenido);
        Pruebas.esperar(() -> materias.getAdapter() != null);
        // Two subjects are offered. Selecting position 1 picks Programacion I, and its syllabus
        // URL, which ends in code 5002, is what the PDF viewer loads.
        assertEquals(2, materias.getAdapter().getCount());
        materias.setSelection(1);
        assertEquals("Programacion I", materias.getSelectedItem());
        contenidos.findViewById(R.id.btnVerContenidos).performClick();
        ActivityVerPdf pdf = Pruebas.abrirSiguiente(contenidos);
        assertEquals("https://portal.example/documentos/syllabus/5002.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.webPdf)).getLastLoadedUrl());
    }

    @Test
    public void sinClasesNiMateriasSeAvisa() throws Exception {
        // The account with no classes and no subjects must get a toast in each section instead of
        // rows.
        Home home = Pruebas.ingresar(NUEVO, Pruebas.CLAVE);
        Horarios horarios = abrir(home, "Horarios");
        Pruebas.esperar(() -> ((Spinner) horarios.findViewById(R.id.spinCarreras)).getAdapter() != null);
        horarios.findViewById(R.id.btnVerDetalleHorario).performClick();
        DetalleHorarios detalle = Pruebas.abrirSiguiente(horarios);
        // The toast appears only after the schedule request answers, so the test waits for its
        // exact text rather than checking once.
        Pruebas.esperar(() -> detalle.getString(R.string.no_horario).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ExpandableListView) detalle.findViewById(R.id.listDetalleHorario)).getExpandableListAdapter().getGroupCount());

        ActivityContenidos contenidos = abrir(home, "Contenidos");
        Pruebas.esperar(() -> contenidos.getString(R.string.no_materias).equals(ShadowToast.getTextOfLatestToast()));
        contenidos.findViewById(R.id.btnVerContenidos).performClick();
        // Running the main looper's queued tasks lets any start caused by the click happen before
        // asserting that none did.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(contenidos).peekNextStartedActivity());
    }

    @Test
    public void unaSesionVencidaEnHorariosVuelveALogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A saved session whose token field (index 7) the server never issued, so Horarios' first
        // request is refused and it must start Login and finish itself.
        SharedPreferencesManager.setInfoUsuario(app, "0,Bienvenido,101,1,1000000001,Ana Torres,,tokenvencido,CC");
        Horarios horarios = Robolectric.buildActivity(Horarios.class).setup().get();
        Pruebas.esperar(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(horarios.isFinishing());
    }

    @Test
    public void correoAulasYMapaSeMuestranYAlVolverCierranLogin() throws Exception {
        // Keeping the controller lets the test pause and resume Login later, which is when Login
        // reacts to the shared close flag.
        ActivityController<Login> login = Robolectric.buildActivity(Login.class).setup();
        Pruebas.enviar(login.get(), Pruebas.ESTUDIANTE, Pruebas.CLAVE);
        Home home = Pruebas.abrirSiguiente(login.get());

        CorreoInstitucional correo = abrir(home, "Correo institucional");
        assertEquals("https://mail.google.com/a/campus.example", shadowOf((WebView) correo.findViewById(R.id.webCorreo)).getLastLoadedUrl());
        AulasVirtuales aulas = abrir(home, "Aulas virtuales");
        assertEquals("https://ubosquemoodle.unbosque.edu.co/", shadowOf((WebView) aulas.findViewById(R.id.webChat)).getLastLoadedUrl());
        ActivityMapa mapa = abrir(home, "Mapa");
        ImageView imagen = (ImageView) mapa.findViewById(R.id.imgZoom);
        // The map screen shows the mapabosdos drawable. mAttacher holds that same image view, and
        // the view uses MATRIX scaling.
        assertEquals(R.drawable.mapabosdos, shadowOf(imagen.getDrawable()).getCreatedFromResId());
        assertSame(imagen, mapa.mAttacher.getImageView());
        assertEquals(ImageView.ScaleType.MATRIX, imagen.getScaleType());

        // For each section, back finishes the screen and sets the Singleton flag to "si". Pausing
        // and resuming Login then resets the flag to "no" and leaves Login finishing.
        for (Activity seccion : new Activity[]{correo, aulas, mapa, abrir(home, "Contenidos")}) {
            seccion.onBackPressed();
            assertTrue(seccion.isFinishing());
            assertEquals("si", Singleton.getInstance().getCerrarLogin());
            login.pause().resume();
            assertEquals("no", Singleton.getInstance().getCerrarLogin());
            assertTrue(login.get().isFinishing());
        }
    }

    /** Pulsa en Home la seccion con ese titulo y abre la pantalla que inicia. */
    static <T extends Activity> T abrir(Home home, String titulo) throws Exception {
        // Clicks every Home row whose text equals the title, passing the index as both position
        // and id, then returns the activity that Home started.
        ListView secciones = (ListView) home.findViewById(R.id.listSeccionesHome);
        for (int i = 0; i < secciones.getAdapter().getCount(); i++) {
            if (titulo.equals(secciones.getAdapter().getItem(i))) {
                secciones.performItemClick(null, i, i);
            }
        }
        return Pruebas.abrirSiguiente(home);
    }

    /**
     * Joins the texts of the given TextViews in vista with single spaces, in argument order. For
     * example, "Calculo I" and "Grupo: Grupo A" give "Calculo I Grupo: Grupo A".
     */
    static String textos(View vista, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? " " : "").append(((TextView) vista.findViewById(id)).getText());
        }
        return s.toString();
    }
}
