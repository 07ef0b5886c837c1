package com.lg.das;

/**
 * Names of the DAS parameters: name() is the launch extra key and the REST header name,
 * replaceStr() the placeholder the URL and POST templates hold.
 */
public enum RestAPIParameterEnum {
	AUTH_TYPE, CI, CTN, DAS_SERVER, DEVICE_ID, ENTR_NO, EVENT_CD, FIDO_RT, ID_TYPE, IS_SUPPORT_DV, IS_SUPPORT_FP,
	LGT_NET_YN, LGT_TYPE, LOGIN_TYPE, ONEID_KEY, SERVICE_CD, SERVICE_ITEM_CODE, SERVICE_KEY, SERVICE_LOGIN_TYPE,
	SERVICE_USER_ID, SNSID_KEY, SNS_CD, SNS_USER_ID, SSO_KEY, URL_HEAD, USER_ID, USER_PASSWORD, USIM, VAS_LIST,
	VTID_USE_YN;

	public String replaceStr() {
		return "{" + name() + "}";
	}
}
