/*
 * Carries the input for an authenticate call: the authenticator type to use and an external
 * authenticator interface, each held in a mutable field with its own getter and setter. No
 * constructor or initializer assigns either field, so both read as null until set.
 */
package com.priralio.fido.api.param.request;

import com.priralio.fido.api.param.ApiRequest;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.authenticator.ExternAuthenticatorInterface;

/**
 * 
 * Interface parameter
 *
 */
public final class ReqAuthenticate extends ApiRequest {
    private AuthenticatorType mAuthenticatorType;
    /**
     * Stored by reference; the setter neither checks for null nor copies the object it is given.
     */
    private ExternAuthenticatorInterface mExternInterface;

    /**
     * @return the authenticatorType
     */
    public AuthenticatorType getAuthenticatorType() {
        return mAuthenticatorType;
    }

    /**
     * @param mAuthenticatorType the authenticatorType to set
     */
    public void setAuthenticatorType(AuthenticatorType mAuthenticatorType) {
        this.mAuthenticatorType = mAuthenticatorType;
    }

    /**
     * @return the externInterface
     */
    public ExternAuthenticatorInterface getExternAuthenticatorInterface() {
        return mExternInterface;
    }

    /**
     * @param mExternInterface the externInterface to set
     */
    public void setExternAuthenticatorInterface(ExternAuthenticatorInterface mExternInterface) {
        this.mExternInterface = mExternInterface;
    }

    
}
