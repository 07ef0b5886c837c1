package com.priralio.fido.asm.process.protocol;

import com.priralio.fido.asm.Tags;
import com.priralio.fido.util.TLVUtil;

/**
 * Fields of one authentication assertion, written by encode() as nested tag-length-value blocks
 * with 2-byte tags and 2-byte lengths.
 */
public final class AuthAssertion {

//	2 bytes		tag: FIDOTags AuthAssertion
//	2 bytes		value length
//	AuthAssertionSignData		value

	private byte[] AAID; // 2 bytes       value length
	private Short authenticatorVersion; // 2 bytes tag: FIDOTags AuthenticatorVersion
								// 2 bytes value length = 5 bytes
								// 2 bytes authenticatorVersion value
	private Byte authenticationMode; // 1 bytes

	private Short signatureAlgAndEncoding; // 2 bytes

	private byte[] authnrNonce; // 2 bytes       value length

	private byte[] finalChallenge; // 2 bytes       value length

	private byte[] trContentHash;    // 2 bytes       value length    Zero length for authenticationMode == 1

	private byte[] keyId; // 2 bytes       value length

	private Integer signCounter; // 2 bytes tag
								// 2 bytes value length
								// 4 bytes value

	// 2 bytes 	signature: value length
	private byte[] signature;    // signature

	private byte[] signedData;
	private byte[] bioId;

	public byte[] getAAID() {
		return AAID;
	}

	public void setAAID(byte[] aAID) {
		AAID = aAID;
	}

	public Short getAuthenticatorVersion() {
		return authenticatorVersion;
	}

	public void setAuthenticatorVersion(Short authenticatorVersion) {
		this.authenticatorVersion = authenticatorVersion;
	}

	public Byte getAuthenticationMode() {
		return authenticationMode;
	}

	public void setAuthenticationMode(Byte authenticationMode) {
		this.authenticationMode = authenticationMode;
	}

	public Short getSignatureAlgAndEncoding() {
		return signatureAlgAndEncoding;
	}

	public void setSignatureAlgAndEncoding(Short signatureAlgAndEncoding) {
		this.signatureAlgAndEncoding = signatureAlgAndEncoding;
	}

	public byte[] getAuthnrNonce() {
		return authnrNonce;
	}

	public void setAuthnrNonce(byte[] authnrNonce) {
		this.authnrNonce = authnrNonce;
	}

	public byte[] getFinalChallenge() {
		return finalChallenge;
	}

	public void setFinalChallenge(byte[] finalChallenge) {
		this.finalChallenge = finalChallenge;
	}

	public byte[] getTrContentHash() {
		return trContentHash;
	}

	public void setTrContentHash(byte[] trContentHash) {
		this.trContentHash = trContentHash;
	}

	public byte[] getKeyId() {
		return keyId;
	}

	public void setKeyId(byte[] keyId) {
		this.keyId = keyId;
	}

	public Integer getSignCounter() {
		return signCounter;
	}

	public void setSignCounter(Integer signCounter) {
		this.signCounter = signCounter;
	}

