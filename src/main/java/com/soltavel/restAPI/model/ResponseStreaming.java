/*
 * Gson-mapped reply of getStreaming in Endpoints. It carries the list under the JSON key
 * "streaming", plus a result string and a numeric result code, each reached through a plain getter
 * and setter.
 */
package com.soltavel.restAPI.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltavel.vo.StreamingVO;

import java.util.ArrayList;

public class ResponseStreaming {


    @SerializedName("streaming")
    @Expose
    private ArrayList<StreamingVO> streamingVOS = null;
    @SerializedName("result")
    @Expose
    private String result;
    /**
     * Boxed Integer, so a missing key leaves it null rather than 0.
     */
    @SerializedName("codigoresultado")
    @Expose
    private Integer codigoresultado;

    public ArrayList<StreamingVO> getStreamingVOS() {
        return streamingVOS;
    }

    public void setStreamingVOS(ArrayList<StreamingVO> streamingVOS) {
        this.streamingVOS = streamingVOS;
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
