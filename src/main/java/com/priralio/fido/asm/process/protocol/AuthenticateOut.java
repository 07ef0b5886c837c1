/*
 * Holds the result of an authenticate call as two strings, the assertion and its assertion scheme,
 * set and read through plain accessors.
 */
package com.priralio.fido.asm.process.protocol;

public final class AuthenticateOut {

	private String assertion;
	private String assertionScheme;

	public String getAssertion() {
		return assertion;
	}

	public void setAssertion(String assertion) {
		this.assertion = assertion;
	}

	public String getAssertionScheme() {
		return assertionScheme;
	}

	public void setAssertionScheme(String assertionScheme) {
		this.assertionScheme = assertionScheme;
	}

}
