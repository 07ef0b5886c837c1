/*
 * Describes one authenticator's capabilities. The constructor sets every field once and there are
 * no setters, so an instance changes only through the arrays it holds. Gson maps each field to the
 * JSON key in its annotation, so Java names can change freely while the annotation strings fix the
 * wire format. Numeric capabilities are kept as short or long bit fields, the same widths the
 * MatchCriteria checks accept.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;
import com.priralio.fido.asm.process.protocol.DisplayPNGCharacteristicsDescriptor;
import com.priralio.fido.asm.process.protocol.Version;

/**
 * UAF Protocol - Authenticator
 */
public final class Authenticator {
    @SerializedName("title")
    private String title;
    @SerializedName("aaid")
    private String aaid;
    @SerializedName("description")
    private String description;
    @SerializedName("supportedUAFVersions")
    private Version[] supportedUAFVersions;
    @SerializedName("assertionScheme")
    private String assertionScheme;
    @SerializedName("authenticationAlgorithm")
    private short authenticationAlgorithm;
    /**
     * Holds several attestation type codes, in the short[] shape that
     * MatchCriteria.matchesAttestationTypes takes; that check passes if any one of them matches.
     */
    @SerializedName("attestationTypes")
    private short[] attestationTypes;
    /**
     * Kept as a long so it can be passed to MatchCriteria.matchesUserVerification without a cast.
     */
    @SerializedName("userVerification")
    private long userVerification;
    @SerializedName("keyProtection")
    private short keyProtection;
    @SerializedName("matcherProtection")
    private short matcherProtection;
    @SerializedName("attachmentHint")
    private long attachmentHint;
    @SerializedName("isSecondFactorOnly")
    private boolean isSecondFactorOnly;
    @SerializedName("tcDisplay")
    private short tcDisplay;
    @SerializedName("tcDisplayContentType")
    private String tcDisplayContentType;
    @SerializedName("tcDisplayPNGCharacteristics")
    private DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics;
    @SerializedName("icon")
    private String icon;
    @SerializedName("supportedExtensionIDs")
    private String[] supportedExtensionIDs;

    /**
     * Some parameter names differ from the field names (versions, attestationType,
     * matchProtection, supportedExtensionID), so go by position when adding fields. Each array
     * argument is stored as the same reference, so later changes the caller makes to it show
     * through the getters.
     */
    public Authenticator(String title, String aaid, String description,
                         Version[] versions, String assertionScheme,
                         short authenticationAlgorithm, short[] attestationType,
                         long userVerification, short keyProtection, short matchProtection,
                         long attachmentHint, boolean isSecondFactorOnly, short tcDisplay,
                         String tcDisplayContentType, DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics,
                         String icon, String[] supportedExtensionID){

        this.title = title;
        this.aaid = aaid;
        this.description = description;
        this.supportedUAFVersions = versions;
        this.assertionScheme = assertionScheme;
        this.authenticationAlgorithm = authenticationAlgorithm;
        this.attestationTypes = attestationType;
        this.userVerification = userVerification;
        this.keyProtection = keyProtection;
        this.matcherProtection = matchProtection;
        this.attachmentHint = attachmentHint;
        this.isSecondFactorOnly = isSecondFactorOnly;
        this.tcDisplay= tcDisplay;
        this.tcDisplayContentType = tcDisplayContentType;
        this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
        this.icon = icon;
        this.supportedExtensionIDs = supportedExtensionID;
    }

    public String getTitle() {
        return title;
    }

    public String getAaid() {
        return aaid;
    }

    public String getDescription() {
        return description;
    }

    public Version[] getSupportedUAFVersions() {
        return supportedUAFVersions;
    }

    public String getAssertionScheme() {
        return assertionScheme;
    }

    public short getAuthenticationAlgorithm() {
        return authenticationAlgorithm;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it also changes this instance.
     * The same holds for every array getter here.
     */
    public short[] getAttestationTypes() {
        return attestationTypes;
    }

    public long getUserVerification() {
        return userVerification;
    }

    public short getKeyProtection() {
        return keyProtection;
    }

    public short getMatcherProtection() {
        return matcherProtection;
    }

    public long getAttachmentHint() {
        return attachmentHint;
    }

    public boolean isSecondFactorOnly() {
        return isSecondFactorOnly;
    }

    public short getTcDisplay() {
        return tcDisplay;
    }

    public String getTcDisplayContentType() {
        return tcDisplayContentType;
    }

    public DisplayPNGCharacteristicsDescriptor[] getTcDisplayPNGCharacteristics() {
        return tcDisplayPNGCharacteristics;
    }

    public String getIcon() {
        return icon;
    }

    public String[] getSupportedExtensionIDs() {
        return supportedExtensionIDs;
    }
}
