/*
 * Gson-mapped record of one app's registration: its app ID, its key IDs and the aaid.
 */
package com.priralio.fido.asm.process.protocol;

import com.google.gson.annotations.SerializedName;

public final class AppRegistration {

	/**
	 * The annotations fix the JSON keys, so renaming a field keeps the wire names.
	 */
	@SerializedName("appID")
	private String appID;

	@SerializedName("keyIDs")
	private String[] keyIDs;

	@SerializedName("aaid")
	private String aaid;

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

	public String getAaid() {
		return aaid;
	}

	public void setAaid(String aaid) {
		this.aaid = aaid;
	}

}
