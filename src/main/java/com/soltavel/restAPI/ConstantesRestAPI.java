/*
 * Holds the two base URLs and the relative paths that Endpoints names in its annotations.
 * Annotation values must be compile-time constants, which is why these are static final Strings.
 */
package com.soltavel.restAPI;

public class ConstantesRestAPI {

    public static final String URL_BASE_UBOSQUE = "https://portal.example/serviciosacademicos/utilidades/api/";
    public static final String URL_BASE = "https://portal.example/api/index.php/";

    public static final String KEY_BIENESTAR="ActividadesBienestar.php";
    public static final String KEY_REGISTRO_ACTIVIDADES="RegistroActividadesBienestar.php";
    public static final String KEY_STREAMING="StreamingActividadesBienestar.php";
    public static final String URL_TOKEN_AUTH       = "muro/jwt/";
    public static final String URL_POST    = "muro/posts/{uid}/{inicia}";
    public static final String URL_AGREGAR_COMENTARIO = "muro/agregar_comentario/";
    public static final String URL_FAVORITO = "muro/marcar_favorito/{uid}/{id_post}/{accion}";



}
