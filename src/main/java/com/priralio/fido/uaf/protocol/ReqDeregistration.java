/*
 * Deregistration request from the server: the header it inherits plus the authenticators to
 * remove, returned as the array Gson built.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * UAF Protocol - DeregistrationRequest
 */
public final class ReqDeregistration extends UAFRequest {
    @SerializedName("authenticators")
    private DeregisterAuthenticator[] authenticators;

    public DeregisterAuthenticator[] getAuthenticators() {
        return authenticators;
    }
}
