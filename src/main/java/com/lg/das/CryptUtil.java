package com.lg.das;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Base64 of stored user values and the SHA-512 digest of a password for the DAS pages.
 */
public class CryptUtil {
	public static String getBase64encode(String str) {
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** "" for a null or empty value. */
	public static String getBase64decode(String str) {
		if (str == null || str.isEmpty()) return "";
		return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
	}

	public static String base64_sha512(String str) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-512").digest(str.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(digest, Base64.NO_WRAP);
	}
}
