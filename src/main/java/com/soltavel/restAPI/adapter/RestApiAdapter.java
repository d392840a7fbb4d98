/*
 * Builds Retrofit implementations of Endpoints in three variants that differ in base URL, HTTP
 * client and JSON converter. Every call constructs a fresh Retrofit instance. The two Context
 * variants also build a fresh OkHttpClient whose TLS socket factory and trust manager both come
 * from ObtenerCertificado. Nothing is cached between calls.
 */
package com.soltavel.restAPI.adapter;

import android.content.Context;

import com.google.gson.Gson;
import com.soltavel.restAPI.ConstantesRestAPI;
import com.soltavel.restAPI.Endpoints;
import com.soltavel.utils.ObtenerCertificado;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiAdapter {

    /**
     * Uses Retrofit's default client with the caller's Gson, against URL_BASE.
     */
    public Endpoints establecerConexionRestApi(Gson gson){

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantesRestAPI.URL_BASE)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(Endpoints.class);
    }

    /**
     * Still converts JSON, but with the default Gson that GsonConverterFactory.create() builds
     * internally.
     */
    public Endpoints establecerConexionRestApiSinGson(Context context){

        ObtenerCertificado obtenerCertificado = new ObtenerCertificado(context);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(obtenerCertificado.obtenerCert().getSocketFactory(), obtenerCertificado.getOrigTrustmanager())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantesRestAPI.URL_BASE)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(Endpoints.class);
    }

    /**
     * Uses the same TLS client setup as the variant above, but with URL_BASE_UBOSQUE and the
     * caller's Gson.
     */
    public Endpoints establecerConexionRestApiUBosque(Context context, Gson gson){

        ObtenerCertificado obtenerCertificado = new ObtenerCertificado(context);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(obtenerCertificado.obtenerCert().getSocketFactory(), obtenerCertificado.getOrigTrustmanager())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantesRestAPI.URL_BASE_UBOSQUE)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(Endpoints.class);
    }
}
