/*
 * Builds the inputs for the KHAccessToken hash. The persona id is the decimal string of the
 * current user handle's hash code, and the caller id is the package name, both as default-charset
 * bytes.
 */
package com.priralio.fido.asm;

import android.content.Context;
import android.os.Process;

import java.security.MessageDigest;

/**
 * KHAccessToken per the UAF ASM: SHA-256 over AppID, ASMToken, PersonaID and CallerID.
 */
public final class ASMUtility {

	public static byte[] generateKHAccessToken(byte[] appID, byte[] asmToken, byte[] personaId, byte[] callerId) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(appID);
			md.update(asmToken);
			md.update(personaId);
			md.update(callerId);
			return md.digest();
		} catch (Exception e) {
			// Any exception, including a null input array, yields null instead of propagating.
			return null;
		}
	}

	public static byte[] getPersonaId(Context context) {
		return String.valueOf(Process.myUserHandle().hashCode()).getBytes();
	}

	public static byte[] getCallerID(Context context) {
		return context.getPackageName().getBytes();
	}
}
