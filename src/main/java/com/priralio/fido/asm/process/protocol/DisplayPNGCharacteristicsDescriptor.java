/*
 * Gson model of one display's PNG characteristics, filled through setters and serialized under the
 * @SerializedName keys. It has no getters, so its values leave only as JSON.
 */
package com.priralio.fido.asm.process.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * UAF DisplayPNGCharacteristicsDescriptor
 */
public final class DisplayPNGCharacteristicsDescriptor {

	/**
	 * Width and height are long so they can hold values wider than an int. The byte fields are
	 * signed, so a value above 127 is stored and serialized as a negative number.
	 */
	@SerializedName("width")
	private long width;

	@SerializedName("height")
	private long height;

	@SerializedName("bitDepth")
	private byte bitDepth;

	@SerializedName("colorType")
	private byte colorType;

	@SerializedName("compression")
	private byte compression;

	@SerializedName("filter")
	private byte filter;

	@SerializedName("interlace")
	private byte interlace;

	public void setWidth(long width) {
		this.width = width;
	}

	public void setHeight(long height) {
		this.height = height;
	}

	public void setBitDepth(byte bitDepth) {
		this.bitDepth = bitDepth;
	}

	public void setColorType(byte colorType) {
		this.colorType = colorType;
	}

	public void setCompression(byte compression) {
		this.compression = compression;
	}

	public void setFilter(byte filter) {
		this.filter = filter;
	}

	public void setInterlace(byte interlace) {
		this.interlace = interlace;
	}
}
