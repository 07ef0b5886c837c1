package com.priralio.fido.network.vo.response;

import com.google.gson.annotations.SerializedName;

/**
 * Base for the Gson-read responses, holding statusCode and description strings. Its getters are
 * final, so no subclass can override them.
 */
public class Response {
    @SerializedName("statusCode")
    private String statusCode;

    public final String getStatusCode() {
        return statusCode;
    }

    @SerializedName("description")
    private String description;

    public final String getDescription() {
        return description;
    }
}
