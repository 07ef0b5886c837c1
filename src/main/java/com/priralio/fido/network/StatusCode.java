package com.priralio.fido.network;

import java.util.ArrayList;

/**
 * Each constant is either a code matched by prefix, so a status with extra trailing characters
 * still matches, or a group that matches an exact list of codes. BaseProtocol.getStatusCode scans
 * the constants in declaration order and returns the first hit, so order is part of the behaviour.
 * Short prefixes such as "200FI", "400LH", "400LB" and "500LF" are declared last so that every
 * more specific code above them wins first. A new code must be placed before any prefix it starts
 * with. Where two constants share the same code, the one declared earlier is returned.
 */
public enum StatusCode {

    /**
     * 정상 응답
     */
    SUCCESS("200L0000"),

    /* 프로그램 유효성 검증 */
    /**
     * DB에 존재하지 않는 파트너 코드
     */
    INVALID_PARTNER_CODE("400LP001"),

    /**
     * 중지 상태의 파트너
     */
    STOP_PARTNER("400LP002"),

    /**
     * 제거 상태의 파트너
     */
    REMOVE_PARTNER("400LP003"),

    /**
     * 유효한 사용 기간이 아닌 파트너
     */
    INVALID_USE_TIME("400LP004"),

    /**
     * 유효하지 않은 인증 키
     */
    INVALID_CERTVALUE("400LP005"),

    /**
     * Request Parameter의 값이 정상이 아닌 경우(지원하지 않는 버전 및 프로토콜)
     */
    INVALID_PARTNER_SDK_INFO("400LP006"),

    /**
     * 유효하지 않은 사용자 정보
     */
    INVALID_SDK_USER_INFO("400LU001"),

    /**
     * 이미 존재하는 사용자
     */
    ALREADY_EXIST_SDK_USER("400LU002"),

    /**
     * 등록되지 않은 인증기
     */
    NOT_REGISTERED_AUTHENTICATOR("400LU003"),

    /**
     * request parameter의 디바이스 유형 값이 정상이 아닌 경우
     */
    INVALID_DEVICE_TYPE("400LH003"),

    /**
     * request parameter의 OS 유형 값이 정상이 아닌 경우
     */
    INVALID_OS_TYPE("400LH004"),

    /**
     * request parameter의 네트워크 유형 값이 정상이 아닌 경우
     */
    INVALID_NETWORK_TYPE("400LH005"),

    /**
     * request parameter의 통신사 유형 값이 정상이 아닌 경우
     */
    INVALID_MOBILE_VENDER("400LH006"),

    /**
     * 디바이스 아이디 값이 정상이 아닌 경우
     */
    INVALID_DEVICE_ID("400LF000"),

    /**
     * request parameter 값 정책 유무 또는 control value가 정상이 아닌 경우
     */
    INVALID_POLICY_ID("400LF001"),

    /**
     * (catch) 에러 => 인증서버에서 프로그램 오류 발생
     */
    INTERNAL_SERVER_ERROR("500L0001"),

    /**
     * DB연동 작업 중 예외 발생
     */
    DB_OPERATION_ERROR("500L0002"),

    /**
     * FIDO 시스템의 API 호출 중 Connection error (Connection refused) 발생
     */
    FIDO_CONNECT_ERROR("500LF001"),

    /**
     * FIDO 시스템 API 호출 중 Timeout exception 발생
     */
    FIDO_TIMEOUT_ERROR("500LF002"),

    /**
     * 인증서버가 FIDO서버의 서비스를 사용하는 과정에서 비정상 리턴값을 처리하는 중 예외가 발생함
     */
    NULL_FIDO_RETURN_VALUE("500LF003"),

    /**
     * FIDO 시스템의 API 호출 에러
     */
    FAIL_FIDO_RETURN_VALUE("500LF004"),

    /**
     * 서버 점검 중
     */
    SERVER_MAINTENANCE("500L9999"),

    /**
     * 임시 인증서버 에러
     */
    FIDO_TEMPORARY_SERVER_ERROR("500LF1202"),

