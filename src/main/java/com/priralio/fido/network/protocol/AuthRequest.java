/*
 * Pairs the local authentication request body with the authReq path that BaseProtocol appends to
 * the base URL.
 */
package com.priralio.fido.network.protocol;

import com.priralio.fido.network.vo.request.ReqAuthRequest;
import com.priralio.fido.network.vo.response.ResAuthRequest;

/**
 * 로컬 인증 요청(= UAF 메시지)
 */
public final class AuthRequest extends BaseProtocol<ReqAuthRequest, ResAuthRequest> {
    /**
     * @see AuthRequest
     */
    public AuthRequest() {
        // Filled later by callers through getRequest.
        mRequest = new ReqAuthRequest();
    }

    @Override
    public String getPath() {
        return "/fido/authReq";
    }
}
