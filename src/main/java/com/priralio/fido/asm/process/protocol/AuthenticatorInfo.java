/*
 * Describes one authenticator to callers: its index, supported ASM versions, identity, algorithms,
 * key and matcher protection, display traits and presentation text. Accessors pass values straight
 * through with no checks or copies. Five numeric fields are stored as primitive shorts while most
 * of their accessors use Short, so boxing happens at that boundary. Flags and the Integer fields
 * use wrapper types and stay null until set.
 */
package com.priralio.fido.asm.process.protocol;

public final class AuthenticatorInfo {

	/**
	 * Primitive, so it defaults to 0 and can't be null; getAuthenticatorIndex returns it unboxed.
	 */
	private short authenticatorIndex;
	private Version[] asmVersions;
	/**
	 * Wrapper Boolean, so three states: true, false, or null when never set; its accessors drop
	 * the is prefix.
	 */
	private Boolean isUserEnrolled;
	private Boolean hasSettings;
	private String aaid;
	private String assertionScheme;
	/**
	 * Primitive short behind Short accessors, defaulting to 0; keyProtection, matcherProtection
	 * and tcDisplay follow the same pattern.
	 */
	private short authenticationAlgorithm;
	/**
	 * Array of primitive shorts; the array itself may be null, but its entries can't be.
	 */
	private short[] attestationTypes;
	private Integer userVerification;
	private short keyProtection;
	private short matcherProtection;
	private Integer attachmentHint;
	private Boolean isSecondFactorOnly;
	private Boolean isRoamingAuthenticator;
	private String[] supportedExtensionIDs;
	private short tcDisplay;
	private String tcDisplayContentType;
	private DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics;
	private String title;
	private String description;
	private String icon;

	public short getAuthenticatorIndex() {
		return authenticatorIndex;
	}

	/**
	 * Unboxes its argument on assignment: passing null throws NullPointerException instead of
	 * storing null.
	 */
	public void setAuthenticatorIndex(Short authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}

	public Version[] getAsmVersions() {
		return asmVersions;
	}

	public void setAsmVersions(Version[] asmVersions) {
		this.asmVersions = asmVersions;
	}

	public Boolean getUserEnrolled() {
		return isUserEnrolled;
	}

	public void setUserEnrolled(Boolean userEnrolled) {
		isUserEnrolled = userEnrolled;
	}

	public Boolean getHasSettings() {
		return hasSettings;
	}

	public void setHasSettings(Boolean hasSettings) {
		this.hasSettings = hasSettings;
	}

	public String getAaid() {
		return aaid;
	}

	public void setAaid(String aaid) {
		this.aaid = aaid;
	}

	public String getAssertionScheme() {
		return assertionScheme;
	}

	public void setAssertionScheme(String assertionScheme) {
		this.assertionScheme = assertionScheme;
	}

	/**
	 * Boxes the stored short on each call, so the result is never null; 0 means either never set
	 * or set to 0.
	 */
	public Short getAuthenticationAlgorithm() {
		return authenticationAlgorithm;
	}

	/**
	 * Unboxing assignment; a null argument throws NullPointerException.
	 */
	public void setAuthenticationAlgorithm(Short authenticationAlgorithm) {
		this.authenticationAlgorithm = authenticationAlgorithm;
	}

	public short[] getAttestationTypes() {
		return attestationTypes;
	}

	public void setAttestationTypes(short[] attestationTypes) {
		this.attestationTypes = attestationTypes;
	}

	public Integer getUserVerification() {
		return userVerification;
	}

	public void setUserVerification(Integer userVerification) {
		this.userVerification = userVerification;
	}

	public Short getKeyProtection() {
		return keyProtection;
	}

	/**
	 * Like the other Short setters here, null throws NullPointerException on unboxing.
	 */
	public void setKeyProtection(Short keyProtection) {
		this.keyProtection = keyProtection;
	}

	public Short getMatcherProtection() {
		return matcherProtection;
	}

	public void setMatcherProtection(Short matcherProtection) {
		this.matcherProtection = matcherProtection;
	}

	public Integer getAttachmentHint() {
		return attachmentHint;
	}

	public void setAttachmentHint(Integer attachmentHint) {
		this.attachmentHint = attachmentHint;
	}

	public Boolean getSecondFactorOnly() {
		return isSecondFactorOnly;
	}

	public void setSecondFactorOnly(Boolean secondFactorOnly) {
		isSecondFactorOnly = secondFactorOnly;
	}

	public Boolean getRoamingAuthenticator() {
		return isRoamingAuthenticator;
	}

	public void setRoamingAuthenticator(Boolean roamingAuthenticator) {
		isRoamingAuthenticator = roamingAuthenticator;
	}

	public String[] getSupportedExtensionIDs() {
		return supportedExtensionIDs;
	}

	public void setSupportedExtensionIDs(String[] supportedExtensionIDs) {
		this.supportedExtensionIDs = supportedExtensionIDs;
	}

	public Short getTcDisplay() {
		return tcDisplay;
	}

	/**
	 * Null throws NullPointerException here too; an unset tcDisplay reads back as 0.
	 */
	public void setTcDisplay(Short tcDisplay) {
		this.tcDisplay = tcDisplay;
	}

	public String getTcDisplayContentType() {
		return tcDisplayContentType;
	}

	public void setTcDisplayContentType(String tcDisplayContentType) {
		this.tcDisplayContentType = tcDisplayContentType;
	}

	public DisplayPNGCharacteristicsDescriptor[] getTcDisplayPNGCharacteristics() {
		return tcDisplayPNGCharacteristics;
	}

	public void setTcDisplayPNGCharacteristics(DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics) {
		this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
