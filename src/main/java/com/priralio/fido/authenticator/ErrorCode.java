/*
 * Pairs each authenticator error with the platform error id it mirrors and with the ResultCode
 * that convertToResultCode reports to API callers. ERROR_NO_FINGERPRINTS and ERROR_NO_BIOMETRICS
 * share id 11, so the id alone cannot tell them apart; only the ResultCode does. UNDEFINED uses -1
 * and the enrollment-invalidation error uses -2, the only negative ids.
 */
package com.priralio.fido.authenticator;

import com.priralio.fido.api.ResultCode;

/**
 * Authenticator errors; the ids are the platform's fingerprint/biometric error ids.
 */
public enum ErrorCode {
    ERROR_HW_UNAVAILABLE(1, ResultCode.AUTHENTICATOR_HW_UNAVAILABLE),
    ERROR_UNABLE_TO_PROCESS(2, ResultCode.AUTHENTICATOR_UNABLE_TO_PROCESS),
    ERROR_TIMEOUT(3, ResultCode.AUTHENTICATOR_TIMEOUT),
    ERROR_NO_SPACE(4, ResultCode.AUTHENTICATOR_NO_SPACE),
    /**
     * ERROR_CANCELED maps to CANCELED and ERROR_USER_CANCELED to USER_CANCELED, so callers can
     * tell the two cancel kinds apart.
     */
    ERROR_CANCELED(5, ResultCode.CANCELED),
    ERROR_LOCKOUT(7, ResultCode.AUTHENTICATOR_LOCKOUT),
    ERROR_VENDOR(8, ResultCode.AUTHENTICATOR_ERROR_VENDOR),
    ERROR_LOCKOUT_PERMANENT(9, ResultCode.AUTHENTICATOR_LOCKOUT_PERMANENT),
    ERROR_USER_CANCELED(10, ResultCode.USER_CANCELED),
    ERROR_NO_FINGERPRINTS(11, ResultCode.AUTHENTICATOR_NO_FINGERPRINTS),
    ERROR_NO_BIOMETRICS(11, ResultCode.AUTHENTICATOR_NO_BIOMETRICS),
    ERROR_HW_NOT_PRESENT(12, ResultCode.AUTHENTICATOR_HW_NOT_PRESENT),
    ERROR_NO_DEVICE_CREDENTIAL(14, ResultCode.AUTHENTICATOR_NO_DEVICE_CREDENTIAL),
    ERROR_INVALIDATED_BY_BIOMETRIC_ENROLLMENT(-2, ResultCode.AUTHENTICATOR_INVALIDATED_BY_BIOMETRIC_ENROLLMENT),
    UNDEFINED(-1, ResultCode.AUTHENTICATOR_UNDEFINED);

    private final int mErrCode;
    private final ResultCode mResultCode;

    ErrorCode(int errCode, ResultCode resultCode) {
        mErrCode = errCode;
        mResultCode = resultCode;
    }

    public int getErrCode() {
        return mErrCode;
    }

    public ResultCode convertToResultCode() {
        return mResultCode;
    }
}
