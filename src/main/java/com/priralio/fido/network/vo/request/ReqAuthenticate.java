/*
 * Gson-mapped request body that adds five strings to the Request base: uafResponse, rootReqId,
 * aaId, sdkUserId and sdkUserPartIdx. Because uafResponse is a plain String, any JSON text stored
 * in it is serialized as an escaped string value, not as a nested object.
 */
package com.priralio.fido.network.vo.request;

import com.google.gson.annotations.SerializedName;

public final class ReqAuthenticate extends Request {

    @SerializedName("uafResponse")
    private String uafResponse;

    public String getUafResponse() {
        return uafResponse;
    }

    public void setUafResponse(String uafResponse) {
        this.uafResponse = uafResponse;
    }

    /**
     * ResAuthRequest and ResRegRequest both read a value under this same rootReqId key.
     */
    @SerializedName("rootReqId")
    private String rootReqId;

    public String getRootReqId() {
        return rootReqId;
    }

    public void setRootReqId(String rootReqId) {
        this.rootReqId = rootReqId;
    }

    @SerializedName("aaId")
    private String aaId;

    public String getAaId() {
        return aaId;
    }

    public void setAaId(String aaId) {
        this.aaId = aaId;
    }

    @SerializedName("sdkUserId")
    private String sdkUserId;

    public String getSdkUserId() {
        return sdkUserId;
    }

    public void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    @SerializedName("sdkUserPartIdx")
    private String sdkUserPartIdx;

    public String getSdkUserPartIdx() {
        return sdkUserPartIdx;
    }

    public void setSdkUserPartIdx(String sdkUserPartIdx) {
        this.sdkUserPartIdx = sdkUserPartIdx;
    }
}
