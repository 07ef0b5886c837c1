package com.priralio.fido.api;

import com.priralio.fido.api.param.ApiResponse;

import java.io.Serializable;

/**
 * 결과 값 반환 객체
 * <p>API 호출에 대한 결과를 반환하기 위한 객체</p>
 * <p>생성자는 SDK 내부에서만 사용</p>
 * {@link ResultCode}<br>
 * {@link ApiResponse}
 *
 * @param <T> API 호출 결과 값을 저장하고 반환하기 위한 객체
 */
@SuppressWarnings("unused")
public final class Result<T extends ApiResponse> implements Serializable {

    /**
     * Set only in constructors, with no setters, so these references never change once a Result is
     * built.
     */
    private ResultCode mResultCode;
    private T mApiResponse;
    private String mDescription;

    /**
     * Leaves the response null and the description empty.
     */
    Result(ResultCode code) {
        this(code, null);
    }

    Result(ResultCode code, T apiResponse) {
        this(code, apiResponse, "");
    }

    /**
     * Package-private, so only SDK code creates results.
     */
    Result(ResultCode resultCode, T apiResponse, String description) {
        mResultCode = resultCode;
        mApiResponse = apiResponse;
        mDescription = description;
    }

    /**
     * 결과 코드 값 반환 메소드
     *
     * @return 결과 코드 값 반환
     */
    public ResultCode getResultCode() {
        return mResultCode;
    }

    /**
     * API 호출 결과 객체 반환 메소드
     *
     * @return API 호출 결과 객체
     */
    public T getApiResponse() {
        return mApiResponse;
    }

    /**
     * FIDO SDK 결과 설명 반환 메소드
     *
     * @return 결과에 대한 설명
     */
    public String getDescription() {
        return mDescription;
    }
}
