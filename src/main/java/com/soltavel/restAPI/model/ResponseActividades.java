/*
 * Gson-mapped reply of the wellbeing activity calls in Endpoints. It carries an activity list, a
 * result string and a numeric result code, each reached through a plain getter and setter.
 */
package com.soltavel.restAPI.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltavel.vo.Actividades;

import java.util.ArrayList;

public class ResponseActividades {
    @SerializedName("actividades")
    @Expose
    private ArrayList<Actividades> actividades = null;
    @SerializedName("result")
    @Expose
    private String result;
    /**
     * Boxed Integer, so a missing key leaves it null rather than 0.
     */
    @SerializedName("codigoresultado")
    @Expose
    private Integer codigoresultado;

    public ArrayList<Actividades> getActividades() {
        return actividades;
    }

    public void setActividades(ArrayList<Actividades> actividades) {
        this.actividades = actividades;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Integer getCodigoresultado() {
        return codigoresultado;
    }

    public void setCodigoresultado(Integer codigoresultado) {
        this.codigoresultado = codigoresultado;
    }

}
