/*
 * Pairs the final registration confirmation body with the reg path that BaseProtocol appends to
 * the base URL.
 */
package com.priralio.fido.network.protocol;

import com.priralio.fido.network.vo.request.ReqRegistration;
import com.priralio.fido.network.vo.response.ResRegistration;

/**
 * 로컬 등록 최종 확인
 */
public final class Registration extends BaseProtocol<ReqRegistration, ResRegistration> {
    /**
     * @see Registration
     */
    public Registration() {
        // Filled later by callers through getRequest.
        mRequest = new ReqRegistration();
    }

    @Override
    public String getPath() {
        return "/fido/reg";
    }
}
