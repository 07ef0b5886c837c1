/*
 * Holds optional requirements on an authenticator and tests one authenticator property at a time
 * against them. Boxed types and arrays let a key missing from the JSON stay null rather than
 * become zero. The list checks return false or null when their list is null or empty. The scalar
 * checks unbox their field directly, so the caller must confirm that field is non-null first.
 * Callers combine the separate results.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;
import com.priralio.fido.asm.Tags;
import com.priralio.fido.asm.process.protocol.Extension;

import java.util.ArrayList;

/**
 * UAF Protocol - MatchCriteria
 */
public final class MatchCriteria {
    @SerializedName("aaid")
    private String[] aaid;
    @SerializedName("vendorID")
    private String[] vendorID;
    @SerializedName("keyIDs")
    private String[] keyIDs;

    @SerializedName("userVerification")
    private Long userVerification;
    @SerializedName("keyProtection")
    private Short keyProtection;
    @SerializedName("matcherProtection")
    private Short matcherProtection;
    @SerializedName("attachmentHint")
    private Long attachmentHint;

    @SerializedName("tcDisplay")
    private Short tcDisplay;
    @SerializedName("authenticationAlgorithms")
    private Short[] authenticationAlgorithms;
    @SerializedName("assertionSchemes")
    private String[] assertionSchemes;

    @SerializedName("attestationTypes")
    private Short[] attestationTypes;
    @SerializedName("authenticatorVersion")
    private Short authenticatorVersion;
    @SerializedName("exts")
    private Extension[] exts;

    public String[] getAaid() {
        return aaid;
    }

    public String[] getVendorID() {
        return vendorID;
    }

    public String[] getKeyIDs() {
        return keyIDs;
    }

    public Long getUserVerification() {
        return userVerification;
    }

    public Short getKeyProtection() {
        return keyProtection;
    }

    public Short getMatcherProtection() {
        return matcherProtection;
    }

    public Long getAttachmentHint() {
        return attachmentHint;
    }

    public Short getTcDisplay() {
        return tcDisplay;
    }

    public Short[] getAuthenticationAlgorithms() {
        return authenticationAlgorithms;
    }

    public String[] getAssertionSchemes() {
        return assertionSchemes;
    }

    public Short[] getAttestationTypes() {
        return attestationTypes;
    }

    public Short getAuthenticatorVersion() {
        return authenticatorVersion;
    }

    public Extension[] getExts() {
        return exts;
    }


    /**
     * Exact, case-sensitive comparison. An absent list means no match, not match-all.
     */
    public boolean matchesAAID(final String aaid) {
        if (this.aaid == null || this.aaid.length <= 0) return false;

        for (String v : this.aaid) {
            if (v.equals(aaid)) return true;
        }
        return false;
    }

    /**
     * An aaid shorter than four characters throws StringIndexOutOfBoundsException. For example,
     * ABCD#0001 is compared as ABCD.
     */
    public boolean matchesVendorID(final String aaid) {
        if (this.vendorID == null || this.vendorID.length <= 0)
            return false;

        // The vendor ID is the first four characters of the AAID
        String vendorId = aaid.substring(0, 4);

        for (String v : this.vendorID) {
            if (v.equals(vendorId)) return true;
        }
        return false;
    }

    /**
     * Returns the intersection in this criterion's order. For example, {k1, k2} against {k2, k3}
     * gives {k2}. A key repeated in the argument is added once per repeat, and no overlap returns
     * null rather than an empty array.
     */
    public String[] matchesKeyIDs(String[] keyIDs) {
        if(this.keyIDs == null || this.keyIDs.length <= 0
                || keyIDs == null || keyIDs.length <= 0)
            return null;

        ArrayList<String> matchKeyIDs = new ArrayList<>();

        for (String s : this.keyIDs) {
            for(String key : keyIDs) {
                if(s.equals(key))
                    matchKeyIDs.add(key);
            }
        }

        if(matchKeyIDs.size() > 0)
            return matchKeyIDs.toArray(new String[matchKeyIDs.size()]);
        else
            return null;
    }

