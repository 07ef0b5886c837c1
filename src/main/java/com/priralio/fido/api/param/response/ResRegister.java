/*
 * Reports which authenticator type a registration used. The value is whatever setAuthenticatorType
 * last stored, and null if it was never called.
 */
package com.priralio.fido.api.param.response;

import com.priralio.fido.api.param.ApiResponse;
import com.priralio.fido.authenticator.AuthenticatorType;

/**
 * Interface parameter
 */
public final class ResRegister extends ApiResponse {
    private AuthenticatorType mAuthenticatorType;

    public AuthenticatorType getAuthenticatorType() {
        return mAuthenticatorType;
    }

    public void setAuthenticatorType(AuthenticatorType mAuthenticatorType) {
        this.mAuthenticatorType = mAuthenticatorType;
    }
}
