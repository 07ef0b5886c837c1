package com.priralio.fido.api.param.response;

import com.priralio.fido.api.param.ApiResponse;
import com.priralio.fido.authenticator.AuthenticatorType;

/**
 * 
 * Interface parameter
 *
 */
public final class ResAuthenticate extends ApiResponse {
    /**
     * Both fields are null until set.
     */
    private AuthenticatorType mAuthenticatorType;
    /**
     * Returned exactly as given to setAuthToken, with no check on empty or null.
     */
    private String mAuthToken;
    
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
     * @return the mAuthToken
     */
    public String getAuthToken() {
        return mAuthToken;
    }
    /**
     * @param mAuthToken the mAuthToken to set
     */
    public void setAuthToken(String mAuthToken) {
        this.mAuthToken = mAuthToken;
    }
    
}
