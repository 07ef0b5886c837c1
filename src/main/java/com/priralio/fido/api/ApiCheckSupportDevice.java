/*
 * Reports whether the device is supported and which authenticator types it supports, returning the
 * result at once rather than through a listener. onProcess sets both fields and returns what
 * onResult gives for SUCCESS, and createApiResponse copies the fields into the response.
 */
package com.priralio.fido.api;

import com.priralio.fido.api.param.ApiRequest;
import com.priralio.fido.api.param.response.ResCheckSupportDevice;
import com.priralio.fido.authenticator.AuthenticatorManager;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.util.Logs;

import java.util.ArrayList;

final class ApiCheckSupportDevice
		extends ApiBaseProcessor<ApiRequest, ResCheckSupportDevice, Result<ResCheckSupportDevice>> {
	private final static String TAG = "ApiCheckSupportDevice";

	/**
	 * Set by onProcess before the response is built; createApiResponse copies it as the support
	 * flag.
	 */
	private boolean isSupportOsVer;
	private ArrayList<AuthenticatorType> mSupportAuthenticatorTypes;

	ApiCheckSupportDevice(ApiContext apiContext) {
		super(apiContext);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected Result<ResCheckSupportDevice> onProcess() {
		Logs.d(TAG, "onProcess");

		// Every OS version is treated as supported
		isSupportOsVer = true;
		Logs.d(TAG, "isSupportOsVer : " + isSupportOsVer);

		if (isSupportOsVer) {
			mSupportAuthenticatorTypes = AuthenticatorManager.getInstance().getSupportAuthenticatorTypes(mContext);
			Logs.d(TAG, "supportAuthenticatorTypes : " + (mSupportAuthenticatorTypes != null ? mSupportAuthenticatorTypes.toString() : null));
		}
		// Returned directly to the caller; no network step is involved.
		return onResult(ResultCode.SUCCESS);
	}

	@Override
	protected ResCheckSupportDevice createApiResponse() {
		Logs.d(TAG, "createApiResponse");

		ResCheckSupportDevice checkSupportDevice = new ResCheckSupportDevice();
		checkSupportDevice.setSupportDevice(isSupportOsVer);

		// A null list from AuthenticatorManager leaves the response's supported types unset.
		if (mSupportAuthenticatorTypes != null) {
			checkSupportDevice.setSupportAuthenticatorTypes(mSupportAuthenticatorTypes);
		}

		return checkSupportDevice;
	}
}
