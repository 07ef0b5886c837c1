/*
 * Pairs the local registration request body with the regReq path that BaseProtocol appends to the
 * base URL.
 */
package com.priralio.fido.network.protocol;

import com.priralio.fido.network.vo.request.ReqRegRequest;
import com.priralio.fido.network.vo.response.ResRegRequest;

/**
 * 로컬 등록 요청
 */
public final class RegRequest extends BaseProtocol<ReqRegRequest, ResRegRequest> {
    /**
     * @see RegRequest
     */
    public RegRequest() {
        // Filled later by callers through getRequest.
        mRequest = new ReqRegRequest();
    }

    @Override
    public String getPath() {
        return "/fido/regReq";
    }
}
