/*
 * One signed assertion inside an authentication response. The caller sets the scheme name and the
 * assertion string through setters, and Gson serializes them under the names shown. exts has no
 * setter here, so an object built in code keeps it null, and default Gson leaves it out of the
 * JSON.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;
import com.priralio.fido.asm.process.protocol.Extension;

/**
 * UAF Protocol - AuthenticatorSignAssertion
 */
public final class AuthenticatorSignAssertion {
    @SerializedName("assertionScheme")
    private String assertionScheme;
    @SerializedName("assertion")
    private String assertion;
    @SerializedName("exts")
    private Extension[] exts;

    public void setAssertionScheme(String assertionScheme) {
        this.assertionScheme = assertionScheme;
    }

    public void setAssertion(String assertion) {
        this.assertion = assertion;
    }
}
