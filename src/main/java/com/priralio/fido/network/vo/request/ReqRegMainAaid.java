/*
 * Gson-mapped request body with sdkUserId, sdkUserPartIdx and aaId strings over the Request base.
 * It has the same three JSON keys as ReqDeregistration, and the two differ only in the order the
 * fields are declared.
 */
package com.priralio.fido.network.vo.request;

import com.google.gson.annotations.SerializedName;

public final class ReqRegMainAaid extends Request {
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
