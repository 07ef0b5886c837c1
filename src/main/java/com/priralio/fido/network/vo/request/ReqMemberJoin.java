/*
 * Gson-mapped request body that adds partnerUserId, partnerServiceCode and ctn strings to the
 * Request base. It is the only request body here without the sdkUserId and sdkUserPartIdx pair,
 * and ResMember reads fields back under those two keys.
 */
package com.priralio.fido.network.vo.request;

import com.google.gson.annotations.SerializedName;

public final class ReqMemberJoin extends Request {

    @SerializedName("partnerUserId")
    private String partnerUserId;

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public void setPartnerUserId(String partnerUserId) {
        this.partnerUserId = partnerUserId;
    }

    @SerializedName("partnerServiceCode")
    private String partnerServiceCode;

    public String getPartnerServiceCode() {
        return partnerServiceCode;
    }

    public void setPartnerServiceCode(String partnerServiceCode) {
        this.partnerServiceCode = partnerServiceCode;
    }

    @SerializedName("ctn")
    private String ctn;

    public String getCtn() {
        return ctn;
    }

    public void setCtn(String ctn) {
        this.ctn = ctn;
    }
}
