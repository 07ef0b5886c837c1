package com.priralio.fido.network;

import com.priralio.fido.api.ResultCode;
import com.priralio.fido.network.protocol.BaseProtocol;

/**
 * 네트워크 통신 Callback 인터페이스
 *
 */
public interface INetworkCallback {
    /**
     * 응답 Event 발생시 호출되는 메소드
     *
     * @param baseDTO 프로토콜 인터페이스 객체
     */
    void onNetworkResult(BaseProtocol baseDTO);

    /**
     * 네트워크 오류 발생시 호출되는 메소드
     *
     * @param resultCode resultcode
     * @param strResultDescription 결과 설명
     */
    void onNetworkError(ResultCode resultCode, String strResultDescription);
}
