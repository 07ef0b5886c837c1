package com.priralio.fido.authenticator;

import com.google.gson.annotations.SerializedName;

/**
 * Authenticator kinds. The index is the ASM slot (ASMMetadata.index&lt;n&gt;) and the AAID its
 * metadata AAID; Gson reads a server AAID into the constant.
 */
public enum AuthenticatorType {
    @SerializedName("003A#0009")
    PIN(1, "003A#0009"),
    @SerializedName("003A#0010")
    FINGERPRINT(2, "003A#0010"),
    @SerializedName("003A#0090")
    BIOMETRIC_PROMPT(6, "003A#0090");

    private final int mIndex;
    private final String mAaid;

    AuthenticatorType(int index, String aaid) {
        mIndex = index;
        mAaid = aaid;
    }

    public int getAuthenticatorIndex() {
        return mIndex;
    }

    public String getAaid() {
        return mAaid;
    }

    /**
     * @return the type of an ASM index, or null for an unknown index
     */
    public static AuthenticatorType fromIndex(int index) {
        for (AuthenticatorType type : values()) {
            if (type.mIndex == index) {
                return type;
            }
        }
        return null;
    }
}
