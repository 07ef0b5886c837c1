/*
 * Groups what a client reports about itself: the protocol versions it supports, its vendor and
 * version, and the authenticators it can use. Each field is set through its setter or by Gson from
 * the annotated key. The getters return the stored references, including the arrays, without
 * copying.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;
import com.priralio.fido.asm.process.protocol.Version;

/**
 * UAF Protocol - DiscoveryData
 */
public final class DiscoveryData {
    @SerializedName("supportedUAFVersions")
    private Version[] supportedUAFVersions;
    @SerializedName("clientVendor")
    private String clientVendor;
    @SerializedName("clientVersion")
    private Version clientVersion;
    /**
     * Each element is an Authenticator, whose values can only be set through its constructor, so
     * every entry is complete before it goes into this array.
     */
    @SerializedName("availableAuthenticators")
    private Authenticator[] availableAuthenticators;

    public Version[] getSupportedUAFVersions() {
        return supportedUAFVersions;
    }

    public void setSupportedUAFVersions(Version[] supportedUAFVersions) {
        this.supportedUAFVersions = supportedUAFVersions;
    }

    public String getClientVendor() {
        return clientVendor;
    }

    public void setClientVendor(String clientVendor) {
        this.clientVendor = clientVendor;
    }

    public Version getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(Version clientVersion) {
        this.clientVersion = clientVersion;
    }

    public Authenticator[] getAvailableAuthenticators() {
        return availableAuthenticators;
    }

    public void setAvailableAuthenticators(Authenticator[] availableAuthenticators) {
        this.availableAuthenticators = availableAuthenticators;
    }
}
