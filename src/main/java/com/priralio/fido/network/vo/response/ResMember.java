/*
 * Gson-read response holding the SDK user id, part index, policy id, a main authenticator type and
 * an array of Authenticator entries. Each entry has its own type and a userVerification string.
 * The mainAaId and aaId keys are read directly into AuthenticatorType, so how a JSON value becomes
 * that type depends on AuthenticatorType and how Gson handles it.
 */
package com.priralio.fido.network.vo.response;

import com.google.gson.annotations.SerializedName;
import com.priralio.fido.authenticator.AuthenticatorType;

public final class ResMember extends Response {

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

    @SerializedName("mainAaId")
    private AuthenticatorType mainAuthenticatorType;

    public AuthenticatorType getMainAuthenticatorType() {
        return mainAuthenticatorType;
    }

    @SerializedName("policyId")
    private String policyId;

    public String getPolicyId() {
        return policyId;
    }

    @SerializedName("authenticators")
    private Authenticator[] authenticators;

    /**
     * Returns the array Gson built, not a copy, and it is null when the JSON has no authenticators
     * key.
     */
    public Authenticator[] getAuthenticators() {
        return authenticators;
    }

    public static class Authenticator {
        @SerializedName("aaId")
        private AuthenticatorType authenticatorType;

        public AuthenticatorType getAuthenticatorType() {
            return authenticatorType;
        }

        @SerializedName("userVerification")
        private String userVerification;

        public String getUserVerification() {
            return userVerification;
        }
    }
}
