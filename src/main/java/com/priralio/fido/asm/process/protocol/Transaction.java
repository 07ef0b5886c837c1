/*
 * Gson model of a transaction: content type, content and optional PNG display characteristics.
 * Only content has an accessor, and it is returned exactly as stored.
 */
package com.priralio.fido.asm.process.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * UAF Transaction; content is base64url.
 */
public final class Transaction {

	@SerializedName("contentType")
	private String contentType;

	@SerializedName("content")
	private String content;

	@SerializedName("tcDisplayPNGCharacteristics")
	private DisplayPNGCharacteristicsDescriptor tcDisplayPNGCharacteristics;

	public String getContent() {
		return content;
	}
}
