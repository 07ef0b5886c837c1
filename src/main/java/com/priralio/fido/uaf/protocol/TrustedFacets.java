package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;
import com.priralio.fido.asm.process.protocol.Version;

/**
 * UAF Protocol - TrustedFacets (one entry of the trusted facet list)
 */
public final class TrustedFacets {
    @SerializedName("version")
    private Version version;
    @SerializedName("ids")
    private String[] ids;

    public String[] getIds() {
        return ids;
    }
}
