/*
 * Gson-mapped request body with uafResponse, rootReqId, sdkUserId, sdkUserPartIdx and aaId strings
 * over the Request base. These are the same five keys as ReqAuthenticate, declared in a different
 * order. uafResponse is a String, so JSON text placed in it is sent escaped.
 */
package com.priralio.fido.network.vo.request;

import com.google.gson.annotations.SerializedName;

public final class ReqRegistration extends Request {

    @SerializedName("uafResponse")
    private String uafResponse;

    public String getUafResponse() {
        return uafResponse;
    }

    public void setUafResponse(String uafResponse) {
        this.uafResponse = uafResponse;
    }

    /**
     * The same key is read from ResRegRequest, so a value taken from that response can be copied
     * here unchanged.
     */
    @SerializedName("rootReqId")
    private String rootReqId;

    public String getRootReqId() {
        return rootReqId;
    }

    public void setRootReqId(String rootReqId) {
        this.rootReqId = rootReqId;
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

    @SerializedName("aaId")
    private String aaId;

    public String getAaId() {
        return aaId;
    }

    public void setAaId(String aaId) {
        this.aaId = aaId;
    }
}
