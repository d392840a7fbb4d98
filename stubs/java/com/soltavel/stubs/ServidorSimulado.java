package com.soltavel.stubs;

// Stand-in for the university's servers (portal, servicios, academico, campus, invoice PDF) so the app runs on this machine; not the real services.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServidorSimulado implements HttpHandler {

	static final String[] DIAS = {"Lunes", "Martes", "Miercoles", "Jueves", "Viernes", "Sabado", "Domingo"};
	static final Map<String, String> MODALIDADES = new HashMap<>();
	static {
		MODALIDADES.put("01", "Teorica");
		MODALIDADES.put("02", "Practica");
		MODALIDADES.put("03", "Teorico-practica");
	}
	static JsonObject datos;
	static final Map<String, String> sesiones = new HashMap<>(), autorizaciones = new HashMap<>();
	static final SecureRandom azar = new SecureRandom();

	public static void main(String[] args) throws Exception {
		iniciar();
		System.out.println("Servidor simulado en 127.0.0.1:443 (HTTPS) y 127.0.0.1:80 (HTTP)");
	}

	static ObjectName nombre() throws Exception {
		return new ObjectName("com.soltavel.stubs:type=ServidorSimulado");
	}

	/** Starts the servers once per JVM (the MBean marks it, also across class loaders such as Robolectric's). */
	public static synchronized void iniciar() throws Exception {
		if (ManagementFactory.getPlatformMBeanServer().isRegistered(nombre())) return;
		File dir = new File(System.getProperty("soltavel.stubs", "stubs"));
		datos = new JsonParser().parse(new String(Files.readAllBytes(new File(dir, "datos.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		fechas();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(dir, "servidor.p12"))) {
			ks.load(in, "soltavel".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "soltavel".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		ssl.createSSLEngine(); // the JDK's TLS tables load now, before Robolectric puts Conscrypt first among the providers
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer s : new HttpServer[]{https, HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0)}) {
			s.createContext("/", new ServidorSimulado());
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
		}
		Supplier<String> estado = () -> {
			synchronized (ServidorSimulado.class) {
				return datos.toString();
			}
		};
		ManagementFactory.getPlatformMBeanServer().registerMBean(new StandardMBean(estado, Supplier.class), nombre());
	}

	/** A copy of the server's current state (seed data plus every write), readable from any class loader. */
	public static JsonObject datos() throws Exception {
		Object texto = ManagementFactory.getPlatformMBeanServer().invoke(nombre(), "get", null, null);
		return new JsonParser().parse((String) texto).getAsJsonObject();
	}

	/** Turns the relative dates of the data file into real ones. */
	static void fechas() {
		YearMonth mes = YearMonth.now();
		for (Map.Entry<String, JsonElement> c : datos.getAsJsonObject("eventos").entrySet())
			for (JsonElement e : c.getValue().getAsJsonArray()) {
				JsonObject ev = e.getAsJsonObject();
				ev.addProperty("FechaInicial", mes.atDay(Math.min(ev.remove("diaMes").getAsInt(), mes.lengthOfMonth())).toString());
				ev.addProperty("FechaFin", mes.atDay(Math.min(ev.remove("finMes").getAsInt(), mes.lengthOfMonth())).toString());
			}
		for (JsonElement e : datos.getAsJsonArray("actividades")) {
			JsonObject a = e.getAsJsonObject();
			a.addProperty("fechaLimite", dia(a.remove("dia")) + " " + a.remove("hora").getAsString());
		}
		for (JsonElement e : datos.getAsJsonArray("posts")) {
			JsonObject p = e.getAsJsonObject();
			p.addProperty("fecha", dia(p.remove("dia")));
			for (JsonElement c : p.getAsJsonArray("comentarios"))
				c.getAsJsonObject().addProperty("fecha", dia(c.getAsJsonObject().remove("dia")) + " " + c.getAsJsonObject().remove("hora").getAsString());
		}
	}

	static String dia(JsonElement desplazamiento) {
		return LocalDate.now().plusDays(desplazamiento.getAsInt()).toString();
	}

	@Override
	public void handle(HttpExchange h) throws IOException {
		String ruta = h.getRequestURI().getPath().replaceAll("/+$", "");
		ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = h.getRequestBody().read(buf)) > 0; ) cuerpo.write(buf, 0, n);
		Map<String, String> p = formulario(h.getRequestURI().getRawQuery(), new HashMap<String, String>());
		formulario(cuerpo.toString("UTF-8"), p);
		Object r;
		// a test makes the server fail (HTTP 500) on the paths that contain this property's text
		boolean falla = ruta.contains(System.getProperty("soltavel.falla", "\n"));
		try {
			synchronized (ServidorSimulado.class) {
				r = falla ? null : atender(ruta, p, h);
			}
		} catch (Exception e) {
			r = o("codigoresultado", 2, "mensaje", "Error: " + e, "result", "ERROR", "code", "102");
		}
		byte[] b = r == null ? "No encontrado".getBytes() : r instanceof byte[] ? (byte[]) r : r.toString().getBytes(StandardCharsets.UTF_8);
		h.getResponseHeaders().set("Content-Type", r instanceof JsonObject ? "application/json; charset=utf-8"
				: r instanceof String ? "text/html; charset=utf-8" : ruta.endsWith(".png") ? "image/png" : "application/pdf");
		h.sendResponseHeaders(falla ? 500 : r == null ? 404 : 200, b.length);
		h.getResponseBody().write(b);
		h.close();
	}

	static Map<String, String> formulario(String s, Map<String, String> m) {
		if (s != null)
			for (String par : s.split("&")) {
				int i = par.indexOf('=');
				if (i <= 0) continue;
				String v = par.substring(i + 1);
				try {
					v = URLDecoder.decode(v, "UTF-8");
				} catch (Exception e) {
					// raw JSON values are sent unencoded
				}
				m.put(par.substring(0, i), v);
			}
		return m;
	}

	static Object atender(String ruta, Map<String, String> p, HttpExchange h) throws Exception {
		String archivo = ruta.substring(ruta.lastIndexOf('/') + 1), action = p.get("action");
		if (ruta.contains("/index.php/muro/")) return muro(ruta.substring(ruta.indexOf("/muro/") + 6).split("/"), p, h);
		if (ruta.endsWith(".png"))
			return ruta.startsWith("/serviciosacademicos/CalendarioInstitucional/imagen/") && datos.toString().contains("\"ImagenUrl\":\"" + archivo + "\"")
					|| datos.toString().contains("//campus.example" + ruta + "\"") ? png() : null;
		if (ruta.startsWith("/documentos/syllabus/")) {
			JsonObject m = datos.getAsJsonObject("materias").getAsJsonObject(archivo.replace(".pdf", ""));
			return m != null && m.get("syllabus").getAsBoolean() ? pdf("Syllabus " + s(m, "nombremateria")) : null;
		}
		if (archivo.equals("factura.php")) { // over HTTPS only, for an order of the user with that document number
			for (JsonElement u : datos.getAsJsonArray("usuarios"))
				if (h instanceof HttpsExchange && s(u.getAsJsonObject(), "numerodocumento").equals(p.get("documentoingreso"))
						&& String.valueOf(datos.getAsJsonObject("ordenes").get(s(u.getAsJsonObject(), "idusuario"))).contains("\"orden\":\"" + p.get("numeroordenpago") + "\""))
					return pdf("Factura orden " + p.get("numeroordenpago"));
			return null;
		}
		if (archivo.equals("pasarela.php")) {
			JsonObject orden = null;
			for (Map.Entry<String, JsonElement> e : datos.getAsJsonObject("ordenes").entrySet())
				for (JsonElement x : e.getValue().getAsJsonArray())
					if (s(x.getAsJsonObject(), "orden").equals(p.get("orden")) && x.getAsJsonObject().get("estado").getAsInt() == 1) orden = x.getAsJsonObject();
			return orden == null ? null : "<html><body><h1>Pasarela de pagos</h1><p>Orden " + s(orden, "orden") + "</p><p>Valor $"
					+ s(orden, "valorconcepto") + "</p></body></html>";
		}
		if (!ruta.startsWith("/serviciosacademicos/utilidades/api/")) return null;
		boolean bienestar = archivo.contains("ActividadesBienestar");
		if (archivo.equals("usuario.php") && "autenticar_usuario".equals(action)) return autenticar(p);
		String u = p.get("idusuario"), token = p.containsKey("token") ? p.get("token") : p.get("Token");
		if (u == null || !u.equals(sesiones.get(token)))
			return bienestar ? o("result", "ERROR", "codigoresultado", 2, "mensaje", "Sesion no valida") : fallo("Sesion no valida");
		JsonObject usuario = usuario(u);
		String idrol = p.containsKey("idrol") ? p.get("idrol") : usuario.getAsJsonArray("roles").get(0).getAsString();
		JsonObject g = datos.getAsJsonObject("grupos").getAsJsonObject(String.valueOf(p.get("idgrupo")));
		if (g != null && !s(g, "docente").equals(u)) g = null;
		switch (archivo + ":" + action) {
			case "usuario.php:carrera_usuario": {
				JsonArray carreras = new JsonArray();
				JsonArray mias = usuario.getAsJsonObject("carreras").getAsJsonArray(idrol);
				if (mias != null) for (JsonElement c : mias)
					carreras.add(o("codigocarrera", c.getAsString(), "nombrecarrera", s(datos.getAsJsonObject("carreras"), c.getAsString())));
				return o("codigoresultado", 0, "carreras", carreras);
			}
			case "horario.php:horario_usuario":
				return o("codigoresultado", 0, "horario", horario(usuario, idrol, p.containsKey("codigocarrera") ? p.get("codigocarrera") : p.get("carrera"),
						LocalDate.parse(p.get("fechainicio")), LocalDate.parse(p.get("fechafin"))));
			case "horario.php:horario_modificar":
				for (Map.Entry<String, JsonElement> e : datos.getAsJsonObject("grupos").entrySet())
					for (JsonElement c : e.getValue().getAsJsonObject().getAsJsonArray("horario"))
						if (s(e.getValue().getAsJsonObject(), "docente").equals(u) && s(c.getAsJsonObject(), "idasignacion").equals(p.get("idasignacion"))
								&& ("1".equals(p.get("tipoaccion")) || "2".equals(p.get("tipoaccion"))) && !datos.getAsJsonObject("cancelaciones").has(p.get("idasignacion"))) {
							datos.getAsJsonObject("cancelaciones").add(p.get("idasignacion"), o("tipoaccion", p.get("tipoaccion"),
									"observacion", String.valueOf(p.get("observacion")), "idusuario", u, "fecha", LocalDate.now().toString()));
							return o("codigoresultado", 0);
						}
				return fallo("Asignacion no encontrada");
			case "academia.php:notas_estudiante": {
				JsonArray materias = new JsonArray();
				for (Map.Entry<String, JsonElement> e : datos.getAsJsonObject("grupos").entrySet()) {
					JsonObject gr = e.getValue().getAsJsonObject(), m = materia(gr);
					if (!pertenece(gr, usuario, "1") || !s(m, "codigocarrera").equals(p.get("carrera"))) continue;
					JsonArray notas = new JsonArray();
					for (JsonElement c : datos.getAsJsonArray("cortes")) {
						JsonObject n = nota(e.getKey(), s(c.getAsJsonObject(), "idcorte"), s(usuario, "codigoestudiante"));
						if (n != null) notas.add(o("corte", s(c.getAsJsonObject(), "numerocorte"), "porcentaje", s(c.getAsJsonObject(), "porcentajecorte"),
								"materia", s(m, "nombremateria"), "nota", s(n, "nota")));
					}
					materias.add(o("periodo", s(datos, "periodo"), "nombre", s(m, "nombremateria"), "nota", notas));
				}
				return o("codigoresultado", 0, "materia", materias);
			}
			case "academia.php:obtener_materias": {
				Map<String, JsonObject> materias = new LinkedHashMap<>();
				for (Map.Entry<String, JsonElement> e : datos.getAsJsonObject("grupos").entrySet()) {
					JsonObject gr = e.getValue().getAsJsonObject();
					if (pertenece(gr, usuario, idrol))
						materias.put(s(gr, "idmateria"), o("codigomateria", s(gr, "idmateria"), "nombremateria", s(materia(gr), "nombremateria")));
				}
				return o("codigoresultado", 0, "materias", arreglo(materias.values()));
			}
			case "academia.php:obtener_syllabus": {
				JsonObject m = datos.getAsJsonObject("materias").getAsJsonObject(String.valueOf(p.get("codigomateria")));
				return m != null && m.get("syllabus").getAsBoolean()
						? o("codigoresultado", 0, "url", "https://portal.example/documentos/syllabus/" + p.get("codigomateria") + ".pdf") : fallo("Sin syllabus");
			}
			case "grupos.php:obtener_grupos": {
				Map<String, JsonObject> materias = new LinkedHashMap<>();
				for (Map.Entry<String, JsonElement> e : datos.getAsJsonObject("grupos").entrySet()) {
					JsonObject gr = e.getValue().getAsJsonObject(), m = materia(gr);
					if (!s(gr, "docente").equals(u)) continue;
					if (!materias.containsKey(s(gr, "idmateria")))
						materias.put(s(gr, "idmateria"), o("idmateria", s(gr, "idmateria"), "nombremateria", s(m, "nombremateria"), "codigomodalidadmateria",
								s(m, "codigomodalidadmateria"), "nombremodalidadmateria", MODALIDADES.get(s(m, "codigomodalidadmateria")), "grupos", new JsonArray()));
					materias.get(s(gr, "idmateria")).getAsJsonArray("grupos").add(o("idgrupo", e.getKey(), "nombregrupo", s(gr, "nombregrupo")));
				}
				return materias.isEmpty() ? fallo("No tiene grupos asignados") : o("codigoresultado", 0, "materiasgrupos", arreglo(materias.values()));
			}
		}
		if (g == null && action != null && archivo.equals("grupos.php")) return fallo("Grupo no encontrado");
		switch (archivo + ":" + action) {
			case "grupos.php:obtener_estudiantes": {
				JsonArray estudiantes = new JsonArray();
				for (JsonElement c : g.getAsJsonArray("estudiantes")) {
					JsonObject e = estudiante(c.getAsString());
					estudiantes.add(o("codigoestudiante", c.getAsString(), "codigocarrera", s(e, "codigocarrera"), "programa",
							s(datos.getAsJsonObject("carreras"), s(e, "codigocarrera")), "nombreestudiante", s(e, "nombreestudiante"),
							"tipodocumento", s(e, "tipodocumento"), "numerodocumento", s(e, "numerodocumento"), "usuario", s(e, "usuario")));
				}
				JsonArray grupo = new JsonArray();
				grupo.add(o("nombremateria", s(materia(g), "nombremateria"), "nombretipomateria", MODALIDADES.get(s(materia(g), "codigomodalidadmateria")),
						"numTotalEstudiantes", estudiantes.size(), "Estudiantes", estudiantes));
				return o("codigoresultado", 0, "Acceso", Integer.parseInt(s(g, "acceso")), "Estudiantesgrupos", grupo);
			}
			case "grupos.php:registrar_inasistencias": {
				JsonArray ausentes = new JsonParser().parse(p.get("Inasistentes")).getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("Array");
				for (JsonElement a : ausentes)
					if (!g.getAsJsonArray("estudiantes").contains(a)) return fallo("Estudiante fuera del grupo");
				if (!s(g, "acceso").equals("1") || !MODALIDADES.containsKey(p.get("tipomateria")) || "03".equals(p.get("tipomateria")))
					return fallo("No se puede registrar asistencia");
				datos.getAsJsonObject("inasistencias").add(p.get("idgrupo") + "_" + LocalDate.now() + "_" + p.get("tipomateria"), ausentes);
				return o("codigoresultado", 0);
			}
			case "grupos.php:digitar_notas": {
				JsonObject envio = new JsonParser().parse(p.get("notas")).getAsJsonObject().getAsJsonObject("NotasTotalCortes");
				JsonObject corte = corte(p.get("idcorte"));
				if (corte == null || !s(corte, "EstadoCorte").equals("1")) return fallo("Corte cerrado");
				String clave = p.get("idgrupo") + "_" + p.get("idcorte");
				JsonObject registro = datos.getAsJsonObject("notas").has(clave) ? datos.getAsJsonObject("notas").getAsJsonObject(clave)
						: o("estudiantes", new JsonObject());
				JsonObject nuevas = registro.getAsJsonObject("estudiantes").deepCopy();
				for (JsonElement fila : envio.getAsJsonArray("notas"))
					for (Map.Entry<String, JsonElement> e : fila.getAsJsonObject().entrySet()) {
						JsonObject n = e.getValue().getAsJsonObject();
						double valor = Double.parseDouble(s(n, "nota"));
						if (!g.getAsJsonArray("estudiantes").contains(n.get("codigoestudiante")) || valor < 0 || valor > 5) return fallo("Nota no valida");
						nuevas.add(s(n, "codigoestudiante"), o("nota", s(n, "nota"), "FAT", s(n, "FAT"), "FAP", s(n, "FAP")));
					}
				registro.add("estudiantes", nuevas);
				registro.addProperty("actividadesteoricas", s(envio, "actividadesteoricas"));
				registro.addProperty("actividadespracticas", s(envio, "actividadespracticas"));
				datos.getAsJsonObject("notas").add(clave, registro);
				return o("codigoresultado", 0);
			}
			case "grupos.php:obtener_cortes":
				return o("codigoresultado", 0, "Cortes", datos.getAsJsonArray("cortes"));
			case "grupos.php:obtener_notas_corte": {
				JsonObject corte = corte(p.get("idcorte"));
				if (corte == null) return fallo("Corte no encontrado");
				JsonObject registro = datos.getAsJsonObject("notas").getAsJsonObject(p.get("idgrupo") + "_" + p.get("idcorte"));
				JsonArray estudiantes = new JsonArray();
				for (JsonElement c : g.getAsJsonArray("estudiantes")) {
					JsonObject e = estudiante(c.getAsString()), n = nota(p.get("idgrupo"), p.get("idcorte"), c.getAsString());
					String valor = n == null ? "" : s(n, "nota");
					JsonObject fila = o("codigoestudiante", c.getAsString(), "nameEstudiante", s(e, "nombreestudiante"), "nota", valor,
							"FAP", n == null ? "0" : s(n, "FAP"), "FAT", n == null ? "0" : s(n, "FAT"), "calificado", n != null, "foto", s(e, "foto"));
					riesgo(fila, valor.isEmpty() ? null : Double.parseDouble(valor));
					estudiantes.add(fila);
				}
				return o("codigoresultado", 0, "acceso", s(corte, "EstadoCorte"), "NombreMateria", s(materia(g), "nombremateria"),
						"TotalEstudiantes", String.valueOf(estudiantes.size()), "codigomateria", s(g, "idmateria"), "nombregrupo", s(g, "nombregrupo"),
						"idcorte", p.get("idcorte"), "actAcdemica", registro == null ? "" : s(registro, "actividadesteoricas"),
						"ActPracticas", registro == null ? "" : s(registro, "actividadespracticas"), "Estudiantes", estudiantes);
			}
			case "grupos.php:obtener_Total_notas": {
				JsonArray estudiantes = new JsonArray();
				for (JsonElement c : g.getAsJsonArray("estudiantes")) {
					JsonObject e = estudiante(c.getAsString());
					double total = 0, porcentaje = 0;
					for (JsonElement k : datos.getAsJsonArray("cortes")) {
						JsonObject n = nota(p.get("idgrupo"), s(k.getAsJsonObject(), "idcorte"), c.getAsString());
						if (n == null) continue;
						porcentaje += Double.parseDouble(s(k.getAsJsonObject(), "porcentajecorte"));
						total += Double.parseDouble(s(n, "nota")) * Double.parseDouble(s(k.getAsJsonObject(), "porcentajecorte")) / 100;
					}
					JsonObject fila = o("codigoestudiante", c.getAsString(), "nameEstudiante", s(e, "nombreestudiante"), "foto", s(e, "foto"),
							"Total_nota", String.format(Locale.US, "%.2f", total));
					riesgo(fila, porcentaje == 0 ? null : total * 100 / porcentaje);
					estudiantes.add(fila);
				}
				return o("codigoresultado", 0, "NombreMateria", s(materia(g), "nombremateria"), "TotalEstudiantes", String.valueOf(estudiantes.size()),
						"Estudiantes", estudiantes);
			}
			case "pagos.php:ordenes_pago":
				return o("codigoresultado", 0, "ordenes", datos.getAsJsonObject("ordenes").has(u) ? datos.getAsJsonObject("ordenes").get(u) : new JsonArray());
			case "CalenadrioInstitucional.php:filtro": {
				JsonArray programas = new JsonArray();
				for (String c : datos.getAsJsonObject("eventos").keySet())
					programas.add(o("codigocarrera", c, "nameCarrera", s(datos.getAsJsonObject("carreras"), c)));
				return o("codigoresultado", 0, "programas", programas);
			}
			case "CalenadrioInstitucional.php:ViewCalendario": {
				JsonArray eventos = new JsonArray();
				for (Map.Entry<String, JsonElement> e : datos.getAsJsonObject("eventos").entrySet())
					if ("0".equals(p.get("codigocarrera")) || e.getKey().equals(p.get("codigocarrera"))) eventos.addAll(e.getValue().getAsJsonArray());
				return o("codigoresultado", 0, "Eventos", eventos);
			}
			case "ActividadesBienestar.php:Listar": {
				JsonArray actividades = new JsonArray();
				for (JsonElement a : datos.getAsJsonArray("actividades"))
					if (!p.containsKey("id") || s(a.getAsJsonObject(), "id").equals(p.get("id"))) actividades.add(a);
				return o("actividades", actividades, "result", "OK", "codigoresultado", 0);
			}
			case "RegistroActividadesBienestar.php:Registrar": {
				boolean existe = false;
				for (JsonElement a : datos.getAsJsonArray("actividades")) existe |= s(a.getAsJsonObject(), "id").equals(p.get("idActividadesBienestar"));
				for (JsonElement i : datos.getAsJsonArray("inscripciones"))
					existe &= !(s(i.getAsJsonObject(), "idusuario").equals(u) && s(i.getAsJsonObject(), "idActividadesBienestar").equals(p.get("idActividadesBienestar")));
				if (!existe) return o("result", "ERROR", "codigoresultado", 2, "mensaje", "Ya se encuentra inscrito o la actividad no existe");
				JsonObject i = o("idusuario", u);
				for (String k : new String[]{"idActividadesBienestar", "nombre", "email", "codigoCarrera", "telefono", "audiencia", "codigoEstado"})
					i.addProperty(k, String.valueOf(p.get(k)));
				datos.getAsJsonArray("inscripciones").add(i);
				return o("result", "OK", "codigoresultado", 0);
			}
			case "StreamingActividadesBienestar.php:Listar":
				return o("streaming", datos.getAsJsonArray("streaming"), "result", "OK", "codigoresultado", 0);
		}
		return bienestar ? o("result", "ERROR", "codigoresultado", 2, "mensaje", "Accion no valida") : fallo("Accion no valida");
	}

	static JsonObject autenticar(Map<String, String> p) throws Exception {
		JsonObject u = null;
		for (JsonElement e : datos.getAsJsonArray("usuarios"))
			if (s(e.getAsJsonObject(), "usuario").equals(p.get("usuario"))) u = e.getAsJsonObject();
		String mensaje = ("YOUR_HMAC_PREFIX" + p.get("usuario") + LocalDate.now().getYear()).trim().replace(" ", "");
		javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
		mac.init(new javax.crypto.spec.SecretKeySpec("YOUR_HMAC_KEY".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		StringBuilder firma = new StringBuilder();
		for (byte b : mac.doFinal(mensaje.getBytes(StandardCharsets.UTF_8))) firma.append(String.format("%02x", b));
		if (!"YOUR_APP_ID".equals(p.get("appid")) || !firma.toString().equals(p.get("sig")) || u == null) return fallo("Datos de ingreso incorrectos");
		List<String> roles = new ArrayList<>();
		for (JsonElement r : u.getAsJsonArray("roles")) roles.add(r.getAsString());
		String rol;
		if ("2".equals(p.get("tipo"))) {
			if (!roles.contains("2") || !s(u, "segundaclave").equals(p.get("clave"))) return fallo("Segunda clave incorrecta");
			rol = "2";
		} else {
			if (!s(u, "clave").equals(p.get("clave"))) return fallo("Datos de ingreso incorrectos");
			if (u.has("aviso")) return o("codigoresultado", 1, "mensaje", s(u, "aviso"));
			if ("1".equals(p.get("idrol")) && roles.contains("1")) rol = "1";
			else if ("1".equals(p.get("idrol"))) return fallo("El usuario no es estudiante");
			else if (roles.contains("2"))
				return o("codigoresultado", 3, "mensaje", "Ingrese su segunda clave", "popup", roles.contains("1") ? "si" : "no");
			else rol = roles.get(0);
		}
		String token = hex();
		sesiones.put(token, s(u, "idusuario"));
		return o("codigoresultado", 0, "mensaje", "Bienvenido", "idusuario", s(u, "idusuario"), "rol", rol, "numerodocumento", s(u, "numerodocumento"),
				"fullname", s(u, "fullname"), "foto", s(u, "foto"), "token", token, "tipodocumento", s(u, "tipodocumento"));
	}

	static JsonArray horario(JsonObject usuario, String idrol, String carrera, LocalDate desde, LocalDate hasta) {
		JsonArray clases = new JsonArray();
		for (LocalDate f = desde; !f.isAfter(hasta); f = f.plusDays(1))
			for (Map.Entry<String, JsonElement> e : datos.getAsJsonObject("grupos").entrySet()) {
				JsonObject gr = e.getValue().getAsJsonObject();
				if (!pertenece(gr, usuario, idrol) || !s(materia(gr), "codigocarrera").equals(carrera)) continue;
				for (JsonElement c : gr.getAsJsonArray("horario")) {
					if (c.getAsJsonObject().get("dia").getAsInt() != f.getDayOfWeek().getValue()) continue;
					JsonObject clase = c.getAsJsonObject().deepCopy();
					clase.remove("dia");
					clase.addProperty("nombredia", DIAS[f.getDayOfWeek().getValue() - 1]);
					clase.addProperty("idgrupo", e.getKey());
					clase.addProperty("nombregrupo", s(gr, "nombregrupo"));
					clase.addProperty("nombremateria", s(materia(gr), "nombremateria"));
					clase.addProperty("FechaAsignacion", f.toString());
					clase.addProperty("docente", s(usuario(s(gr, "docente")), "fullname"));
					clases.add(clase);
				}
			}
		if (clases.size() == 0) clases.add(" ");
		return clases;
	}

	static Object muro(String[] partes, Map<String, String> p, HttpExchange h) {
		if (partes[0].equals("jwt")) {
			String u = sesiones.get(h.getRequestHeaders().getFirst("X-BQ-Access-Token"));
			if (u == null) return o("code", "102");
			String token = hex();
			autorizaciones.put(token, u);
			return o("code", "100", "token", token);
		}
		String u = autorizaciones.get(h.getRequestHeaders().getFirst("X-BQ-Auth-Token"));
		String uid = partes.length > 1 ? partes[1] : p.get("uid");
		if (u == null || !u.equals(uid)) return o("code", "120");
		JsonObject post = null;
		for (JsonElement e : datos.getAsJsonArray("posts"))
			if (s(e.getAsJsonObject(), "idPost").equals(partes.length > 2 ? partes[2] : p.get("id_post"))) post = e.getAsJsonObject();
		if (!datos.getAsJsonObject("favoritos").has(u)) datos.getAsJsonObject("favoritos").add(u, new JsonArray());
		JsonArray favoritos = datos.getAsJsonObject("favoritos").getAsJsonArray(u);
		switch (partes[0]) {
			case "posts": {
				JsonArray lista = new JsonArray();
				JsonArray posts = datos.getAsJsonArray("posts");
				for (int i = Integer.parseInt(partes[2]); i < posts.size() && lista.size() < 10; i++) {
					JsonObject x = posts.get(i).getAsJsonObject().deepCopy();
					x.addProperty("favorito", favoritos.contains(x.get("idPost")) ? "1" : "0");
					JsonArray comentarios = new JsonArray();
					for (int c = x.getAsJsonArray("comentarios").size() - 1; c >= 0; c--) comentarios.add(x.getAsJsonArray("comentarios").get(c));
					x.add("comentarios", comentarios);
					lista.add(x);
				}
				return lista.size() == 0 ? o("code", "102") : o("code", "100", "data", lista);
			}
			case "agregar_comentario": {
				if (post == null || p.get("comentario") == null || p.get("comentario").trim().isEmpty()) return o("code", "102");
				int id = 0;
				for (JsonElement e : datos.getAsJsonArray("posts"))
					for (JsonElement c : e.getAsJsonObject().getAsJsonArray("comentarios")) id = Math.max(id, Integer.parseInt(s(c.getAsJsonObject(), "idComentario")));
				post.getAsJsonArray("comentarios").add(o("idComentario", String.valueOf(id + 1), "comentario", p.get("comentario"), "idusuario", u,
						"fecha", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
				return o("code", "100");
			}
			case "marcar_favorito":
				if (post == null || partes.length < 4 || !partes[3].matches("marcar|desmarcar")
						|| favoritos.contains(post.get("idPost")) == partes[3].equals("marcar")) return o("code", "102");
				favoritos.remove(post.get("idPost"));
				if (partes[3].equals("marcar")) favoritos.add(post.get("idPost"));
				return o("code", "100");
		}
		return null;
	}

	static boolean pertenece(JsonObject grupo, JsonObject usuario, String idrol) {
		return "2".equals(idrol) ? s(grupo, "docente").equals(s(usuario, "idusuario"))
				: usuario.has("codigoestudiante") && grupo.getAsJsonArray("estudiantes").contains(usuario.get("codigoestudiante"));
	}

	static JsonObject usuario(String id) {
		for (JsonElement e : datos.getAsJsonArray("usuarios"))
			if (s(e.getAsJsonObject(), "idusuario").equals(id)) return e.getAsJsonObject();
		return new JsonObject();
	}

	static JsonObject materia(JsonObject grupo) {
		return datos.getAsJsonObject("materias").getAsJsonObject(s(grupo, "idmateria"));
	}

	static JsonObject estudiante(String codigo) {
		return datos.getAsJsonObject("estudiantes").getAsJsonObject(codigo);
	}

	static JsonObject corte(String id) {
		for (JsonElement c : datos.getAsJsonArray("cortes"))
			if (s(c.getAsJsonObject(), "idcorte").equals(id)) return c.getAsJsonObject();
		return null;
	}

	static JsonObject nota(String idgrupo, String idcorte, String codigo) {
		JsonObject r = datos.getAsJsonObject("notas").getAsJsonObject(idgrupo + "_" + idcorte);
		return r == null ? null : r.getAsJsonObject("estudiantes").getAsJsonObject(codigo);
	}

	static void riesgo(JsonObject fila, Double nota) {
		boolean riesgo = nota != null && nota < 3.0;
		fila.addProperty("codigoriesgo", riesgo ? "1" : "0");
		fila.addProperty("nombreriesgo", riesgo ? "En riesgo" : "Sin riesgo");
	}

	static String s(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	static JsonObject fallo(String mensaje) {
		return o("codigoresultado", 2, "mensaje", mensaje);
	}

	static JsonObject o(Object... claveValor) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < claveValor.length; i += 2) {
			Object v = claveValor[i + 1];
			if (v instanceof JsonElement) o.add((String) claveValor[i], (JsonElement) v);
			else if (v instanceof Number) o.addProperty((String) claveValor[i], (Number) v);
			else if (v instanceof Boolean) o.addProperty((String) claveValor[i], (Boolean) v);
			else o.addProperty((String) claveValor[i], (String) v);
		}
		return o;
	}

	static JsonArray arreglo(Iterable<JsonObject> elementos) {
		JsonArray a = new JsonArray();
		for (JsonObject e : elementos) a.add(e);
		return a;
	}

	static String hex() {
		byte[] b = new byte[16];
		azar.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) s.append(String.format("%02x", x));
		return s.toString();
	}

	static byte[] png() throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", o);
		return o.toByteArray();
	}

	static byte[] pdf(String titulo) {
		return ("%PDF-1.4\n1 0 obj <</Type/Catalog/Pages 2 0 R>> endobj\n2 0 obj <</Type/Pages/Kids[3 0 R]/Count 1>> endobj\n"
				+ "3 0 obj <</Type/Page/Parent 2 0 R/MediaBox[0 0 300 200]>> endobj\n4 0 obj <</Title(" + titulo + ")>> endobj\n"
				+ "trailer <</Root 1 0 R/Info 4 0 R>>\n%%EOF\n").getBytes(StandardCharsets.UTF_8);
	}
}
