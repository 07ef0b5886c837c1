/*
 * Carries the authenticator type that a deregistration request targets. The field is null until
 * setAuthenticatorType runs, and the getter returns whatever value was stored.
 */
package com.priralio.fido.api.param.request;

import com.priralio.fido.api.param.ApiRequest;
import com.priralio.fido.authenticator.AuthenticatorType;

/**
 * Interface parameter
 */
public final class ReqDeregister extends ApiRequest {
    private AuthenticatorType mAuthenticatorType;

    public AuthenticatorType getAuthenticatorType() {
        return mAuthenticatorType;
    }

    public void setAuthenticatorType(AuthenticatorType mAuthenticatorType) {
        this.mAuthenticatorType = mAuthenticatorType;
    }
}
