/*
 * Gson maps an extension's id, data and fail_if_unknown; with no accessors, these fields are
 * reached only through serialization.
 */
package com.priralio.fido.asm.process.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * UAF Extension, carried as parsed.
 */
public final class Extension {

	@SerializedName("id")
	private String id;

	@SerializedName("data")
	private String data;

	@SerializedName("fail_if_unknown")
	private boolean fail_if_unknown;
}
