/*
 * Protocol for the member lookup call: each instance starts with an empty ReqMember and targets
 * the /user/member path.
 */
package com.priralio.fido.network.protocol;

import com.priralio.fido.network.vo.request.ReqMember;
import com.priralio.fido.network.vo.response.ResMember;

/**
 * 회원 조회
 */
public final class Member extends BaseProtocol<ReqMember, ResMember> {
    public Member() {
        mRequest = new ReqMember();
    }

    @Override
    public String getPath() {
        return "/user/member";
    }
}
