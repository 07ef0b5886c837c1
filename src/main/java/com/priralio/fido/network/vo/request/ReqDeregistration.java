/*
 * Gson-mapped request body that adds three string fields to the Request base: aaId, sdkUserId and
 * sdkUserPartIdx. Each is written under the JSON key in its @SerializedName. Unlike
 * ReqAuthenticate and ReqRegistration, it carries no UAF message.
 */
package com.priralio.fido.network.vo.request;

import com.google.gson.annotations.SerializedName;

public final class ReqDeregistration extends Request {
    @SerializedName("aaId")
    private String aaId;
    @SerializedName("sdkUserId")
    private String sdkUserId;
    @SerializedName("sdkUserPartIdx")
    private String sdkUserPartIdx;

    public String getAaId() {
        return aaId;
    }

    public void setAaId(String aaId) {
        this.aaId = aaId;
    }

    public String getSdkUserId() {
        return sdkUserId;
    }

    public void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    public String getSdkUserPartIdx() {
        return sdkUserPartIdx;
    }

    public void setSdkUserPartIdx(String sdkUserPartIdx) {
        this.sdkUserPartIdx = sdkUserPartIdx;
    }
}
