/*
 * Holds a registration result as two strings, the assertion and its assertion scheme, with the
 * same shape as AuthenticateOut.
 */
package com.priralio.fido.asm.process.protocol;

public final class RegisterOut {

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
