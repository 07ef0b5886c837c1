/*
 * Server reply that adds the authToken field to Response; Gson fills it, and code only reads it.
 */
package com.priralio.fido.network.vo.response;

import com.google.gson.annotations.SerializedName;

public final class ResAuthenticate extends Response {
    @SerializedName("authToken")
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }
}
