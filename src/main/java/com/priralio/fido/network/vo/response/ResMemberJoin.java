/*
 * Member-join reply. Gson fills sdkUserId and sdkUserPartIdx from the JSON keys of the same names,
 * both as strings, and the code only reads them.
 */
package com.priralio.fido.network.vo.response;

import com.google.gson.annotations.SerializedName;

public final class ResMemberJoin extends Response {

    @SerializedName("sdkUserId")
    private String sdkUserId;

    public String getSdkUserId() {
        return sdkUserId;
    }

    @SerializedName("sdkUserPartIdx")
    private String sdkUserPartIdx;

    public String getSdkUserPartIdx() {
        return sdkUserPartIdx;
    }
}
