package com.priralio.fido.network.protocol;

import com.priralio.fido.network.vo.request.Request;
import com.priralio.fido.network.vo.response.ResFacetIdList;

/**
 * FacetId 목록 요청
 */
public final class FacetIdList extends BaseProtocol<Request, ResFacetIdList> {

    /**
     * Full endpoint address supplied by the caller, used as is instead of a server base plus path.
     */
    private String mURL;

    /**
     * @see FacetIdList
     */
    public FacetIdList(String url) {
        mRequest = new Request();
        mURL = url;
    }

    /**
     * @return endpoint 전체 경로 스트링
     */
    @Override
    public String getURL() {
        return mURL;
    }

    /**
     * @return path string("")
     */
    @Override
    public String getPath() {
        // Empty because getURL is overridden and never appends a path.
        return "";
    }
}
