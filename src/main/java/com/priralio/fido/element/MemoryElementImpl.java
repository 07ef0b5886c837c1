/*
 * Implements IElement by delegating all storage to MemorySharedPreference, keyed by authenticator
 * index. authSign advances the sign count before signing, while attesSign signs without counting.
 * PIN checks compare bytes exactly, and changePin writes anything only after the old PIN matches.
 * Key deletion by id succeeds only when the given id equals the stored one.
 */
package com.priralio.fido.element;

import com.priralio.fido.authenticator.AuthenticatorType;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Software element over MemorySharedPreference. A new auth key pair gets a random key id and a
 * registration count; a changed PIN marks the authenticator registered; a registration keeps its appID.
 */
final class MemoryElementImpl implements IElement {

	private static final int KEY_ID_SIZE = 32;

	private MemorySharedPreference mPref;

	MemoryElementImpl(ElementContext context) {
		mPref = new MemorySharedPreference(context);
	}

	void clear() {
		mPref.clear();
	}

	@Override
	public void setRegisterState(int index, boolean isRegistered) {
		mPref.setRegisterState(index, isRegistered);
	}

	@Override
	public boolean getRegisterState(int index) {
		return mPref.getRegisterState(index);
	}

	@Override
	public boolean changePin(int index, byte[] oldPin, byte[] newPin) throws Exception {
		// A wrong old PIN returns false and leaves both the PIN and the register state unchanged.
		if (!verifyPin(index, oldPin)) {
			return false;
		}
		mPref.setPIN(index, newPin);
		mPref.setRegisterState(index, true);
		return true;
	}

	@Override
	public boolean verifyPin(int index, byte[] pin) throws Exception {
		// Arrays.equals treats two nulls as equal, so a missing stored PIN matches a null pin
		// argument.
		return Arrays.equals(mPref.getPIN(index), pin);
	}

	@Override
	public int getPinTryRemain(int index) throws Exception {
		// Always 0; this element keeps no retry counter.
		return 0;
	}

	@Override
	public int getRegCount(int index) {
		return mPref.getRegCount(index);
	}

	@Override
	public int getSignCount(int index) {
		return mPref.getSignCount(index);
	}

	@Override
	public byte[] getKeyId(int index) {
		return mPref.getKeyId(index);
	}

	@Override
	public byte[] getPublicKey(int index) {
		return mPref.getPublicKey(index);
	}

	@Override
	public String getAppID(int index) {
		return mPref.getAppID(index);
	}

	@Override
	public void setAppID(int index, String appID) {
		mPref.setAppID(index, appID);
	}

	@Override
	public byte[] authSign(int index, byte[] apduCmd) throws Exception {
		// The count rises before signing, so it advances even if getSignature throws.
		mPref.increaseSignCount(index);
		return mPref.getSignature(index, apduCmd);
	}

	/**
	 * No attestation key exists, so the auth key signs (its certificate is not the one attached).
	 */
	@Override
	public byte[] attesSign(int index, byte[] apduCmd) throws Exception {
		return mPref.getSignature(index, apduCmd);
	}

	@Override
	public void genAuthKeyPair(int index) {
		mPref.genAuthKeyPair(index);
		byte[] keyId = new byte[KEY_ID_SIZE];
		new SecureRandom().nextBytes(keyId);
		// Stored only after the pair exists. deleteAuthKey(index, id) later needs this exact
		// 32-byte value.
		mPref.setKeyId(index, keyId);
		mPref.increaseRegCount(index);
	}

	@Override
	public boolean deleteAuthKeyPair(int index) {
		mPref.deleteAuthKeyPair(index);
		return true;
	}

	@Override
	public boolean deleteAuthKey(int index) {
		mPref.deleteAuthKey(index);
		return true;
	}

	@Override
	public boolean deleteAuthKey(int index, byte[] id) {
		// Only a byte-for-byte match of the stored key id deletes. Any other id, including one of
		// a different length, returns false and removes nothing.
		if (!Arrays.equals(mPref.getKeyId(index), id)) {
			return false;
		}
		mPref.deleteAuthKey(index);
		return true;
	}

	@Override
	public boolean deleteAuthKeyAll() {
		mPref.deleteAuthKey(0);
		return true;
	}

	@Override
	public boolean deleteAuthKeyPairAll() {
		// Visits the type indexes 1, 2 and 6, the ASM slots that the AuthenticatorType constants
		// name.
		for (AuthenticatorType type : AuthenticatorType.values()) {
			mPref.deleteAuthKeyPair(type.getAuthenticatorIndex());
		}
		return true;
	}
}
