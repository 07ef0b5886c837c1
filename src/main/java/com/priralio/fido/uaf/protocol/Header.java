/*
 * Operation header of a UAF message: protocol version, operation, app id, server data and
 * extensions, all filled by Gson. Only op and appID have getters. The other fields are kept as
 * parsed and are written out again when the same Header object is set on a response and
 * serialized.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;
import com.priralio.fido.asm.process.protocol.Extension;
import com.priralio.fido.asm.process.protocol.Version;

/**
 * UAF Protocol - OperationHeader. Echoed unchanged in the response, serverData included.
 */
public final class Header {
    @SerializedName("upv")
    private Version upv;
    @SerializedName("op")
    private Operation op;
    @SerializedName("appID")
    private String appID;
    @SerializedName("serverData")
    private String serverData;
    @SerializedName("exts")
    private Extension[] exts;

    public Operation getOp() {
        return op;
    }

    public String getAppID() {
        return appID;
    }
}