    /**
     * FIDO 시스템 요청 에러
     */
    FIDO_REQUEST_ERROR {
        // These names only feed the list below. A status matches this group only when it equals
        // one of them exactly, not by prefix.
        final String FIDO_INVALID_REQUEST = "500LF1400";          // fido_invalid_request
        final String FIDO_UNAUTHORIZED_REQUEST = "500LF1401";      // fido_unauthorized_request
        final String FIDO_UNACCEPTABLE_REQUEST = "500LF1403";     // fido_unacceptable_request
        final String FIDO_UNKNOWN_REQUEST = "500LF1404";          // fido_unknown_request
        final String FIDO_BAD_REQUEST = "500LF1491";             // fido_bad_request
        final String FIDO_UNAUTHORIZED_CHANNEL_REQUEST = "500LF1490";       // fido_unauthorized_channel_request
        final String FIDO_FAILED_VERIFY_REQUEST = "500LF1498";    // fido_failed_verify_request
        // Filled by the initializer block below. Field initializers and that block run in textual
        // order, so the constants above are already set when they are added.
        final ArrayList<String> list = new ArrayList<>();

        {
            // Codes 1408, 1480, 1481 and 1492 to 1497 are not in this list because they have their
            // own constants further down. This group is scanned before them, so adding one of them
            // here would make that constant unreachable.
            list.add(FIDO_INVALID_REQUEST);
            list.add(FIDO_UNAUTHORIZED_REQUEST);
            list.add(FIDO_UNACCEPTABLE_REQUEST);
            list.add(FIDO_UNKNOWN_REQUEST);
            list.add(FIDO_BAD_REQUEST);
            list.add(FIDO_UNAUTHORIZED_CHANNEL_REQUEST);
            list.add(FIDO_FAILED_VERIFY_REQUEST);
        }

        // Exact match by equals; a status that is not in the list returns false.
        @Override
        public boolean isContains(String status) {
            return list.contains(status);
        }
    },

    /**
     * fido_request_timeout
     */
    FIDO_REQUEST_TIMEOUT("500LF1408"),

    /**
     * fido_unknown_aaid
     */
    FIDO_UNKNOWN_AAID("500LF1480"),

    /**
     * fido_unknown_keyid
     */
    FIDO_UNKNOWN_KEYID("500LF1481"),

    /**
     * fido_unacceptable_aaid
     */
    FIDO_UNACCEPTABLE_AAID("500LF1492"),

    /**
     * fido_disallowed_aaid
     */
    FIDO_DISALLOWED_AAID("500LF1493"),

    /**
     * fido_unacceptable_authkey
     */
    FIDO_UNACCEPTABLE_AUTHKEY("500LF1494"),

    /**
     * fido_unacceptable_auth_algorithm
     */
    FIDO_UNACCEPTABLE_AUTH_ALGORITHM("500LF1495"),

    /**
     * fido_failed_verify_signature
     */
    FIDO_FAILED_VERIFY_SIGNATURE("500LF1496"),

    /**
     * fido_unacceptable_client
     */
    FIDO_UNACCEPTABLE_CLIENT("500LF1497"),

    /**
     * fido_internal_server_error
     */
    FIDO_INTERNAL_SERVER_ERROR("500LF1500"),

