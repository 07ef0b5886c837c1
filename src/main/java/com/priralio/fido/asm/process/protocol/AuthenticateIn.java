/*
 * Carries the inputs of an authenticate request: the app ID, the key IDs, the final challenge
 * string and any transactions, each held as given with plain accessors.
 */
package com.priralio.fido.asm.process.protocol;

public final class AuthenticateIn {

	private String appID;
	private String[] keyIDs;
	private String finalChallenge;
	/**
	 * An array of Transaction objects; stays null until set.
	 */
	private Transaction[] transaction;

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String[] getKeyIDs() {
		return keyIDs;
	}

	public void setKeyIDs(String[] keyIDs) {
		this.keyIDs = keyIDs;
	}

	public String getFinalChallenge() {
		return finalChallenge;
	}

	public void setFinalChallenge(String finalChallenge) {
		this.finalChallenge = finalChallenge;
	}

	public Transaction[] getTransaction() {
		return transaction;
	}

	public void setTransaction(Transaction[] transaction) {
		this.transaction = transaction;
	}

}
