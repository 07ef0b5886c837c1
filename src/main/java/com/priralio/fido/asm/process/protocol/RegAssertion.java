package com.priralio.fido.asm.process.protocol;

import com.priralio.fido.asm.Tags;
import com.priralio.fido.util.TLVUtil;

/**
 * Output is tag 15873 and its value length. Then come the KeyRegistrationData block (tag 15875)
 * and one attestation block: AttestationBasicFull (15879) or AttestationBasicSurrogate (15880).
 */
public final class RegAssertion {

//	2 bytes		tag: FIDOTags RegAssertion
//	2 bytes		value length
//	2 bytes		tag: FIDOTags KeyRegistrationData
//	2 bytes		value length
//			KeyRegistrationData value
//	2 bytes		tag: FIDOTags AttestationBasicFull or AttestationBasicSurrogate
//	2 bytes		value length
//			AttestationBasicFull or AttestationBasicSurrogate value

	private byte[] AAID; // 2 bytes       value length
	/**
	 * Defaults to false, which selects the surrogate form. certificates is only read when this is
	 * true.
	 */
	private boolean attestationBasicFull;
	private Short authenticatorVersion; // 2 bytes tag: FIDOTags AuthenticatorVersion
								// 2 bytes value length = 7 bytes
								// 2 bytes authenticatorVersion value
	private Byte authenticationMode; // 1 bytes

	private Short signatureAlgAndEncoding; // 2 bytes

	private Short publicKeyAlgAndEncoding; // 2 bytes

	private byte[] keyId; // 2 bytes       value length

	private Integer signCounter; // 2 bytes tag
								// 2 bytes value length
								// 4 bytes value

	private Integer regCounter; // 2 bytes tag
								// 2 bytes value length
								// 4 bytes value

	private byte[] publicKey; // raw public key

	// Attestation basic full
	private byte[][] certificates;    // n bytes each    value length


	// Attestation basic full or surrogate
	private byte[] signature;    // signature
	/**
	 * Replaced with a fresh encodeKrd() result on every encode().
	 */
	private byte[] kRD;
	// FinalChallengeHash, encoded inside kRD
	private byte[] finalChallenge;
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

	public Short getPublicKeyAlgAndEncoding() {
		return publicKeyAlgAndEncoding;
	}

	public void setPublicKeyAlgAndEncoding(Short publicKeyAlgAndEncoding) {
		this.publicKeyAlgAndEncoding = publicKeyAlgAndEncoding;
	}

	public byte[] getFinalChallenge() {
		return finalChallenge;
	}

