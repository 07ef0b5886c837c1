/*
 * Names one registration to remove: the app ID and a single key ID, both strings.
 */
package com.priralio.fido.asm.process.protocol;

public final class DeregisterIn {

	private String appID;
	private String keyID;

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getKeyID() {
		return keyID;
	}

	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}

}
