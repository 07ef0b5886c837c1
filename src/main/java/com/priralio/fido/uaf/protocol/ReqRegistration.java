/*
 * Holds a registration request's policy, challenge and username as parsed by Gson. There are no
 * setters, and a missing key leaves its getter returning null.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * UAF Protocol - ReqRegistration
 */
public final class ReqRegistration extends UAFRequest {
    @SerializedName("policy")
    private Policy policy;
    @SerializedName("challenge")
    private String challenge;
    @SerializedName("username")
    private String username;

    public String getChallenge() {
        return challenge;
    }

    public String getUsername() {
        return username;
    }

    public Policy getPolicy() {
        return policy;
    }
}
