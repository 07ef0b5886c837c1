/*
 * Runs the SSO and member-info calls to the DAS server through one shared instance. Public methods
 * check their input, put it in a parameter map and hand it to private request methods. Those
 * methods fill the server into an endpoint template, copy chosen parameters into HTTP headers and
 * call restHttpClientService. In autoLogin and lgIdInfo, a null response or an exception becomes a
 * map with RT 02003, so neither returns null. A missing user_id or sso_key gives RT 06002 without
 * any request. When the SSO confirm answer has RT 06001, a delete for the same SSO is sent before
 * the confirm result comes back.
 */
package com.lg.das;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 서비스 연동 라이브러리 기능
 * 
 * */
public class IntegrationService {

	/**
	 * Created once when the class loads and handed out by getInstance, so every caller shares this
	 * object and its restHttpClientService.
	 */
	private static final IntegrationService instance = new IntegrationService();

	/**
	 * REST HTTP 클라이언트
	 * */
	public RestHttpClientService restHttpClientService = new RestHttpClientService();

	private IntegrationService() {
	}

	public static IntegrationService getInstance() {
		return instance;
	}

	/**
	 * SsoConfirm (SSO 정보 요청)
	 * */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Map requestSsoConfirm(Context context, Map params) throws Exception {
		// The three SSO values travel as request headers under their enum names, not as query
		// parameters.
		String URL = RestAPIEnum.SsoConfirm_rest.uri().replace(RestAPIParameterEnum.DAS_SERVER.replaceStr(), IntegrationConstants.DAS_SERVER);
		Map headers = new HashMap();
		headers.put(RestAPIParameterEnum.SERVICE_CD.name(), params.get(RestAPIParameterEnum.SERVICE_CD.name()));
		headers.put(RestAPIParameterEnum.USER_ID.name(), params.get(RestAPIParameterEnum.USER_ID.name()));
		headers.put(RestAPIParameterEnum.SSO_KEY.name(), params.get(RestAPIParameterEnum.SSO_KEY.name()));

		Map result = restHttpClientService.httpGetSend(URL, headers);

		// The RT test runs only on a parsed response. The delete goes through public deleteSso and
		// its result is dropped, so the caller still gets the original 06001 confirm map.
		if (result != null && (result.get("RT") != null && "06001".equals(result.get("RT")))) {
			//RT 06001 응답 시 SSO 정보 삭제 요청
			deleteSso(context, (String) params.get(RestAPIParameterEnum.SERVICE_CD.name()), (String) params.get(RestAPIParameterEnum.USER_ID.name()), (String) params.get(RestAPIParameterEnum.SSO_KEY.name()));
		}

		return result;
	}

	/**
	 * SsoDelete (SSO 정보 삭제)
	 * */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Map requestSsoDelete(Map params) throws Exception {
		String URL = RestAPIEnum.SsoDelete_rest.uri().replace(RestAPIParameterEnum.DAS_SERVER.replaceStr(), IntegrationConstants.DAS_SERVER);
		Map headers = new HashMap();
		headers.put(RestAPIParameterEnum.SERVICE_CD.name(), params.get(RestAPIParameterEnum.SERVICE_CD.name()));
		headers.put(RestAPIParameterEnum.USER_ID.name(), params.get(RestAPIParameterEnum.USER_ID.name()));
		headers.put(RestAPIParameterEnum.SSO_KEY.name(), params.get(RestAPIParameterEnum.SSO_KEY.name()));

		return restHttpClientService.httpDeleteSend(URL, headers);
	}

	/**
	 * CtnConfirm (CTN 정보 요청)
	 * */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Map requestCtnConfirm(Map params) throws Exception {
		// Two placeholders are filled: the server and the CTN from params. If params has no CTN
		// entry, the cast yields null and String.replace throws NullPointerException, which
		// reaches the caller through the throws clause.
		String URL = RestAPIEnum.CtnConfirm_rest.uri().replace(RestAPIParameterEnum.DAS_SERVER.replaceStr(), IntegrationConstants.DAS_SERVER).replace(RestAPIParameterEnum.CTN.replaceStr(), (String) params.get(RestAPIParameterEnum.CTN.name()));
		Map headers = new HashMap();
		headers.put(RestAPIParameterEnum.SERVICE_CD.name(), params.get(RestAPIParameterEnum.SERVICE_CD.name()));

		return restHttpClientService.httpGetSend(URL, headers);
	}

