package com.priralio.fido.network;

import android.content.Context;

import com.priralio.fido.network.protocol.BaseProtocol;

/**
 * 실제 Network 동작을 수행하는 NetworkManager 실행 클래스의 인터페이스
 *
 */
interface INetworkManager {
    /**
     * Network 요청 메소드
     *
     * @param callback INetworkCallback 콜백 인터페이스
     */
    boolean request(Context context, BaseProtocol baseDto, INetworkCallback callback);

    /**
     * Network 사용 자원 해제 메소드
     */
    void internalClear();
}
