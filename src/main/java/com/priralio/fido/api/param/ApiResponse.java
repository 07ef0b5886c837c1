package com.priralio.fido.api.param;

import java.io.Serializable;

// API 의 응답 데이터들의 상위 타입 (Result 와 함께 Bundle 로 전달된다)
public class ApiResponse implements Serializable {

}
