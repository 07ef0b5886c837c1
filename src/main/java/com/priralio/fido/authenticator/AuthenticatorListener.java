package com.priralio.fido.authenticator;

/**
 * Receives the outcome of a user verification.
 */
public interface AuthenticatorListener {
    void onSuccess(AuthenticatorType type);

    void onError(AuthenticatorType type, ErrorCode errorCode, CharSequence message);
}