	public void setFinalChallenge(byte[] finalChallenge) {
		this.finalChallenge = finalChallenge;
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

	public Integer getRegCounter() {
		return regCounter;
	}

	public void setRegCounter(Integer regCounter) {
		this.regCounter = regCounter;
	}

	public byte[] getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(byte[] publicKey) {
		this.publicKey = publicKey;
	}

	public boolean isAttestationBasicFull() {
		return attestationBasicFull;
	}

	public void setAttestationBasicFull(boolean attestationBasicFull) {
		this.attestationBasicFull = attestationBasicFull;
	}

	public byte[] getSignature() {
		return signature;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public byte[][] getCertificates() {
		return certificates;
	}

	public void setCertificates(byte[][] certificates) {
		this.certificates = certificates;
	}

	public byte[] getkRD() {
		return kRD;
	}

	public void setkRD(byte[] kRD) {
		this.kRD = kRD;
	}

	public byte[] getBioId() {
		return bioId;
	}

	public void setBioId(byte[] bioId) {
		this.bioId = bioId;
	}

	/**
	 * Lengths are computed before anything is written. Each calcLength* method must match its
	 * encoder exactly, because the buffer is sized only from those sums.
	 */
	public byte[] encode() throws Exception {

		short lengthValue = calcLengthValue();
		// Example: a KRD value of 177 bytes and a surrogate value of 68 bytes give 4+177+4+68 =
		// 253 and a 257-byte buffer.
		int length = lengthValue + 4;
		byte[] buf = new byte[length];

		// 2 bytes tag: FIDOTags RegAssertion 15873
		TLVUtil.setTag(Tags.TAG_UAFV1_REG_ASSERTION, buf, 0);

		// 2 bytes value length
		TLVUtil.setLength(lengthValue, buf, 2);
		int index = 4;

		// KRD
		kRD = encodeKrd();
		TLVUtil.setValue(kRD, buf, index);
		index += kRD.length;

		// Attestation: FULL or Surrogate
		byte[] attestation = null;

		// This must pick the same branch as calcLengthValue(), or the attestation block will not
		// fit the buffer.
		if (attestationBasicFull) {
			attestation = encodeAttestationBasicFull();
		} else {
			attestation = encodeAttestationBasicSurrogate();
		}

		// The attestation block ends the buffer, so index is not advanced afterwards.
		TLVUtil.setValue(attestation, buf, index);

		return buf;
	}

	// Key Registration Data
	public byte[] encodeKrd() throws Exception {

		// Example: AAID 9, finalChallenge 32, keyId 32 and publicKey 65 bytes, plus 39 fixed
		// bytes, give 177. The buffer is then 181 bytes with the header.
		short lengthValue = calcLengthKrdValue();
		int length = lengthValue + 4;
		byte[] buf = new byte[length];

		// 2bytes		tag: FIDOTags KeyRegistrationData
		TLVUtil.setTag(Tags.TAG_UAFV1_KRD, buf, 0);

		// 2 bytes		value length
		TLVUtil.setLength(lengthValue, buf, 2);

		// AAID		value
		// Tag: FIDOTags AAID
		TLVUtil.setTag(Tags.TAG_AAID, buf, 4);
		// 2 bytes value length
		TLVUtil.setLength((short) AAID.length, buf, 6);
		// AAID
		TLVUtil.setValue(AAID, buf, 8);
		int index = 8 + AAID.length;

		// AuthenticatorVersion
		// 2 bytes tag
		TLVUtil.setTag(Tags.TAG_ASSERTION_INFO, buf, index);
		index += 2;

		// 2 bytes value length = 7 bytes
		TLVUtil.setLength((short) 7, buf, index);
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

		// 2 bytes publicKeyAlgAndEncoding
		TLVUtil.setShortValue(publicKeyAlgAndEncoding, buf, index);
		index += 2;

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

		// 2 bytes value length = 8 bytes
		TLVUtil.setLength((short) 8, buf, index);
		index += 2;
		
		// 8 bytes signCounter + regCounter

		TLVUtil.setIntValue(signCounter, buf, index); // 4 bytes signCounter
		index += 4;
		TLVUtil.setIntValue(regCounter, buf, index); // 4 bytes regCounter
		index += 4;

		// Raw public key
		// 2 bytes tag
		TLVUtil.setTag(Tags.TAG_PUB_KEY, buf, index);
		index += 2;

		// 2 bytes value length = n bytes
		TLVUtil.setLength((short) publicKey.length, buf, index);
		index += 2;
		
		// n bytes publicKey
		TLVUtil.setValue(publicKey, buf, index);
		index += publicKey.length;

		return buf;
	}

	// Attestation FULL
	private byte[] encodeAttestationBasicFull() throws Exception {

		// certificates must be non-null here. The loop below dereferences the array and every
		// entry.
		short lengthValue = calcLengthAttestationBasicFullValue();
		int length = lengthValue + 4;
		byte[] buf = new byte[length];

		// 2bytes		tag: FIDOTags AttestationBasicFull
		TLVUtil.setTag(Tags.TAG_ATTESTATION_BASIC_FULL, buf, 0);

		// 2 bytes		value length
		TLVUtil.setLength(lengthValue, buf, 2);

		int index = 4;

		// 2bytes AuthAssertionSignature: tag
		TLVUtil.setTag(Tags.TAG_SIGNATURE, buf, index);
		index += 2;

		// 2 bytes value length = n bytes
		TLVUtil.setLength((short) signature.length, buf, index);
		index += 2;

		// n bytes signature
		TLVUtil.setValue(signature, buf, index);
		index += signature.length;

		// certificates
		for (byte[] certificate : certificates) {

			// 2 bytes certificate: tag
			TLVUtil.setTag(Tags.TAG_ATTESTATION_CERT, buf, index);
			index += 2;

			// 2 bytes value length = n bytes
			TLVUtil.setLength((short) certificate.length, buf, index);
			index += 2;

			// n bytes certificate
			TLVUtil.setValue(certificate, buf, index);
			index += certificate.length;
		}

		return buf;
	}

	// Attestation Surrogate
	private byte[] encodeAttestationBasicSurrogate() throws Exception {

		// Example: a 64-byte signature gives a value length of 2+2+64 = 68 and a 72-byte buffer.
		short lengthValue = calcLengthAttestationBasicSurrogateValue();
		int length = lengthValue + 4;
		byte[] buf = new byte[length];

		// 2bytes		tag: FIDOTags AttestationBasicSurrogate
		TLVUtil.setTag(Tags.TAG_ATTESTATION_BASIC_SURROGATE, buf, 0);

		// 2 bytes		value length
		TLVUtil.setLength(lengthValue, buf, 2);

		int index = 4;

		// 2 bytes AuthAssertionSignature: tag
		TLVUtil.setTag(Tags.TAG_SIGNATURE, buf, index);
		index += 2;

		// 2 bytes value length = n bytes
		TLVUtil.setLength((short) signature.length, buf, index);
		index += 2;

		// n bytes signature
		TLVUtil.setValue(signature, buf, index);
		index += signature.length;

		return buf;
	}

	/**
	 * The branch must match encode(), since only the chosen attestation form is counted.
	 */
	private short calcLengthValue() throws Exception {

		short lengthValue = 0;

		// KeyRegistrationData
		// 2bytes		tag: FIDOTags KeyRegistrationData
		lengthValue += 2;
		// 2 bytes		value length
		lengthValue += 2;
		// KeyRegistrationData value rawLength
		lengthValue += calcLengthKrdValue();

		// Attestation: FULL or Surrogate
		if (attestationBasicFull) {
			// 2bytes		tag: FIDOTags AttestationBasicFull
			lengthValue += 2;
			// 2 bytes		value length
			lengthValue += 2;
			// AttestationBasicFull value rawLength
			lengthValue += calcLengthAttestationBasicFullValue();
		} else {
			// 2bytes		tag: FIDOTags AttestationBasicSurrogate
			lengthValue += 2;
			// 2 bytes		value length
			lengthValue += 2;

			// Attestation Basic Surrogate value rawLength
			lengthValue += calcLengthAttestationBasicSurrogateValue();
		}

		return lengthValue;
	}

	// KeyRegistrationData
	private short calcLengthKrdValue() throws Exception {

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
		// 7 bytes authenticatorVersion, authenticationMode, signatureAlgAndEncoding, publicKeyAlgAndEncoding
		lengthValue += 7;

		// FinalChallengeHash
		// 2 bytes tag
		lengthValue += 2;
		// 2 bytes value length
		lengthValue += 2;
		// n bytes finalChallenge
		lengthValue += finalChallenge.length;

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
		// 2 bytes value length = 8 bytes
		lengthValue += 2;

		// 8 bytes signCounter + regCounter
		lengthValue += 8;

		// Raw public key
		// 2 bytes tag
		lengthValue += 2;
		// 2 bytes value length = n bytes
		lengthValue += 2;
		// n bytes publicKey
		lengthValue += publicKey.length;

		return lengthValue;
	}

	// Attestation FULL
	private short calcLengthAttestationBasicFullValue() throws Exception {

		// This sum is an int, but it is narrowed to a short on return. Totals above 32767 come
		// back negative.
		int lengthValue = 0;

		// 2 bytes AuthAssertionSignature: tag
		lengthValue += 2;
		// 2 bytes value length = n bytes
		lengthValue += 2;
		// n bytes signature
		lengthValue += signature.length;

		for (byte[] certificate : certificates) {
			// 2 bytes certificate: tag
			lengthValue += 2;
			// 2 bytes value length = n bytes
			lengthValue += 2;
			// n bytes certificate
			lengthValue += certificate.length;
		}

		return (short) lengthValue;
	}

	// Attestation Surrogate
	private short calcLengthAttestationBasicSurrogateValue() throws Exception {

		// Same as the full form without certificates: 4 bytes of tag and length plus the
		// signature.
		int lengthValue = 0;

		// 2 bytes AuthAssertionSignature: tag
		lengthValue += 2;
		// 2 bytes value length = n bytes
		lengthValue += 2;
		// n bytes signature
		lengthValue += signature.length;

		return (short) lengthValue;
	}

}
