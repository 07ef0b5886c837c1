package com.lg.das;

/**
 * The DAS REST calls of IntegrationService; {DAS_SERVER} (and {CTN}) are filled in by the caller.
 */
public enum RestAPIEnum {
	SsoConfirm_rest("{DAS_SERVER}/das/rest/sso/confirm"),
	SsoDelete_rest("{DAS_SERVER}/das/rest/sso/delete"),
	CtnConfirm_rest("{DAS_SERVER}/das/rest/ctn/{CTN}"),
	LgidConfirm_rest("{DAS_SERVER}/das/rest/lgid/confirm");

	private final String uri;

	RestAPIEnum(String uri) {
		this.uri = uri;
	}

	public String uri() {
		return uri;
	}
}
