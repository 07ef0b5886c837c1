/*
 * Gson-mapped request body with policyId, sdkUserId, sdkUserPartIdx and aaId strings over the
 * Request base. Its keys and their declaration order match ReqAuthRequest exactly, so given the
 * same values both produce the same field set in JSON.
 */
package com.priralio.fido.network.vo.request;

import com.google.gson.annotations.SerializedName;

public final class ReqRegRequest extends Request {

    @SerializedName("policyId")
    private String policyId;

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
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
