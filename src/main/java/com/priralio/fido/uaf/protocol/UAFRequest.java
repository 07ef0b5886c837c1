package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * UAF Protocol - base of the server's request messages (the operation header)
 */
public class UAFRequest {
    @SerializedName("header")
    private Header header;

    public Header getHeader() {
        return header;
    }
}
