/*
 * Carries one registration assertion between JSON and Java. Gson fills or writes the four fields
 * under their annotated keys, and the getters and setters let code build one before serialization
 * or read one after parsing. The assertion is held as a single string, so any encoding of its
 * contents is handled outside this class. The extensions travel under the short key exts.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;
import com.priralio.fido.asm.process.protocol.DisplayPNGCharacteristicsDescriptor;
import com.priralio.fido.asm.process.protocol.Extension;

/**
* UAF Protocol - AuthenticatorRegistrationAssertion
*/
public final class AuthenticatorRegistrationAssertion {
    @SerializedName("assertionScheme")
    private String assertionScheme;
    @SerializedName("assertion")
    private String assertion;
    @SerializedName("tcDisplayPNGCharacteristics")
    private DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics;
    @SerializedName("exts")
    private Extension[] exts;

    public String getAssertionScheme() {
        return assertionScheme;
    }

    public void setAssertionScheme(String assertionScheme) {
        this.assertionScheme = assertionScheme;
    }

    public String getAssertion() {
        return assertion;
    }

    public void setAssertion(String assertion) {
        this.assertion = assertion;
    }

    public DisplayPNGCharacteristicsDescriptor[] getTcDisplayPNGCharacteristics() {
        return tcDisplayPNGCharacteristics;
    }

    public void setTcDisplayPNGCharacteristics(DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics) {
        this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
    }

    public Extension[] getExts() {
        return exts;
    }

    public void setExts(Extension[] exts) {
        this.exts = exts;
    }
}
