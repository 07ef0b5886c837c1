package com.priralio.fido.network;

/**
 * 네트워크 유형 (header 값, Gson 으로 상수 이름이 전송된다)
 */
public enum NetworkType {
    WIFI, CELLULAR
}
