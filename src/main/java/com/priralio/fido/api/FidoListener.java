package com.priralio.fido.api;

import com.priralio.fido.api.param.ApiResponse;

/**
 * Receives the result of an asynchronous API call with the caller's request code.
 */
public interface FidoListener<T extends ApiResponse> {
    void onResult(int requestCode, Result<T> result);
}
