/*
 * One authenticator that the server asks to deregister, named by aaid and keyID; Gson fills both,
 * and code reads only keyID.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * UAF Protocol - DeregisterAuthenticator
 */
public final class DeregisterAuthenticator {
    @SerializedName("aaid")
    private String aaid;
    @SerializedName("keyID")
    private String keyID;

    public String getKeyID() {
        return keyID;
    }
}
