/*
 * Robolectric tests for the Bienestar area. Each test signs in with the student account through
 * Pruebas, opens ActivityBienestar from Home and drives one of its entries: calendar, activity
 * sign-up, the wall with favorites and comments, procedures, recommended apps, streaming and web
 * links. The tests check started intents, rendered rows, toasts and the data that ServidorSimulado
 * stores. The helper abrir clicks a view and builds the next started activity, pulsar clicks and
 * returns the intent without launching it, and medir forces a layout so list rows exist.
 * Pruebas.conFalla makes the simulated server answer HTTP 500 on one route for the length of a
 * block.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavel.Pruebas;
import com.soltavel.R;
import com.soltavel.stubs.ServidorSimulado;
import com.soltavel.utils.SharedPreferencesManager;
import com.soltavel.vo.Posts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BienestarTest {

    /** Ingresa como estudiante, espera el token del muro y abre Bienestar desde la lista de Home. */
    private ActivityBienestar bienestar() throws Exception {
        final Home home = Pruebas.ingresar(Pruebas.ESTUDIANTE, Pruebas.CLAVE);
        // Home gets the wall token asynchronously after login; the wall, favorite and comment
        // calls later in the tests need it.
        Pruebas.esperar(() -> !SharedPreferencesManager.getAuthToken(home).isEmpty());
        // Section 12 is Bienestar in MenuLateral.TITULOS; indexOf turns that section number into
        // its row position in Home's list, used as both position and id.
        int i = home.secciones.indexOf(12);
        ((ListView) home.findViewById(R.id.listSeccionesHome)).performItemClick(null, i, i);
        return Pruebas.abrirSiguiente(home);
    }

    /**
     * The result type is taken from the assignment at the call site, so a screen of another class
     * fails there with ClassCastException.
     */
    private static <T extends Activity> T abrir(Activity desde, View v) throws Exception {
        v.performClick();
        return Pruebas.abrirSiguiente(desde);
    }

    /**
     * Used where the click leaves the app or must not be followed, such as browser links; only the
     * intent's data or component is checked.
     */
    private static Intent pulsar(Activity desde, View v) throws Exception {
        v.performClick();
        Pruebas.esperar(() -> shadowOf(desde).peekNextStartedActivity() != null);
        return shadowOf(desde).getNextStartedActivity();
    }

    /** Mide y ubica la vista en un area grande, como lo haria la ventana, para que las listas creen sus filas. */
    private static <T extends ViewGroup> T medir(T v) {
        // The large exact height makes ListView and RecyclerView lay out every row at once, since
        // they only create children for the visible area.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
        return v;
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a day cell whose event marker is visible and whose txt_dia equals the
     * given text; it returns that cell, or null when the day has no event or is absent.
     */
    private static View dia(View v, String dia) {
        if (v.getId() == R.id.img_evento && v.getVisibility() == View.VISIBLE && texto((View) v.getParent(), R.id.txt_dia).equals(dia))
            return (View) v.getParent();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View d = dia(((ViewGroup) v).getChildAt(i), dia);
            if (d != null) return d;
        }
        return null;
    }

    @Test
    public void losEventosDeBienestarAbrenElDetalleDelDia() throws Exception {
        ActivityBienestar b = bienestar();
        final CalendarioBienestar calendario = abrir(b, b.findViewById(R.id.ll_eventos));
        // eventos is filled after an asynchronous load; measuring earlier would render a calendar
        // without markers.
        Pruebas.esperar(() -> calendario.eventos != null);
        ViewGroup cv = medir((ViewGroup) calendario.findViewById(R.id.calendar_view));
        // Day 15 must carry an event marker and day 5 must not, which follows the simulated
        // calendar data.
        assertTrue(dia(cv, "15") != null);
        assertNull(dia(cv, "5"));

        DetalleFecha detalle = abrir(calendario, dia(cv, "8"));
        // The title is a capitalized month name followed by " 8"; the regex keeps the test
        // independent of which month is shown.
        assertTrue(texto(detalle, R.id.txtTituloCalendario).matches("[A-Z][a-z]+ 8"));
        ListView eventos = detalle.findViewById(R.id.list_eventos);
        assertEquals(1, eventos.getAdapter().getCount());
        assertEquals("Torneo de futbol", texto(eventos.getAdapter().getView(0, null, eventos), R.id.txt_titulo));
    }

    @Test
    public void elEstudianteSeInscribeUnaSolaVezEnUnaActividad() throws Exception {
        ActivityBienestar b = bienestar();
        // With the activities route failing, the list screen shows the generic error toast and
        // never sets an adapter.
        Pruebas.conFalla("/ActividadesBienestar.php", () -> {
            ActivityInscripcionActividades sinLista = abrir(b, b.findViewById(R.id.ll_actividades));
            Pruebas.esperar(() -> "Algo ocurrio, intenta de nuevo mas tarde".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(((RecyclerView) sinLista.findViewById(R.id.rvInscripcionActividades)).getAdapter());
        });
        ActivityInscripcionActividades lista = abrir(b, b.findViewById(R.id.ll_actividades));
        final RecyclerView rv = lista.findViewById(R.id.rvInscripcionActividades);
        Pruebas.esperar(() -> rv.getAdapter() != null);
        medir(rv);
        // The fixture has two activities; the second row's button opens an external page instead
        // of the in-app form.
        assertEquals(2, rv.getChildCount());
        assertEquals("https://campus.example/voluntariado", pulsar(lista, rv.getChildAt(1).findViewById(R.id.btnInscripcion)).getDataString());

        ActivityInscripciones form = formulario(lista, rv.getChildAt(0));
        String fecha = texto(form, R.id.tvFecha);
        ActivityConfirmarInscripcion confirmacion = abrir(form, form.findViewById(R.id.btnEnviar));
        assertEquals("Ana Torres", texto(confirmacion, R.id.tvNombre));
        // The date is read by position: characters 5-6 give the month as a 1-based index into
        // MESES, so 03 selects MESES[2], "Marzo", and the text from index 8 on is the day.
        assertEquals("Te has inscrito el día " + fecha.substring(8) + " de " + MESES[Integer.parseInt(fecha.substring(5, 7)) - 1]
                + " a Curso de natacion", texto(confirmacion, R.id.tvInfo));
        // The simulated server must have stored the sign-up for user 101 and activity 1.
        assertTrue(ServidorSimulado.datos().getAsJsonArray("inscripciones").toString().contains("\"idusuario\":\"101\",\"idActividadesBienestar\":\"1\""));
        assertEquals(ActivityBienestar.class.getName(), pulsar(confirmacion, confirmacion.findViewById(R.id.btnMenu)).getComponent().getClassName());

        // A second submission for the same activity must be refused with the already-registered
        // toast.
        formulario(lista, rv.getChildAt(0)).findViewById(R.id.btnEnviar).performClick();
        Pruebas.esperar(() -> "Ya se encuentra inscrito en esta actividad".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Spanish month names, indexed by month number minus one.
     */
    private static final String[] MESES = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre",
            "Octubre", "Noviembre", "Diciembre"};

    /** Abre el formulario de la actividad, prueba el envio vacio y llena los campos. */
    private static ActivityInscripciones formulario(Activity lista, View fila) throws Exception {
        ActivityInscripciones form = abrir(lista, fila.findViewById(R.id.btnInscripcion));
        assertEquals("Curso de natacion", texto(form, R.id.tvTitulo));
        // Submitting before any field is filled must show the validation toast synchronously.
        form.findViewById(R.id.btnEnviar).performClick();
        assertEquals("Por favor ingrese todos los campos", ShadowToast.getTextOfLatestToast());
        // Every field gets "Ana" except email, which gets an address, so the form passes the
        // empty-field check.
        for (int id : new int[]{R.id.editNombre, R.id.editEmail, R.id.editCodigoCarrera, R.id.editTelefono, R.id.editAudiencia})
            ((EditText) form.findViewById(id)).setText(id == R.id.editEmail ? "ana@universidad.example" : "Ana");
        return form;
    }

    @Test
    public void elMuroMuestraLosPostsMarcaFavoritosYComparte() throws Exception {
        ActivityBienestar b = bienestar();
        final ListView lista = muroCargado(b);
        Activity muro = (Activity) lista.getContext();
        // The fixture wall has three posts, and all three exist because the list was measured.
        assertEquals(3, lista.getChildCount());
        View post = lista.getChildAt(0);
        // The first post is dated relative to today, so the expected date is yesterday formatted
        // as dd/MM/yyyy.
        assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), texto(post, R.id.tvFecha));
        assertEquals("Semana de la salud", texto(post, R.id.tvTitulo));
        assertEquals("Actividades en todas las sedes.", texto(post, R.id.tvSubtitulo));
        // The first post shows an image, the second a video and the third neither.
        assertEquals(View.VISIBLE, post.findViewById(R.id.imgFondo).getVisibility());
        assertEquals(View.VISIBLE, lista.getChildAt(1).findViewById(R.id.videoView).getVisibility());
        assertEquals(View.GONE, lista.getChildAt(2).findViewById(R.id.imgFondo).getVisibility());

        // Marks the third post as favorite, then unmarks it; each round waits for the adapter item
        // to change and checks that user 101's stored favorites contain, or lack, "3".
        for (final String favorito : new String[]{"1", "0"}) {
            lista.getChildAt(2).findViewById(R.id.llFav).performClick();
            Pruebas.esperar(() -> favorito.equals(((Posts) lista.getAdapter().getItem(2)).getFavorito()));
            assertEquals(favorito.equals("1"), favoritos().contains("\"3\""));
            // Measuring again rebinds the row so the star shows the drawable for the new state.
            ImageView estrella = medir(lista).getChildAt(2).findViewById(R.id.imgFavStar);
            assertEquals(favorito.equals("1") ? R.drawable.muro_favorito_on : R.drawable.estrellacalificacion_vacia,
                    shadowOf(estrella.getDrawable()).getCreatedFromResId());
        }

        // The share click starts a chooser, and the actual ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent compartir = pulsar(muro, post.findViewById(R.id.llCompartir)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        assertEquals("text/plain", compartir.getType());
        assertEquals("Actividades en todas las sedes.", compartir.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static String favoritos() throws Exception {
        return ServidorSimulado.datos().getAsJsonObject("favoritos").get("101").toString();
    }

    @Test
    public void unComentarioSeGuardaYAparecePrimero() throws Exception {
        ActivityBienestar b = bienestar();
        ListView lista = muroCargado(b);
        // The second post has no comments, so the empty-state layout is shown.
        Comentarios sinComentarios = abrir((Activity) lista.getContext(), lista.getChildAt(1).findViewById(R.id.llComentar));
        assertEquals(View.VISIBLE, sinComentarios.findViewById(R.id.layoutSinComent).getVisibility());

        lista = muroCargado(b);
        Comentarios comentarios = abrir((Activity) lista.getContext(), lista.getChildAt(0).findViewById(R.id.llComentar));
        assertEquals(View.VISIBLE, comentarios.findViewById(R.id.layoutRV).getVisibility());
        HacerComentario hacer = abrir(comentarios, comentarios.findViewById(R.id.btnAgregarComent));
        // An empty comment is rejected locally with a toast.
        hacer.findViewById(R.id.btnComentar).performClick();
        assertEquals("Los comentarios vacíos no son válidos", ShadowToast.getTextOfLatestToast());

        ((EditText) hacer.findViewById(R.id.editComentario)).setText("Me inscribo con mi grupo");
        // While the comment route fails, the button is disabled during the request and re-enabled
        // after the error, leaving the typed text for a retry.
        Pruebas.conFalla("/muro/agregar_comentario", () -> {
            View comentar = hacer.findViewById(R.id.btnComentar);
            comentar.performClick();
            assertFalse(comentar.isEnabled());
            Pruebas.esperar(comentar::isEnabled);
        });
        // A successful comment opens a fresh Comentarios screen with the new comment above the
        // existing one.
        Comentarios nuevos = abrir(hacer, hacer.findViewById(R.id.btnComentar));
        ViewGroup rv = medir((ViewGroup) nuevos.findViewById(R.id.rvComentarios));
        assertEquals("Me inscribo con mi grupo", texto(rv.getChildAt(0), R.id.tvComentario));
        assertEquals("Excelente iniciativa", texto(rv.getChildAt(1), R.id.tvComentario));
        // The saved comment must be stored under the first post, with user 101.
        String guardados = ServidorSimulado.datos().getAsJsonArray("posts").get(0).getAsJsonObject().get("comentarios").toString();
        assertTrue(guardados.contains("\"comentario\":\"Me inscribo con mi grupo\",\"idusuario\":\"101\""));
    }

    private static ListView muroCargado(ActivityBienestar b) throws Exception {
        MuroBienestar muro = abrir(b, b.findViewById(R.id.ll_muroBienestar));
        final ListView lista = muro.findViewById(R.id.rvMuro);
        Pruebas.esperar(() -> lista.getAdapter() != null);
        return medir(lista);
    }

    @Test
    public void losTramitesAbrenSuDocumento() throws Exception {
        ActivityBienestar b = bienestar();
        Tramites tramites = abrir(b, b.findViewById(R.id.ll_tramites));
        ViewGroup rv = medir((ViewGroup) tramites.findViewById(R.id.rvTramites));
        assertEquals(4, rv.getChildCount());
        // Rows 2 and 3 check the alternating backgrounds, light gray then white.
        assertEquals(0xFFEEEEEE, ((ColorDrawable) rv.getChildAt(2).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) rv.getChildAt(3).getBackground()).getColor());

        // The fourth procedure opens verPDF2 with its title and loads its document address in the
        // WebView.
        verPDF2 pdf = abrir(tramites, rv.getChildAt(3));
        assertEquals("Póliza accidentes estudiantiles", texto(pdf, R.id.txtTituloPdf));
        assertEquals("https://portal.example/documentos/tramites/poliza_accidentes.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.webPdf)).getLastLoadedUrl());
    }

    @Test
    public void lasAppsRecomendadasLlevanASuTienda() throws Exception {
        ActivityBienestar b = bienestar();
        AppRecomendada apps = abrir(b, b.findViewById(R.id.ll_recomendadas));
        ViewGroup rv = medir((ViewGroup) apps.findViewById(R.id.rvApp));
        // Eight recommended apps are listed; the last row is Calm with its icon, description and
        // store link.
        assertEquals(8, rv.getChildCount());
        View calm = rv.getChildAt(7);
        assertEquals("Calm", texto(calm, R.id.tvTitulo));
        assertEquals("Meditación, relajación y sueño.", texto(calm, R.id.tvSubtitulo));
        assertEquals(R.drawable.calm_icon, shadowOf(((ImageView) calm.findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId());
        assertEquals("https://play.google.com/store/apps/details?id=com.calm.android&hl=es",
                pulsar(apps, calm.findViewById(R.id.btnObtener)).getDataString());
    }

    @Test
    public void elStreamingAbreSuDireccionOAvisaElError() throws Exception {
        ActivityBienestar b = bienestar();
        assertEquals("https://campus.example/streaming/bienestar.m3u8", pulsar(b, b.findViewById(R.id.ll_streaming)).getDataString());

        // Replaces the comma-delimited field of 32 lowercase hex characters in the stored user
        // info with "vencido", after which the streaming request must fail with the generic toast.
        SharedPreferencesManager.setInfoUsuario(b, SharedPreferencesManager.getInfoUsuario(b).replaceAll(",[0-9a-f]{32},", ",vencido,"));
        b.findViewById(R.id.ll_streaming).performClick();
        Pruebas.esperar(() -> "Algo ocurrio, intenta de nuevo mas tarde".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void awalaInduccionYLosEnlacesAbrenSuPagina() throws Exception {
        ActivityBienestar b = bienestar();
        Awala awala = abrir(b, b.findViewById(R.id.ll_awala));
        // Awala and Induccion load their pages in a WebView; the remaining links leave the app
        // through intents.
        assertEquals("https://www.soltavel.edu.co/el-bosque-te-acoge", shadowOf((WebView) awala.findViewById(R.id.webPdf)).getLastLoadedUrl());
        Induccion induccion = abrir(b, b.findViewById(R.id.ll_induccion));
        assertEquals("http://www.soltavel.edu.co/bienestar-universitario/semana-induccion",
                shadowOf((WebView) induccion.findViewById(R.id.webPdf)).getLastLoadedUrl());
        assertEquals("http://www.universidad.example/bienestar-universitario/club-de-beneficios",
                pulsar(b, b.findViewById(R.id.ll_clubBeneficios)).getDataString());
        assertEquals("https://www.google.com", pulsar(b, b.findViewById(R.id.ll_eBienestar)).getDataString());
        assertEquals("http://cl.selecciones.com/contenido/a183_18-tips-para-su-bienestar", pulsar(b, b.findViewById(R.id.ll_tipsBienestar)).getDataString());
        assertEquals("http://www.universidad.example/mobiendonos", pulsar(b, b.findViewById(R.id.ll_moviendonos)).getDataString());
    }

    @Test
    public void elMuroConTokenDesconocidoSoloRegistraElError() throws Exception {
        ActivityBienestar b = bienestar();
        // With an unknown token the wall only logs under the tag "MainActivity": no adapter is set
        // and no toast appears.
        SharedPreferencesManager.setAuthToken(b, "desconocido");
        final MuroBienestar muro = abrir(b, b.findViewById(R.id.ll_muroBienestar));
        Pruebas.esperar(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("authToken no valido, obtenerMuro")));
        assertNull(((ListView) muro.findViewById(R.id.rvMuro)).getAdapter());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unFavoritoRechazadoMuestraSuMensaje() throws Exception {
        ActivityBienestar b = bienestar();
        // Two wall screens load the same data; after the first marks the third post, the second
        // still holds a stale "0".
        final ListView primera = muroCargado(b), segunda = muroCargado(b);
        primera.getChildAt(2).findViewById(R.id.llFav).performClick();
        Pruebas.esperar(() -> "1".equals(((Posts) primera.getAdapter().getItem(2)).getFavorito()));

        // The stale list tries to mark a post that is already marked; the test expects a failure
        // toast with the item left at "0".
        segunda.getChildAt(2).findViewById(R.id.llFav).performClick();
        Pruebas.esperar(() -> "No se pudo realizar la operacion".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ((Posts) segunda.getAdapter().getItem(2)).getFavorito());

        // Unmarking through the first list must succeed; measuring first rebinds the row after the
        // earlier change.
        medir(primera).getChildAt(2).findViewById(R.id.llFav).performClick();
        Pruebas.esperar(() -> "0".equals(((Posts) primera.getAdapter().getItem(2)).getFavorito()));

        // With the favorite route answering HTTP 500, a new toast must appear and the item must
        // stay at "0".
        Pruebas.conFalla("/muro/marcar_favorito", () -> {
            int avisos = ShadowToast.shownToastCount();
            medir(primera).getChildAt(2).findViewById(R.id.llFav).performClick();
            Pruebas.esperar(() -> ShadowToast.shownToastCount() > avisos);
            assertEquals("No se pudo realizar la operacion", ShadowToast.getTextOfLatestToast());
            assertEquals("0", ((Posts) primera.getAdapter().getItem(2)).getFavorito());
        });
    }
}
