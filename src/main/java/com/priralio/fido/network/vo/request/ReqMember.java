/*
 * Request body that adds a partner user id and a partner service code to the device id it
 * inherits. Gson writes each field under the JSON name in its @SerializedName. The fields have
 * setters only, and any field left unset stays null.
 */
package com.priralio.fido.network.vo.request;

import com.google.gson.annotations.SerializedName;

/**
 * Member lookup body, keyed by partner user and partner service.
 */
public final class ReqMember extends Request {

    @SerializedName("partnerUserId")
    private String partnerUserId;

    public void setPartnerUserId(String partnerUserId) {
        this.partnerUserId = partnerUserId;
    }

    @SerializedName("partnerServiceCode")
    private String partnerServiceCode;

    public void setPartnerServiceCode(String partnerServiceCode) {
        this.partnerServiceCode = partnerServiceCode;
    }
}
