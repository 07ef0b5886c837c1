/*
 * Pairs the device deregistration body with the dreg path that BaseProtocol appends to the base
 * URL.
 */
package com.priralio.fido.network.protocol;

import com.priralio.fido.network.vo.request.ReqDeregistration;
import com.priralio.fido.network.vo.response.ResDeregistration;

/**
 * 디바이스 등록 해지
 */
public final class Deregistration extends BaseProtocol<ReqDeregistration, ResDeregistration> {
    /**
     * @see Deregistration
     */
    public Deregistration() {
        // Filled later by callers through getRequest.
        mRequest = new ReqDeregistration();
    }

    @Override
    public String getPath() {
        return "/fido/dreg";
    }
}
