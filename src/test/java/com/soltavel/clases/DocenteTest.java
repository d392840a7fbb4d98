/*
 * Exercises the teacher screens under Robolectric against the simulated server. It covers class
 * cancellation and room release from the teacher schedule, attendance taking and grade entry by
 * term. It also covers no network, a teacher with no groups and an expired session. Each test logs
 * in through Pruebas, opens a Home section by its MenuLateral number through abrir, then drives
 * lists and dialogs with the small helpers here. Results are checked both on screen and in the
 * stored collections read through datos.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltavel.Pruebas;
import com.soltavel.R;
import com.soltavel.stubs.ServidorSimulado;
import com.soltavel.utils.MenuLateral;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.vo.HorarioDocenteVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocenteTest {

    /**
     * Logs in a teacher with the shared first password and the second password segunda456.
     */
    private static Home docente(String usuario) throws Exception {
        return Pruebas.ingresarDocente(usuario, Pruebas.CLAVE, "segunda456");
    }

    /** Abre desde Home la seccion dada de MenuLateral. */
    private static <T extends Activity> T abrir(Home home, int seccion) throws Exception {
        ListView lista = (ListView) home.findViewById(R.id.listSeccionesHome);
        // The list position is the section's index in MenuLateral.secciones("2") minus one; for
        // example, a section at index 4 is clicked at position 3.
        int posicion = MenuLateral.secciones("2").indexOf(seccion) - 1;
        lista.performItemClick(null, posicion, 0);
        return Pruebas.abrirSiguiente(home);
    }

    private static void clic(ListView lista, int posicion) {
        // Builds a fresh row view through the adapter and clicks it, passing the position also as
        // the item id.
        View v = lista.getAdapter().getView(posicion, null, lista);
        lista.performItemClick(v, posicion, posicion);
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Resource-string overload, used to compare toasts and dialog texts with the app's string
     * resources.
     */
    private static String texto(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static Dialog dialogo(final Class<?> clase) throws Exception {
        // Waits until the latest dialog is both of the given class and still showing, so an
        // earlier dialog of another class does not satisfy it.
        Pruebas.esperar(() -> clase.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void esperarToast(final String texto) throws Exception {
        Pruebas.esperar(() -> texto.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JsonObject datos(String coleccion) throws Exception {
        return ServidorSimulado.datos().getAsJsonObject(coleccion);
    }

    /** Pide la observacion (vacia primero) y confirma la accion de la clase dada. */
    private static void solicitar(ExpandableListView lista, int grupo, int boton, String observacion) throws Exception {
        // Clicks the given action button in the first child row of the group. The first send goes
        // out with an empty observation and must be refused with the no_datos_observ toast before
        // the real text is entered.
        lista.getExpandableListAdapter().getChildView(grupo, 0, false, null, lista).findViewById(boton).performClick();
        Dialog obs = dialogo(DialogObservacion.class);
        obs.findViewById(R.id.btnEnviarObservaciones).performClick();
        esperarToast(texto(R.string.no_datos_observ));
        ((EditText) obs.findViewById(R.id.editObservacion)).setText(observacion);
        obs.findViewById(R.id.btnEnviarObservaciones).performClick();
        Dialog conf = dialogo(DialogConfirmarLiberar.class);
        // The confirmation wording depends on the action: the cancel button expects
        // msj_cancelar_confirm, and any other button expects msj_liberar_confirm.
        assertEquals(texto(boton == R.id.btnCancelarClase ? R.string.msj_cancelar_confirm : R.string.msj_liberar_confirm),
                texto(conf.getWindow().getDecorView(), R.id.txtMsjConfirLib));
        // txtLiberarAulaLib is clicked to confirm both actions.
        conf.findViewById(R.id.txtLiberarAulaLib).performClick();
    }

    @Test
    public void elDocenteCancelaUnaClaseYLiberaUnAula() throws Exception {
        ActivityHorarioDocente horario = abrir(docente(Pruebas.DOCENTE), 10);
        final Spinner carreras = (Spinner) horario.findViewById(R.id.spinCarrerasHorarioDocente);
        Pruebas.esperar(() -> carreras.getAdapter() != null);
        assertEquals(2, carreras.getAdapter().getCount());
        assertEquals("Ingenieria de Sistemas", carreras.getAdapter().getItem(0));
        horario.findViewById(R.id.btnVerDetalleHorarioDocente).performClick();
        ActivityDetalleHorarioDocente detalle = Pruebas.abrirSiguiente(horario);
        final ExpandableListView lista = (ExpandableListView) detalle.findViewById(R.id.listHorarioDocente);
        // The expandable schedule fills asynchronously, so its adapter is read only after at least
        // one group appears.
        Pruebas.esperar(() -> lista.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adaptador = lista.getExpandableListAdapter();
        HorarioDocenteVO primera = (HorarioDocenteVO) adaptador.getChild(0, 0);
        int otra = 0;
        // Every group must hold exactly one child. otra becomes the first group whose assignment
        // id differs from group 0's, and stays 0 if there is none.
        for (int i = 0; i < adaptador.getGroupCount(); i++) {
            assertEquals(1, adaptador.getChildrenCount(i));
            if (otra == 0 && !((HorarioDocenteVO) adaptador.getChild(i, 0)).getIdasignacion().equals(primera.getIdasignacion())) {
                otra = i;
            }
        }
        View grupo = adaptador.getGroupView(0, false, null, lista);
        assertEquals(primera.getNombremateria(), texto(grupo, R.id.txtMateriaHorario));
        assertEquals("Grupo: " + primera.getNombregrupo(), texto(grupo, R.id.txtGrupoHorario));
        assertTrue(texto(adaptador.getChildView(0, 0, false, null, lista), R.id.txtSalonHorario).matches("Salón: .+ - . - Sede Norte"));
        // Expanding group 1 must collapse group 0, so at most one group is open at a time.
        lista.expandGroup(0);
        lista.expandGroup(1);
        assertFalse(lista.isGroupExpanded(0));

        solicitar(lista, 0, R.id.btnCancelarClase, "Congreso de matematicas");
        dialogo(DialogConfirmacion.class);
        // The cancellation is stored under the assignment id with tipoaccion 1 and the typed
        // observation. The room release below is stored with tipoaccion 2.
        JsonObject registro = datos("cancelaciones").getAsJsonObject(primera.getIdasignacion());
        assertEquals("1", registro.get("tipoaccion").getAsString());
        assertEquals("Congreso de matematicas", registro.get("observacion").getAsString());

        solicitar(lista, otra, R.id.btnLiberarAula, "Clase en el laboratorio");
        Dialog hecho = dialogo(DialogConfirmacion.class);
        assertEquals("2", datos("cancelaciones").getAsJsonObject(((HorarioDocenteVO) adaptador.getChild(otra, 0)).getIdasignacion()).get("tipoaccion").getAsString());

        // la misma clase no se cancela dos veces
        solicitar(lista, 0, R.id.btnLiberarAula, "Otra vez");
        // Releasing the room of the already cancelled class is refused with msj_cancelar_no, and
        // the stored record keeps tipoaccion 1.
        esperarToast(texto(R.string.msj_cancelar_no));
        assertEquals("1", datos("cancelaciones").getAsJsonObject(primera.getIdasignacion()).get("tipoaccion").getAsString());
        // Accepting the last success dialog finishes the detail activity.
        hecho.findViewById(R.id.btnAceptarConfirmacion).performClick();
        assertTrue(detalle.isFinishing());
    }

    @Test
    public void sinConexionElHorarioDocenteNoAbreElDetalle() throws Exception {
        Home home = docente(Pruebas.DOCENTE);
        // A null active network means no connection. Opening the schedule then shows the
        // no_internet toast, and the detail button starts no activity.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityHorarioDocente horario = abrir(home, 10);
        assertEquals(texto(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        horario.findViewById(R.id.btnVerDetalleHorarioDocente).performClick();
        assertNull(shadowOf(horario).peekNextStartedActivity());
    }

    @Test
    public void elDocenteTomaAsistencia() throws Exception {
        ActivityGruposPorDocente grupos = abrir(docente(Pruebas.DOCENTE), 5);
        final ListView lista = (ListView) grupos.findViewById(R.id.listGruposDocente);
        Pruebas.esperar(() -> lista.getAdapter().getCount() > 0);
        ListAdapter adaptador = lista.getAdapter();
        // Four rows come back: position 0 shows Calculo I, 1 shows Grupo A and 2 shows
        // Programacion I. Position 3 opens a modality dialog when clicked.
        assertEquals(4, adaptador.getCount());
        assertEquals("Calculo I", texto(adaptador.getView(0, null, lista), R.id.txtSeccion));
        assertEquals("Grupo A", texto(adaptador.getView(1, null, lista), R.id.txtEntrada));
        assertEquals("Programacion I", texto(adaptador.getView(2, null, lista), R.id.txtSeccion));

        // Grupo B es teorico-practico (03) y de solo lectura
        clic(lista, 3);
        // Choosing the practical option opens attendance with codigomateria 02 and no save button,
        // and clicking a student there does not mark an absence.
        dialogo(DialogModalidad.class).findViewById(R.id.textCheckPractica).performClick();
        ActivityTomarAsistencia lectura = Pruebas.abrirSiguiente(grupos);
        final ListView estudiantesB = (ListView) lectura.findViewById(R.id.listTodosDigNotasAsist);
        Pruebas.esperar(() -> estudiantesB.getAdapter().getCount() == 2);
        assertEquals("02", lectura.getIntent().getStringExtra("codigomateria"));
        assertEquals(View.GONE, lectura.findViewById(R.id.btnguardarAsistencia).getVisibility());
        clic(estudiantesB, 0);
        assertFalse(lectura.adapterAsistencia.getItem(0).isInasistenicia());

        clic(lista, 1);
        ActivityTomarAsistencia asistencia = Pruebas.abrirSiguiente(grupos);
        final ListView estudiantes = (ListView) asistencia.findViewById(R.id.listTodosDigNotasAsist);
        Pruebas.esperar(() -> estudiantes.getAdapter().getCount() == 3);
        assertEquals("Calculo I", texto(asistencia.getWindow().getDecorView(), R.id.txtMateriaTomarAsis));
        assertEquals("Clase Teorica", texto(asistencia.getWindow().getDecorView(), R.id.txtTipoClaseTomarAsis));
        assertEquals("3", texto(asistencia.getWindow().getDecorView(), R.id.txtNoEstudiantesTomarAsis));
        assertEquals("Luis Gomez", texto(estudiantes.getAdapter().getView(1, null, estudiantes), R.id.txtNombreEstudiante));
        // Student 1 is clicked once and student 2 twice; the stored absence list afterwards holds
        // only 10002.
        clic(estudiantes, 1);
        clic(estudiantes, 2);
        clic(estudiantes, 2);
        asistencia.findViewById(R.id.btnguardarAsistencia).performClick();
        esperarToast("Lista enviada correctamente");
        assertTrue(asistencia.isFinishing());
        // Absences are stored as a JSON array of student ids. The key is built from 7001, today's
        // date in LocalDate's ISO form and _01.
        assertEquals("[\"10002\"]", datos("inasistencias").get("7001_" + LocalDate.now() + "_01").toString());
    }

    @Test
    public void unDocenteSinGruposVeElAviso() throws Exception {
        // This second teacher account has no groups, so the empty notice is shown and the list is
        // hidden.
        ActivityGruposPorDocente grupos = abrir(docente("docente2@universidad.example"), 5);
        final View aviso = grupos.findViewById(R.id.contNoInfoGruposDocente);
        Pruebas.esperar(() -> aviso.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grupos.findViewById(R.id.listGruposDocente).getVisibility());
    }

    @Test
    public void unaSesionVencidaVuelveAlIngreso() throws Exception {
        Home home = docente(Pruebas.DOCENTE);
        String sesion = SharedPreferencesManager.getInfoUsuario(home);
        // Overwrites the eighth comma-separated field of the stored user info with vencida.
        // String.replace changes every occurrence of that text in the string, not only that field.
        SharedPreferencesManager.setInfoUsuario(home, sesion.replace(sesion.split(",")[7], "vencida"));
        ActivityHorarioDocente horario = abrir(home, 10);
        // With the session rejected, the schedule activity finishes and the next activity the
        // application starts is Login.
        Pruebas.esperar(horario::isFinishing);
        assertEquals(Login.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Toca el grupo dado y devuelve la lista de sus cortes. */
    private static ListView cortes(ActivityGruposDigNotas grupos, int grupo) throws Exception {
        // Waits for the groups list, clicks the given row and returns the term list of the
        // DialogCortes that opens. Tests call it again before each term choice rather than reusing
        // an earlier list.
        final ListView lista = (ListView) grupos.findViewById(R.id.listGrupDigNot);
        Pruebas.esperar(() -> lista.getAdapter().getCount() > 0);
        clic(lista, grupo);
        return (ListView) dialogo(DialogCortes.class).findViewById(R.id.listCortes);
    }

    @Test
    public void elDocenteConsultaLosCortesYNoSeGuardaUnaNotaInvalida() throws Exception {
        ActivityGruposDigNotas grupos = abrir(docente(Pruebas.DOCENTE), 6);
        ListView cortes = cortes(grupos, 1);
        assertEquals(4, cortes.getAdapter().getCount());
        assertEquals("1er", texto(cortes.getAdapter().getView(0, null, cortes), R.id.txtNumCorte));
        assertEquals("TODOS", texto(cortes.getAdapter().getView(3, null, cortes), R.id.txtTodosCorte));

        clic(cortes, 0);
        ActivityDigitarNotasInactivo cerrado = Pruebas.abrirSiguiente(grupos);
        ListView filas = (ListView) cerrado.findViewById(R.id.listTomarAsistenciaInactivo);
        assertEquals(3, filas.getAdapter().getCount());
        assertEquals("Nota: 4.2", texto(filas.getAdapter().getView(0, null, filas), R.id.txtNota));

        clic(cortes(grupos, 1), 3);
        ActivityDigitarNotasTodos todos = Pruebas.abrirSiguiente(grupos);
        filas = (ListView) todos.findViewById(R.id.listTodosDigNotas);
        assertEquals("Ana Torres", texto(filas.getAdapter().getView(0, null, filas), R.id.txtNombreEstudiante));
        assertEquals("Total: 1.26", texto(filas.getAdapter().getView(0, null, filas), R.id.txtTotalNota));

        clic(cortes(grupos, 1), 1);
        ActivityDigitarNotasActivo abierto = Pruebas.abrirSiguiente(grupos);
        EditText teoricas = (EditText) abierto.findViewById(R.id.editActTeori), practicas = (EditText) abierto.findViewById(R.id.editActPrac);
        // An empty count and a zero count are each refused with msj_no_cant. Resetting toasts
        // first keeps each assertion on the toast from that click.
        for (String cantidad : new String[]{"", "0"}) {
            ShadowToast.reset();
            teoricas.setText(cantidad);
            practicas.setText(cantidad);
            abierto.findViewById(R.id.btnSiguienteTeoPrac).performClick();
            assertEquals(texto(R.string.msj_no_cant), ShadowToast.getTextOfLatestToast());
        }
        // Only the theory count changes here, so practicas still holds 0 from the loop; one
        // non-zero count is enough to show the student rows.
        teoricas.setText("2");
        abierto.findViewById(R.id.btnSiguienteTeoPrac).performClick();
        filas = (ListView) abierto.findViewById(R.id.listTomarAsistencia);
        assertEquals(View.VISIBLE, filas.getVisibility());
        ((EditText) filas.getAdapter().getView(0, null, filas).findViewById(R.id.editNota)).setText("7");
        // A grade of 7 is refused with msj_notas_no, and no notas record is created for 7001_802.
        abierto.findViewById(R.id.btnGuardarTodasNotas).performClick();
        esperarToast(texto(R.string.msj_notas_no));
        assertFalse(datos("notas").has("7001_802"));
    }

    @Test
    public void elDocenteDigitaLasNotasDeUnCorteAbierto() throws Exception {
        Login login = Pruebas.login();
        Pruebas.enviar(login, Pruebas.MIXTO, Pruebas.CLAVE);
        // The mixed user first picks the teacher role, then the same Login takes the second
        // password segunda789.
        dialogo(DialogRoles.class).findViewById(R.id.textCheckDocente).performClick();
        ((EditText) login.findViewById(R.id.pwd)).setText("segunda789");
        login.findViewById(R.id.ingresar).performClick();
        ActivityGruposDigNotas grupos = abrir(Pruebas.<Home>abrirSiguiente(login), 6);

        clic(cortes(grupos, 1), 1);
        ActivityDigitarNotasActivo notas = Pruebas.abrirSiguiente(grupos);
        ((EditText) notas.findViewById(R.id.editActTeori)).setText("3");
        ((EditText) notas.findViewById(R.id.editActPrac)).setText("1");
        notas.findViewById(R.id.btnSiguienteTeoPrac).performClick();
        ListView filas = (ListView) notas.findViewById(R.id.listTomarAsistencia);
        View fila = filas.getAdapter().getView(1, null, filas);
        assertEquals("Pedro Diaz", texto(fila, R.id.txtNombreEstudiante));
        ((EditText) fila.findViewById(R.id.editNota)).setText("4.5");
        ((EditText) fila.findViewById(R.id.editFAT)).setText("2");
        // Saving shows two toasts in turn: first the warning about students with no grade or a
        // zero grade, then msj_notas_ok once the grades are stored.
        notas.findViewById(R.id.btnGuardarTodasNotas).performClick();
        assertEquals("existen alumnos sin nota o con una nota de cero", ShadowToast.getTextOfLatestToast());
        esperarToast(texto(R.string.msj_notas_ok));
        // The record under 7003_802 holds the theory count, student 10004 with FAP defaulting to
        // 0, and the untouched student 10002 with nota 0.
        JsonObject guardadas = datos("notas").getAsJsonObject("7003_802");
        assertEquals("3", guardadas.get("actividadesteoricas").getAsString());
        assertEquals("{\"nota\":\"4.5\",\"FAT\":\"2\",\"FAP\":\"0\"}", guardadas.getAsJsonObject("estudiantes").get("10004").toString());
        assertEquals("0", guardadas.getAsJsonObject("estudiantes").getAsJsonObject("10002").get("nota").getAsString());

        // Reopening the same term loads the saved counts and grades back into the form.
        clic(cortes(grupos, 1), 1);
        ActivityDigitarNotasActivo otraVez = Pruebas.abrirSiguiente(grupos);
        assertEquals("3", ((EditText) otraVez.findViewById(R.id.editActTeori)).getText().toString());
        filas = (ListView) otraVez.findViewById(R.id.listTomarAsistencia);
        assertEquals("4.5", texto(filas.getAdapter().getView(1, null, filas), R.id.editNota));
    }
}
