package com.priralio.fido.api;

/**
 * 결과 코드 값
 * <p>Fido SDK의 결과 값</p>
 * {@link Result}
 */
public enum ResultCode {
    /**
     * 성공
     */
    SUCCESS,
    /**
     * FIDO SDK 결과 오류
     */
    ERROR,
    /**
     * 인증을 위한 액티비티를 인증을 위해 사용된 액티비티 이외에 다른 액티비티가 가라앉았을 경우 발생
     */
    CANCELED,
    /**
     * 다른 액티비티가 취소되었을 경우 발생
     */
    USER_CANCELED,
    /**
     * FIDO API 요청 파라미터 유효성 오류 <br>
     * {@link #ERROR} 하위 오류
     */
    ERROR_INVALID_API_PARAMS,
    /**
     * Fido Setting 객체 오류 <br>
     * {@link #ERROR} 하위 오류
     */
    ERROR_INVALID_FIDO_SETTINGS,
    /**
     * OTP 생성 또는 해지 API를 Fido SDK에서 호출 중인 경우 <br>
     * {@link #ERROR} 하위 오류
     */
    ERROR_ALREADY_PROCESSING_OTHER_API,
    /**
     * SDK User Info 값이 유효하지 않을 때 발생 <br>
     * {@link #ERROR} 하위 오류
     */
    ERROR_INVALID_SDK_USER_INFO,
    /**
     * Android OS 지원이 안되는 경우 <br>
     * {@link #ERROR} 하위 오류
     */
    ERROR_UNSUPPORTED_DEVICE,
    /**
     * 현재 설치되어 있는 Oneshield 버전이 버전이 정책 버전에 의거하여 FIDO SDK 사용 가능 여부 정책에 맞지 않을 경우 발생 <br>
     * {@link #ERROR} 하위 오류
     */
    ERROR_INVALID_SDK_VERSION,
    /**
     * FIDO 서버 네트워크 통신 오류 <br>
     * {@link #ERROR} 하위 오류
     */
    NETWORK_ERROR,
    /**
     * FIDO 서버와 네트워크 통신 시간 초과 <br>
     * {@link #NETWORK_ERROR} 하위 오류
     */
    NETWORK_TIMEOUT,
    /**
     * AOS 네트워크 통신 퍼밋 없을 경우 <br>
     * {@link #NETWORK_ERROR} 하위 오류
     */
    NETWORK_INTERNET_PERMISSION_DENIED,
    /**
     * FIDO 서버 응답 데이터 오류 <br>
     * {@link #NETWORK_ERROR} 하위 오류
     */
    NETWORK_INVALID_RESPONSE_DATA,
    /**
     * The parent codes named in these docs are descriptive only. The enum holds no parent link, so
     * a comparison with NETWORK_ERROR does not match this or any other NETWORK_ code.
     */
    NETWORK_DISCONNECT,
    /**
     * 단말기에서 네트워크 오프라인 모드로 설정한 경우 <br>
     * {@link #NETWORK_ERROR} 하위 오류
     */
    NETWORK_AIRPLANE_MODE,
    /**
     * FIDO 서버의 API 프로세스 오류 <br>
     * {@link #NETWORK_ERROR} 하위 오류
     */
    NETWORK_API_ERROR,
    /**
     * FIDO 서버 정기 점검 중 <br>
     * {@link #NETWORK_API_ERROR} 하위 오류
     */
    NETWORK_SERVER_MAINTENANCE,
    /**
     * 해당 단말기에 UAF 인증에 필요한 기능 미구현 <br>
     * {@link #ERROR} 하위 오류
     */
    UAF_NO_SUITABLE_AUTHENTICATOR,
    /**
     * 정당성 확인 절차에 불만족할 경우 혹은 데이터가 유효하지 않을 경우 <br>
     * {@link #ERROR} 하위 오류
     */
    UAF_PROTOCOL_ERROR,
    /**
     * ASM에서 통신 할 수 없거나 유효하지 않은 시스템 환경, 잘못 구성된 App ID <br>
     * {@link #ERROR} 하위 오류
     */
    UAF_UNTRUSTED_FACET_ID,
    /**
     * ASM 서비스 이용 시 내부 오류 발생 <br>
     * {@link #ERROR} 하위 오류
     */
    ASM_ERROR,
    /**
     * ASM 서비스 관련 권한 없음으로 인한 에러 <br>
     * {@link #ASM_ERROR} 하위 오류
     */
    ASM_ACCESS_DENIED,
    /**
     * ASM 서비스 이용 시 내부 인증 기능 문제 발생 <br>
     * {@link #ASM_ERROR} 하위 오류
     */
    AUTHENTICATOR_HW_UNAVAILABLE,
    /**
     * 인증 수단으로 인해 어떠한 기능 처리 불가 <br>
     * {@link #ASM_ERROR} 하위 오류
     */
    AUTHENTICATOR_UNABLE_TO_PROCESS,
    /**
     * 생체인증을 시도했으나 Authenticator 또는 오프라이버 단말이 응답하지 않을 경우 <br>
     * {@link #ASM_ERROR} 하위 오류
     */
    AUTHENTICATOR_TIMEOUT,
    /**
     * 등록할 공간이 남아있지 않은 경우 <br>
     * {@link #ASM_ERROR} 하위 오류
     */
    AUTHENTICATOR_NO_SPACE,
    /**
     * 오류 허용 횟수를 초과
     * {@link #ASM_ERROR} 하위 오류
     */
    AUTHENTICATOR_LOCKOUT,
    /**
     * Agent 내부 서버 오류 발생 <br>
     * {@link #ASM_ERROR} 하위 오류
     */
    AUTHENTICATOR_ERROR_VENDOR,
    /**
     * {@link #ASM_ERROR} 하위 오류
     */
    AUTHENTICATOR_LOCKOUT_PERMANENT,
    /**
     * 생체정보가 등록되지 않은 경우 <br>
     * {@link #ASM_ERROR} 하위 오류
     */
    AUTHENTICATOR_NO_FINGERPRINTS,
    /**
     * Like the other AUTHENTICATOR_ codes, this is a separate constant, and comparing with
     * ASM_ERROR does not match it.
     */
    AUTHENTICATOR_NO_BIOMETRICS,
    /**
     * Callers that group codes by parent must list each constant themselves.
     */
    AUTHENTICATOR_HW_NOT_PRESENT,
    /**
     * {@link #ASM_ERROR} 하위 오류
     */
    AUTHENTICATOR_NO_DEVICE_CREDENTIAL,
    /**
     * {@link #ASM_ERROR} 하위 오류
     */
    AUTHENTICATOR_INVALIDATED_BY_BIOMETRIC_ENROLLMENT,
    /**
     * {@link #ASM_ERROR} 하위 오류
     */
    AUTHENTICATOR_UNDEFINED
}
