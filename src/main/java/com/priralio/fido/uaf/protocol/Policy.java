/*
 * Authenticator policy from the server. accepted is a two-level array, an array of MatchCriteria
 * arrays, and disallowed is a flat array. Both getters return the arrays Gson built, not copies.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * UAF Protocol - Policy
 */
public final class Policy {
    @SerializedName("accepted")
    private MatchCriteria[][] accepted;
    @SerializedName("disallowed")
    private MatchCriteria[] disallowed;

    public MatchCriteria[][] getAccepted() {
        return accepted;
    }

    public MatchCriteria[] getDisallowed() {
        return disallowed;
    }
}
