/*
 * Registration response that the client builds. The header, the final challenge params as one
 * string and the registration assertions are set through setters. The object is then serialized by
 * Gson under these JSON names.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * UAF Protocol - RegistrationResponse
 */
public final class ResRegistration {
    @SerializedName("header")
    private Header header;
    @SerializedName("fcParams")
    private String fcParams;
    @SerializedName("assertions")
    private AuthenticatorRegistrationAssertion[] assertions;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setFcParams(String fcParams) {
        this.fcParams = fcParams;
    }

    public void setAssertions(AuthenticatorRegistrationAssertion[] assertions) {
        this.assertions = assertions;
    }
}
