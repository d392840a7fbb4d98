/*
 * Retrofit service interface in which each method describes one HTTP request; Retrofit generates
 * the implementation when RestApiAdapter passes this interface to create. The four wellbeing calls
 * post form-encoded fields to PHP scripts. The wall calls put a token in a header and fill the
 * path placeholders from @Path arguments. Each method returns an unexecuted Call, so the caller
 * chooses whether to run it synchronously or asynchronously.
 */
package com.soltavel.restAPI;

import com.soltavel.restAPI.model.ResponseActividades;
import com.soltavel.restAPI.model.ResponseAuthToken;
import com.soltavel.restAPI.model.ResponseGeneral;
import com.soltavel.restAPI.model.ResponsePost;
import com.soltavel.restAPI.model.ResponseStreaming;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Endpoints {

    @FormUrlEncoded
    @POST(ConstantesRestAPI.KEY_BIENESTAR)
    Call<ResponseActividades> getActivitiesList(@Field("idusuario") String idusuario, @Field("Token") String token, @Field("action") String action);

    @FormUrlEncoded
    @POST(ConstantesRestAPI.KEY_BIENESTAR)
    Call<ResponseActividades> getDetailActivities(@Field("idusuario") String idusuario, @Field("Token") String token, @Field("action") String action, @Field("id") String id);

    /**
     * Sends its token under the lower-case field "token", while the other wellbeing calls send
     * "Token".
     */
    @FormUrlEncoded
    @POST(ConstantesRestAPI.KEY_REGISTRO_ACTIVIDADES)
    Call<ResponseActividades> saveActivityRegistration(@Field("idusuario") String idusuario, @Field("token") String token, @Field("action") String action, @Field("idActividadesBienestar") String idActividadesBienestar, @Field("nombre") String nombre, @Field("email") String email, @Field("codigoCarrera") String codigoCarrera, @Field("telefono") String telefono, @Field("audiencia") String audiencia, @Field("codigoEstado") String codigoEstado);

    @FormUrlEncoded
    @POST(ConstantesRestAPI.KEY_STREAMING)
    Call<ResponseStreaming> getStreaming(@Field("idusuario") String idusuario, @Field("Token") String token, @Field("action") String action);

    /**
     * Takes only a token, sent in X-BQ-Access-Token, while the wall calls below send theirs in
     * X-BQ-Auth-Token.
     */
    @GET(ConstantesRestAPI.URL_TOKEN_AUTH)
    Call<ResponseAuthToken> obtenerTokenAuth(@Header("X-BQ-Access-Token") String token);

    /**
     * Retrofit URL-encodes path values before substituting them. For example, uid "15" and inicia
     * "0" request muro/posts/15/0 relative to the base URL.
     */
    @GET(ConstantesRestAPI.URL_POST)
    Call<ResponsePost> posts(@Header("X-BQ-Auth-Token") String token,
                             @Path("uid") String uid,
                             @Path("inicia") String inicia);

    @FormUrlEncoded
    @POST(ConstantesRestAPI.URL_AGREGAR_COMENTARIO)
    Call<ResponseGeneral> agregarComentarios(@Header("X-BQ-Auth-Token") String token,
                                             @Field("comentario") String comentario,
                                             @Field("uid") String uid, @Field("id_post") String id_post
    );

    /**
     * A GET whose three path segments carry every input. For example, uid "7", id_post "42" and
     * accion "x" yield muro/marcar_favorito/7/42/x.
     */
    @GET(ConstantesRestAPI.URL_FAVORITO)
    Call<ResponseGeneral> favorito(@Header("X-BQ-Auth-Token") String token, @Path("uid") String uid, @Path("id_post") String id_post,
                                   @Path("accion") String accion
    );
}