    //서버처리실패 에러 배열
    FIDO_SERVER_FAILED_PROCESS {
        // Same pattern as FIDO_REQUEST_ERROR: exact 500LF15xx codes that are all reported as one
        // server processing failure.
        final String FIDO_FAILED_PROCESS_CHANNEL_BINDING = "500LF1501";  // fido_failed_process_channel_binding
        final String FIDO_FAILED_PROCESS_REQUEST = "500LF1502";  // fido_failed_process_request
        final String FIDO_FAILED_PROCESS_SERVLET = "500LF1503";  // fido_failed_process_servlet
        final String FIDO_FAILED_PROCESS_RESPONSE = "500LF1504";  // fido_failed_process_response
        final String FIDO_FAILED_PROCESS_UAF_REQUEST = "500LF1505";  // fido_failed_process_uaf_request
        final String FIDO_FAILED_PROCESS_UAF_RESPONSE = "500LF1506";  // fido_failed_process_uaf_response
        final String FIDO_FAILED_PROCESS_UAF_REG_REQUEST = "500LF1507";  // fido_failed_process_uaf_reg_request
        final String FIDO_FAILED_PROCESS_UAF_AUTH_REQUEST = "500LF1508";  // fido_failed_process_uaf_auth_request
        final String FIDO_FAILED_PROCESS_REG_POLICY = "500LF1509";  // fido_failed_process_reg_policy
        final String FIDO_FAILED_CREATE_AUTH_POLICY = "500LF1510";  // fido_failed_create_auth_policy
        final String FIDO_FAILED_CREATE_RP_AUTH_REQUEST = "500LF1511";  // fido_failed_create_rp_auth_request
        final String FIDO_FAILED_CREATE_RP_REG_REQUEST = "500LF1512";  // fido_failed_create_rp_reg_request
        final String FIDO_FAILED_VERIFY_REG = "500LF1513";  // fido_failed_verify_reg
        final String FIDO_FAILED_VERIFY_AUTH = "500LF1514";  // fido_failed_verify_auth
        final ArrayList<String> list = new ArrayList<>();

        {
            list.add(FIDO_FAILED_PROCESS_CHANNEL_BINDING);
            list.add(FIDO_FAILED_PROCESS_REQUEST);
            list.add(FIDO_FAILED_PROCESS_SERVLET);
            list.add(FIDO_FAILED_PROCESS_RESPONSE);
            list.add(FIDO_FAILED_PROCESS_UAF_REQUEST);
            list.add(FIDO_FAILED_PROCESS_UAF_RESPONSE);
            list.add(FIDO_FAILED_PROCESS_UAF_REG_REQUEST);
            list.add(FIDO_FAILED_PROCESS_UAF_AUTH_REQUEST);
            list.add(FIDO_FAILED_PROCESS_REG_POLICY);
            list.add(FIDO_FAILED_CREATE_AUTH_POLICY);
            list.add(FIDO_FAILED_CREATE_RP_AUTH_REQUEST);
            list.add(FIDO_FAILED_CREATE_RP_REG_REQUEST);
            list.add(FIDO_FAILED_VERIFY_REG);
            list.add(FIDO_FAILED_VERIFY_AUTH);
            // The list leaves out 1519, 1520, 1525 to 1528, 1553 to 1560 and 1566. Those have
            // their own constants declared after this group, and listing any of them here would
            // shadow that constant.
            list.add("500LF1515");
            list.add("500LF1516");
            list.add("500LF1517");
            list.add("500LF1518");
            list.add("500LF1521");
            list.add("500LF1522");
            list.add("500LF1523");
            list.add("500LF1524");
            list.add("500LF1529");
            list.add("500LF1530");
            list.add("500LF1531");
            list.add("500LF1532");
            list.add("500LF1533");
            list.add("500LF1534");
            list.add("500LF1535");
            list.add("500LF1536");
            list.add("500LF1537");
            list.add("500LF1538");
            list.add("500LF1539");
            list.add("500LF1540");
            list.add("500LF1541");
            list.add("500LF1542");
            list.add("500LF1543");
            list.add("500LF1544");
            list.add("500LF1545");
            list.add("500LF1546");
            list.add("500LF1547");
            list.add("500LF1548");
            list.add("500LF1549");
            list.add("500LF1550");
            list.add("500LF1551");
            list.add("500LF1552");
            list.add("500LF1561");
            list.add("500LF1562");
            list.add("500LF1563");
            list.add("500LF1564");
            list.add("500LF1565");
            list.add("500LF1567");
            list.add("500LF1568");
            list.add("500LF1569");
        }

        // Exact membership test. A 500LF15xx code that is not listed falls through to the later
        // constants and finally to the FIDO_ERROR prefix.
        @Override
        public boolean isContains(String status) {
            return list.contains(status);
        }
    },

    // fido_no_data
    FIDO_NO_DATA("500LF1519"),

