/*
 * Gson maps the appRegs array of a GetRegistrations reply; an absent key leaves the array null.
 */
package com.priralio.fido.asm.process.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * ASM GetRegistrationsOut
 */
public final class GetRegistrationsOut {

	@SerializedName("appRegs")
	private AppRegistration[] appRegs;

	public AppRegistration[] getAppRegs() {
		return appRegs;
	}

	public void setAppRegs(AppRegistration[] appRegs) {
		this.appRegs = appRegs;
	}
}
