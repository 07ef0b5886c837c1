/*
 * Gson maps the Authenticators array of a GetInfo reply. If that key is absent from the JSON, the
 * getter returns null.
 */
package com.priralio.fido.asm.process.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * ASM GetInfoOut
 */
public final class GetInfoOut {

	@SerializedName("Authenticators")
	private AuthenticatorInfo[] authenticators;

	public AuthenticatorInfo[] getAuthenticators() {
		return authenticators;
	}

	public void setAuthenticators(AuthenticatorInfo[] authenticators) {
		this.authenticators = authenticators;
	}
}
