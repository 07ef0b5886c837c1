/*
 * Pairs the final authentication confirmation body with the auth path that BaseProtocol appends to
 * the base URL.
 */
package com.priralio.fido.network.protocol;

import com.priralio.fido.network.vo.request.ReqAuthenticate;
import com.priralio.fido.network.vo.response.ResAuthenticate;

/**
 * 로컬 인증 최종 확인
 */
public final class Authenticate extends BaseProtocol<ReqAuthenticate, ResAuthenticate> {
    /**
     * @see Authenticate
     */
    public Authenticate() {
        // Filled later by callers through getRequest.
        mRequest = new ReqAuthenticate();
    }

    @Override
    public String getPath() {
        return "/fido/auth";
    }
}
