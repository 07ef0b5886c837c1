/*
 * Describes the member-join call: the server path /user/memberJoin, a new ReqMemberJoin body made
 * in the constructor, and ResMemberJoin as the reply type.
 */
package com.priralio.fido.network.protocol;

import com.priralio.fido.network.vo.request.ReqMemberJoin;
import com.priralio.fido.network.vo.response.ResMemberJoin;

/**
 * 회원 가입
 */
public final class MemberJoin extends BaseProtocol<ReqMemberJoin, ResMemberJoin> {
    public MemberJoin() {
        mRequest = new ReqMemberJoin();
    }

    @Override
    public String getPath() {
        return "/user/memberJoin";
    }
}
