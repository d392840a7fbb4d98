/*
 * Gson model of a reply with a code string and a list of Posts under data; data stays null when
 * the reply has no data field.
 */
package com.soltavel.restAPI.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltavel.vo.Posts;

import java.util.ArrayList;

public class ResponsePost {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("data")
    @Expose
    private ArrayList<Posts> data = null;

    public String getCode() {
        return code;
    }

    public ArrayList<Posts> getData() {
        return data;
    }

}
