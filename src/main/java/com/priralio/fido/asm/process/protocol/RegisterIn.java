/*
 * Holds the inputs of an ASM register request, serialized under the @SerializedName keys. username
 * has a setter but no getter. The other three fields can be both read and written.
 */
package com.priralio.fido.asm.process.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * ASM RegisterIn
 */
public final class RegisterIn {

	@SerializedName("appID")
	private String appID;

	@SerializedName("username")
	private String username;

	@SerializedName("finalChallenge")
	private String finalChallenge;

	/**
	 * Defaults to 0 when the JSON omits it and no setter has run.
	 */
	@SerializedName("attestationType")
	private short attestationType;

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFinalChallenge() {
		return finalChallenge;
	}

	public void setFinalChallenge(String finalChallenge) {
		this.finalChallenge = finalChallenge;
	}

	public short getAttestationType() {
		return attestationType;
	}

	public void setAttestationType(short attestationType) {
		this.attestationType = attestationType;
	}
}