    // fido_no_uaf_response
    FIDO_NO_UAF_RESPONSE("500LF1520"),

    // fido_no_suitable_authenticator
    FIDO_NO_SUITABLE_AUTHENTICATOR("500LF1525"),

    // fido_invalid_sdk_user_id
    FIDO_INVALID_SDK_USER_ID("500LF1526"),

    // fido_invalid_device_id
    FIDO_INVALID_DEVICE_ID("500LF1527"),

    // fido_not_exist_policy_id
    FIDO_NOT_EXIST_POLICY_ID("500LF1528"),

    // fido_not_exist_policy_id
    FIDO_NOT_EXIST_POLICY_ID2("500LF1553"),

    // fido_not_exist_keyid
    FIDO_NOT_EXIST_KEYID("500LF1554"),

    // fido_not_exist_aaid_list
    FIDO_NOT_EXIST_AAID_LIST("500LF1555"),

    // fido_not_exist_root_req_id
    FIDO_NOT_EXIST_ROOT_REQ_ID("500LF1556"),

    // fido_not_exist_request_id
    FIDO_NOT_EXIST_REQUEST_ID("500LF1557"),

    // fido_not_exist_user_id
    FIDO_NOT_EXIST_USER_ID("500LF1558"),

    // fido_not_exist_device_id
    FIDO_NOT_EXIST_DEVICE_ID("500LF1559"),

    // fido_not_exist_aaid_list
    FIDO_NOT_EXIST_AAID_LIST2("500LF1560"),

    // fido_invalid_uaf_message
    FIDO_INVALID_UAF_MESSAGE("500LF1566"),


    //파라미터 검증
    /**
     * Request Parameter가 null 또는 empty인 경우
     */
    REQUEST_NULL_PARAMETER("400LF001"),

    /**
     * Request Parameter의 String 타입의 값이 null 또는 empty인 경우
     */
    REQUEST_NULL_STRING_PARAMETER("400LF002"),

    /**
     * Request Parameter로 요청된 값이 너무 긴 경우
     */
    REQUEST_TOO_LONG_PARAMETER("400LF003"),

    /**
     * Request Parameter로 요청된 값이 너무 짧은 경우
     */
    REQUEST_TOO_SHORT_PARAMETER("400LF004"),

    /**
     * Request Parameter로 요청된 값에 특수문자를 포함하였을 경우
     */
    REQUEST_INCLUDE_SPECIAL_CHAR_PARAMETER("400LF005"),

    /**
     * Request Parameter로 요청된 값에 공백문자를 포함하였을 경우
     */
    REQUEST_INCLUDE_SPACE_PARAMETER("400LF006"),

    //    FIDO 정상 응답
    /**
     * FIDO 서버용 상태코드
     */
    FIDO_SUCCESS("200FI"),

    /**
     * SDK 요청 쿼리 파라미터 에러
     */
    HEADER_INVALID_QUERY_PARAM("400LH"),

    /**
     * SDK 요청 바디 쿼리 파라미터 에러
     */
    INVALID_QUERY_PARAM("400LB"),

    /**
     * FIDO 시스템 에러
     */
    FIDO_ERROR("500LF"),

    /**
     * 알수없는 에러
     */
    UNKNOWN;

    /**
     * Empty for the group constants and UNKNOWN; the prefix test is never applied to those.
     */
    String strStatusCode;
    /**
     * Guards the prefix test: every string starts with "", so a constant with an empty code would
     * match any status if it were not marked as a group.
     */
    boolean isGroup;

    StatusCode(String code) {
        this.strStatusCode = code;
        this.isGroup = false;
    }

    /**
     * Used by the group constants and by UNKNOWN. UNKNOWN keeps the default isContains, so the
     * scan never selects it, and it is returned only as the fallback when nothing matches.
     */
    StatusCode() {
        strStatusCode = "";
        this.isGroup = true;
    }

    public String getStrStatusCode() {
        return strStatusCode;
    }

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * Only group constants override this; non-group constants are matched by prefix instead.
     */
    public boolean isContains(String status) {
        return false;
    }
}
