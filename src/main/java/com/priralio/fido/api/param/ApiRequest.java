package com.priralio.fido.api.param;

// ASM 이 아닌, API 와의 파라메터(오피센터 영역외부) 의 데이터들을 정의한다. (인증 모듈 실행 및 응답을 반환하기 위한 데이터들임)
public class ApiRequest {

}
