package com.priralio.fido.network;

/**
 * Server Target Enum - DEV, STAGE, REAL
 *
 */
public enum ServerTarget {
    /**
     * NetworkManager starts on DEV and returns to it after clear().
     */
    DEV,         // 개발 서버
    STAGE,       // 스테이징 서버
    REAL         // 실제 운영 서버
}
