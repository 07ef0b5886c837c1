/*
 * Describes the user-info reset call: the server path /user/resetUserInfo, a new ReqResetUserInfo
 * body made in the constructor, and the plain Response as reply type.
 */
package com.priralio.fido.network.protocol;

import com.priralio.fido.network.vo.request.ReqResetUserInfo;
import com.priralio.fido.network.vo.response.Response;

/**
 * 회원 정보 초기화
 */
public final class ResetUserInfo extends BaseProtocol<ReqResetUserInfo, Response> {
    public ResetUserInfo() {
        mRequest = new ReqResetUserInfo();
    }

    @Override
    public String getPath() {
        return "/user/resetUserInfo";
    }
}
