/*
 * Because the class has a no-argument constructor, Gson keeps major 1 and minor 0 when the JSON
 * omits them.
 */
package com.priralio.fido.asm.process.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * UAF Version, 1.0 unless set.
 */
public final class Version {

	@SerializedName("major")
	private short major = 1;

	@SerializedName("minor")
	private short minor = 0;

	public void setMajor(short major) {
		this.major = major;
	}

	public void setMinor(short minor) {
		this.minor = minor;
	}
}
