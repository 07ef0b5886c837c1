/*
 * Gson-read response that adds uafRequest, rootReqId and mainAaid strings to the inherited
 * statusCode and description. It has getters only, so Gson deserialization is the only way its
 * fields get filled.
 */
package com.priralio.fido.network.vo.response;

import com.google.gson.annotations.SerializedName;

public final class ResAuthRequest extends Response {

    @SerializedName("uafRequest")
    private String uafRequest;

    @SerializedName("rootReqId")
    private String rootReqId;

    /**
     * Gson matches keys case-sensitively, so this reads "mainAaid", not the "mainAaId" key that
     * ResMember reads.
     */
    @SerializedName("mainAaid")
    private String mainAaid;

    public String getUafRequest() {
        return uafRequest;
    }

    public String getRootReqId() {
        return rootReqId;
    }

    public String getMainAaid() {
        return mainAaid;
    }
}
