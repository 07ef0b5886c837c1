package com.priralio.fido.authenticator;

/**
 * Messages for the app's authenticator UI; the first ids are the platform's acquired (help) ids.
 */
public enum MessageCode {
    ACQUIRED_GOOD(0),
    ACQUIRED_PARTIAL(1),
    ACQUIRED_INSUFFICIENT(2),
    ACQUIRED_IMAGER_DIRTY(3),
    ACQUIRED_TOO_SLOW(4),
    ACQUIRED_TOO_FAST(5),
    ACQUIRED_PIN_EMPTY(1001),
    ACQUIRED_PIN_MISMATCH(1002),
    ACQUIRED_FINGERPRINT_MISMATCH(1003),
    ACQUIRED_BIOMETRIC_MISMATCH(1004),
    UNDEFINED(-1);

    private final int mMsgCode;

    MessageCode(int msgCode) {
        mMsgCode = msgCode;
    }

    public int getMsgCode() {
        return mMsgCode;
    }
}