	/**
	 * SSO 로그인 정보 요청
	 * */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map autoLogin(Context context, String service_code, String user_id, String sso_key) {
		Map param = new HashMap();
		Map error = new HashMap();

		// user_id and sso_key must both be non-null and non-empty. service_code is not checked and
		// goes into the header map as given.
		if (user_id == null || "".equals(user_id) || sso_key == null || "".equals(sso_key)) {
			error.put("RT", "06002");
			error.put("RT_MSG", "서비스 연동 시 오류가 발생하였습니다.");
			return error;
		}

		Map result = null;
		try {
			//1. SSO Confirm
			param.put(RestAPIParameterEnum.SERVICE_CD.name(), service_code);
			param.put(RestAPIParameterEnum.USER_ID.name(), user_id);
			param.put(RestAPIParameterEnum.SSO_KEY.name(), sso_key);
			result = requestSsoConfirm(context, param);

			// requestSsoConfirm passes on the null that RestHttpClientService returns when the
			// request or JSON parsing fails, so that null gets the same 02003 map as an exception.
			if (result == null) {
				result = new HashMap();
				result.put("RT", "02003");
				result.put("RT_MSG", "서비스 연동 시 오류가 발생하였습니다.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = new HashMap();
			result.put("RT", "02003");
			result.put("RT_MSG", "서비스 연동 시 오류가 발생하였습니다.");
		}

		return result;
	}

	/**
	 * SSO 삭제
	 * */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map deleteSso(Context context, String service_code, String user_id, String sso_key) {
		Map param = new HashMap();
		Map error = new HashMap();

		// Only null is rejected here. Unlike autoLogin, an empty user_id or sso_key is still sent
		// to the server.
		if (user_id == null || sso_key == null) {
			error.put("RT", "06002");
			error.put("RT_MSG", "서비스 연동 시 오류가 발생하였습니다.");
			return error;
		}

		Map result = null;
		try {
			param.put(RestAPIParameterEnum.SERVICE_CD.name(), service_code);
			param.put(RestAPIParameterEnum.USER_ID.name(), user_id);
			param.put(RestAPIParameterEnum.SSO_KEY.name(), sso_key);

			// No null check follows, so when httpDeleteSend fails and returns null, this method
			// returns null too.
			result = requestSsoDelete(param);
		} catch (Exception e) {
			e.printStackTrace();
			result = new HashMap();
			result.put("RT", "02003");
			result.put("RT_MSG", "서비스 연동 시 오류가 발생하였습니다.");
		}

		return result;
	}

	/**
	 * LgidConfirm (LG ID 정보 요청)
	 * */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Map requestLgidConfirm(Context context, Map params) throws Exception {
		String URL = RestAPIEnum.LgidConfirm_rest.uri().replace(RestAPIParameterEnum.DAS_SERVER.replaceStr(), IntegrationConstants.DAS_SERVER);
		ArrayList vasArray = new ArrayList();
		HashMap vasMap = new HashMap();
		// VAS_LIST holds two fixed entries, each a one-key map, so Gson writes them as a JSON
		// array of objects.
		vasMap.put("VAS_CODE", "LOZ0001036");
		vasArray.add(vasMap);
		vasMap = new HashMap();
		vasMap.put("VAS_CODE", "LPZ0001399");
		vasArray.add(vasMap);
		HashMap jsonObject = new HashMap();

		String USIM_SERIAL_NO = AuthenticatorUtil.getUSIMSerialNo(context);
		String CTN = AuthenticatorUtil.getCTN(context);

		// The SIM serial and CTN read from the device may be null. nullToEmpty makes them empty
		// strings, so ICCID and CTN always carry a string value in the JSON body.
		jsonObject.put("ICCID", nullToEmpty(USIM_SERIAL_NO));
		jsonObject.put("CTN", nullToEmpty(CTN));
		jsonObject.put("VAS_LIST", vasArray);
		Map headers = new HashMap();
		headers.put(RestAPIParameterEnum.SERVICE_CD.name(), params.get(RestAPIParameterEnum.SERVICE_CD.name()));

		Gson gson = new Gson();
		String json = gson.toJson(jsonObject);

		// Calls the four-argument httpPostSend with a null content type, so the body is sent as
		// application/json.
		return restHttpClientService.httpPostSend(URL, headers, json, null);
	}

	/**
	 * LGID 회원정보 조회
	 * */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map lgIdInfo(Context context, String service_code, String vas_code) {
		Map param = new HashMap();
		Map result = new HashMap();

		try {
			param.put(RestAPIParameterEnum.SERVICE_CD.name(), service_code);
			param.put(RestAPIParameterEnum.VAS_LIST.name(), vas_code);

			result = requestLgidConfirm(context, param);

			if (result == null) {
				result = new HashMap();
				result.put("RT", "02003");
				result.put("RT_MSG", "서비스 연동 시 오류가 발생하였습니다.");
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = new HashMap();
			result.put("RT", "02003");
			result.put("RT_MSG", "서비스 연동 시 오류가 발생하였습니다.");
		}

		return result;
	}

	private String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

}
