/*
 * Gson model of a reply carrying a result code and a token, both read as strings from the JSON
 * keys "code" and "token".
 */
package com.soltavel.restAPI.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseAuthToken {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("token")
    @Expose
    private String token;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

}
