/*
 * Holds the surrogate key string an API call returns. The field stays null until setSurrogateKey
 * runs.
 */
package com.priralio.fido.api.param.response;

import com.priralio.fido.api.param.ApiResponse;

/**
 * Interface parameter
 */
public final class ResGetSurrogateKey extends ApiResponse {
    private String mSurrogateKey;

    public String getSurrogateKey() {
        return mSurrogateKey;
    }

    public void setSurrogateKey(String mSurrogateKey) {
        this.mSurrogateKey = mSurrogateKey;
    }
}
