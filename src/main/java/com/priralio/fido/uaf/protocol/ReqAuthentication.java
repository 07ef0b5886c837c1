/*
 * Holds an authentication request's policy, challenge and transaction list as parsed by Gson.
 * There are no setters, and any key missing from the JSON leaves its getter returning null.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;
import com.priralio.fido.asm.process.protocol.Transaction;

/**
 * UAF Protocol - ReqAuthentication
 */
public final class ReqAuthentication extends UAFRequest {
    @SerializedName("policy")
    private Policy policy;
    @SerializedName("challenge")
    private String challenge;
    @SerializedName("transaction")
    private Transaction[] transaction;

    public String getChallenge() {
        return challenge;
    }

    public Transaction[] getTransaction() {
        return transaction;
    }

    public Policy getPolicy() {
        return policy;
    }
}