	public byte[] getSignature() {
		return signature;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public byte[] getSignedData() {
		return signedData;
	}

	public void setSignedData(byte[] signedData) {
		this.signedData = signedData;
	}

	public byte[] getBioId() {
		return bioId;
	}

	public void setBioId(byte[] bioId) {
		this.bioId = bioId;
	}

	/**
	 * Output is tag 15874, the value length, the AuthAssertionSignData block, then a signature
	 * block (tag 11782). Any null array or boxed field throws NullPointerException while lengths
	 * are computed or bytes are written.
	 */
	public byte[] encode() throws Exception {

		// Computing lengths first also runs the authenticationMode/trContentHash check, so a
		// mismatch throws before any buffer is allocated.
		short lengthValue = calcLengthValue();
		// The extra 4 bytes are this block's own tag and length. Example: a sign data value of 118
		// bytes and a 64-byte signature give a value length of 4+118+4+64 = 190 and a 194-byte
		// buffer.
		int length = lengthValue + 4;
		byte[] buf = new byte[length];

		// 2 bytes tag: FIDOTags AuthAssertion 15874
		TLVUtil.setTag(Tags.TAG_UAFV1_AUTH_ASSERTION, buf, 0);

		// 2 bytes value length
		TLVUtil.setLength(lengthValue, buf, 2);

		// Sign data
		signedData = encodeSignData();
		TLVUtil.setValue(signedData, buf, 4);
		int index = 4 + signedData.length;

		// 2bytes AuthAssertionSignature: tag
		TLVUtil.setTag(Tags.TAG_SIGNATURE, buf, index);
		index += 2;

		// 2 bytes value length = n bytes
		TLVUtil.setLength((short) signature.length, buf, index);
		index += 2;

		// n bytes signature
		TLVUtil.setValue(signature, buf, index);
		// When calcLengthValue() agrees with the writes above, index now equals buf.length.
		index += signature.length;

		return buf;
	}

	/**
	 * Must add up the same pieces, in the same sizes, that encode() writes. Otherwise the buffer
	 * is too short or ends in unused zero bytes. The sum is kept in a short, so it must stay at or
	 * below 32767. The compound += narrows without any error.
	 */
	private short calcLengthValue() throws Exception {

		short lengthValue = 0;

		// AuthAssertionSignData
		// 2 bytes tag
		lengthValue += 2;

		// 2 bytes value length
		lengthValue += 2;

		int length = (int) calcLengthSignDataValue();
		lengthValue += length;
		
		// 2bytes AuthAssertionSignature: tag
		lengthValue += 2;

		// 2 bytes value length
		lengthValue += 2;

		// n bytes signature
		lengthValue += signature.length;

		return lengthValue;
	}

	// AuthAssertionSignData
	public byte[] encodeSignData() throws Exception {

		// The returned array includes this block's own 4-byte tag and length header, not only its
		// value.
		short lengthValue = calcLengthSignDataValue();
		int length = lengthValue + 4;
		byte[] buf = new byte[length];

//		2bytes		tag: FIDOTags AuthAssertionSignData
		TLVUtil.setTag(Tags.TAG_UAFV1_SIGNED_DATA, buf, 0);

//		2 bytes		value length
		TLVUtil.setLength(lengthValue, buf, 2);

//		AAID		value
		// Tag: FIDOTags AAID
		TLVUtil.setTag(Tags.TAG_AAID, buf, 4);
		// 2 bytes value length
		TLVUtil.setLength((short) AAID.length, buf, 6);
		// AAID
		TLVUtil.setValue(AAID, buf, 8);
		// The AAID block takes 4 header bytes plus AAID.length, so the next tag starts at 8 +
		// AAID.length.
		int index = 8 + AAID.length;

		// AuthenticatorVersion
		// 2 bytes tag
		TLVUtil.setTag(Tags.TAG_ASSERTION_INFO, buf, index);
		index += 2;

		// 2 bytes value length = 5 bytes
		TLVUtil.setLength((short) 5, buf, index);
		index += 2;
		
		// 2 bytes authenticatorVersion
		TLVUtil.setShortValue(authenticatorVersion, buf, index);
		index += 2;

		// 1 byte authenticationMode
		buf[index] = authenticationMode;
		index += 1;
		
		// 2 bytes signatureAlgAndEncoding
		TLVUtil.setShortValue(signatureAlgAndEncoding, buf, index);
		index += 2;

		// AuthenticatorNonce
		// 2 bytes tag
		TLVUtil.setTag(Tags.TAG_AUTHENTICATOR_NONCE, buf, index);
		index += 2;
		
		// 2 bytes value length = n bytes
		TLVUtil.setLength((short) authnrNonce.length, buf, index);
		index += 2;
		
		// n bytes authnrNonce
		TLVUtil.setValue(authnrNonce, buf, index);
		index += authnrNonce.length;
		
		// FinalChallengeHash
		// 2 bytes tag
		TLVUtil.setTag(Tags.TAG_FINAL_CHALLENGE, buf, index);
		index += 2;
		
		// 2 bytes value length = n bytes
		TLVUtil.setLength((short) finalChallenge.length, buf, index);
		index += 2;
		
		// n bytes finalChallenge
		TLVUtil.setValue(finalChallenge, buf, index);
		index += finalChallenge.length;
		
		// TransactionContentHash
		// 2 bytes tag
		TLVUtil.setTag(Tags.TAG_TRANSACTION_CONTENT_HASH, buf, index);
		index += 2;

		// 2 bytes value length = n bytes
		if (trContentHash == null) {
			TLVUtil.setLength((short) 0, buf, index); // Zero length for authenticationMode == 1
			index += 2;
		}
		else {
			TLVUtil.setLength((short) trContentHash.length, buf, index);
			index += 2;

			// n bytes trContentHash
			TLVUtil.setValue(trContentHash, buf, index);
			index += trContentHash.length;
		}

		// KeyHandle
		// 2 bytes tag
		TLVUtil.setTag(Tags.TAG_KEYID, buf, index);
		index += 2;

		// 2 bytes value length = n bytes
		TLVUtil.setLength((short) keyId.length, buf, index);
		index += 2;
		
		// n bytes keyId
		TLVUtil.setValue(keyId, buf, index);
		index += keyId.length;

		// AuthenticatorCounter
		// 2 bytes tag
		TLVUtil.setTag(Tags.TAG_COUNTERS, buf, index);
		index += 2;

		// 2 bytes value length = 4 bytes
		TLVUtil.setLength((short) 4, buf, index);
		index += 2;
		
		// 4 bytes signCounter
		TLVUtil.setIntValue(signCounter, buf, index);
		index += 4;

		return buf;
	}

	/**
	 * Rules: mode 1 requires trContentHash to be null, and mode 2 requires it to be non-null.
	 * Other modes are not checked. The fixed overhead is 37 bytes plus the AAID, nonce, challenge,
	 * hash and keyId lengths. Example: 9+8+32+0+32 gives 118.
	 */
	private short calcLengthSignDataValue() throws Exception {

		// Both comparisons unbox authenticationMode, so a null mode throws NullPointerException
		// rather than the mismatch exception.
		if ((authenticationMode == 1 && trContentHash != null) ||
			(authenticationMode == 2 && trContentHash == null)) {
			throw new Exception("authenticationMode와 trContentHash가 부합되지 않음");
		}

		short lengthValue = 0;

		// AAID value
		// 2 bytes tag
		lengthValue += 2;
		// 2 bytes value length
		lengthValue += 2;
		// AAID
		lengthValue += AAID.length;

		// AuthenticatorVersion
		// 2 bytes tag
		lengthValue += 2;
		// 2 bytes value length
		lengthValue += 2;
		// 5 bytes authenticatorVersion, authenticationMode, signatureAlgAndEncoding
		lengthValue += 5;

		// AuthenticatorNonce
		// 2 bytes tag
		lengthValue += 2;
		// 2 bytes value length
		lengthValue += 2;
		// n bytes authnrNonce
		lengthValue += authnrNonce.length;

		// FinalChallengeHash
		// 2 bytes tag
		lengthValue += 2;
		// 2 bytes value length
		lengthValue += 2;
		// n bytes finalChallenge
		lengthValue += finalChallenge.length;

		// TransactionContentHash
		// 2 bytes tag
		lengthValue += 2;
		// 2 bytes value length
		lengthValue += 2;
		// n bytes trContentHash
		if (trContentHash != null) {
			// In mode 2, an empty but non-null trContentHash passes the check and adds 0 bytes.
			lengthValue += trContentHash.length;
		}

		// KeyHandle
		// 2 bytes tag
		lengthValue += 2;
		// 2 bytes value length = n bytes
		lengthValue += 2;
		// n bytes keyId
		lengthValue += keyId.length;

		// AuthenticatorCounter
		// 2 bytes tag
		lengthValue += 2;
		// 2 bytes value length = 4 bytes
		lengthValue += 2;
		// 4 bytes signCounter
		lengthValue += 4;

		return lengthValue;
	}

}
