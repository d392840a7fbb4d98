/*
 * Gson model of a reply whose only mapped field is the string "code".
 */
package com.soltavel.restAPI.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseGeneral {

    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }

}
