/*
 * Pairs a ReqRegMainAaid body with a user path under the base URL; the reply is typed as the base
 * Response.
 */
package com.priralio.fido.network.protocol;

import com.priralio.fido.network.vo.request.ReqRegMainAaid;
import com.priralio.fido.network.vo.response.Response;

public final class RegMainAaid extends BaseProtocol<ReqRegMainAaid, Response> {
    public RegMainAaid() {
        mRequest = new ReqRegMainAaid();
    }

    @Override
    public String getPath() {
        return "/user/regMainAaid";
    }
}