    // Exact match, or a shared bit when neither value has bit 0x400 set
    public boolean matchesUserVerification(long v) {
        // A null userVerification throws NullPointerException on unboxing. Example: criterion 0x06
        // with v 0x02 shares bit 0x02 and matches. Criterion 0x402 with v 0x02 fails, because the
        // values differ and the criterion has 0x400.
        return  this.userVerification.longValue() == v ||
                ((v & 0x400L) == 0 &&
                        (0x400L & this.userVerification.longValue()) == 0 &&
                        ((v & this.userVerification.longValue()) != 0));
    }

    /**
     * Matches only when exactly one of bits 1 to 16 is shared. Criterion 0x03 with v 0x01 gives 1
     * and matches. With v 0x03 it gives 3 and fails, and no shared bit (0) also fails.
     */
    public boolean matchesKeyProtection(long v) {
        int result = (int) (v & this.keyProtection.shortValue());

        if(result == 1 ||
           result == 2 ||
           result == 4 ||
           result == 8 ||
           result == 16)
            return true;

        return false;
    }

    /**
     * Same single-shared-bit rule, limited to 1, 2 and 4. Criterion 0x05 with v 0x04 gives 4 and
     * matches.
     */
    public boolean matchesMatcherProtection(long v) {
        int result = (int) (v & this.matcherProtection.shortValue());

        if(result == 1 ||
           result == 2 ||
           result == 4)
            return true;

        return false;
    }

    /**
     * Same rule over bits 1 through 256. The int cast keeps only the low 32 bits of the AND.
     */
    public boolean matchesAttachmentHint(long v) {
        int result = (int) (v & this.attachmentHint);

        if(result == 1 ||
           result == 2 ||
           result == 4 ||
           result == 8 ||
           result == 16 ||
           result == 32 ||
           result == 64 ||
           result == 128 ||
           result == 256)
            return true;

        return false;
    }

    public boolean matchesTCDisplay(short v) {
        int result = v & this.tcDisplay.shortValue();

        if(result == 1 ||
           result == 2 ||
           result == 4 ||
           result == 8 ||
           result == 16)
            return true;

        return false;
    }

    /**
     * Algorithm IDs are values, not bits: v matches only when it equals a listed ID. For example,
     * listed 3 with v 2 does not match, while listed 8 with v 8 does. A null or empty list returns
     * false.
     */
    public boolean matchesAuthenticationAlgorithms(short v) {
        if (this.authenticationAlgorithms == null || this.authenticationAlgorithms.length <= 0)
            return false;

        for (short s : this.authenticationAlgorithms) {
            if (s == v)
                return true;
        }
        return false;
    }

    public boolean matchesAssertionSchemes(String assertionScheme) {
        if (this.assertionSchemes == null || this.assertionSchemes.length <= 0)
            return false;

        for (String as : this.assertionSchemes) {
            if (as.equals(assertionScheme))
                return true;
        }
        return false;

    }

    /**
     * Passes as soon as any one given type satisfies matchesAttestationType. Null or empty input
     * returns false.
     */
    public boolean matchesAttestationTypes(short[] v) {
        if(v == null || v.length <= 0) return false;

        for(short at : v) {
            if(matchesAttestationType(at))
                return true;
        }

        return false;
    }

    /**
     * Each listed type is ANDed with v, and the result must equal one of the two Tags constants
     * exactly. An overlap that yields any other value, including 0, does not match.
     */
    public boolean matchesAttestationType(short v) {
        if (this.attestationTypes == null || this.attestationTypes.length <= 0)
            return false;

        for (short at : this.attestationTypes) {
            int result = at & v;
            if (result == Tags.TAG_ATTESTATION_BASIC_FULL ||
                    result == Tags.TAG_ATTESTATION_BASIC_SURROGATE)
                return true;
        }
        return false;
    }

    /**
     * The criterion is a minimum: a stored 2 accepts v 2 or 3 and rejects 1.
     */
    public boolean matchesAuthenticatorVersion(short v) {
        return this.authenticatorVersion.shortValue() <= v;
    }
}
