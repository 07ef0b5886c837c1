/*
 * Returns the device id from ApiGetDeviceIdDelegate at once, as a SUCCESS result. A null or empty
 * id still gives SUCCESS, but the response then has no device id.
 */
package com.priralio.fido.api;

import android.text.TextUtils;

import com.priralio.fido.api.param.ApiRequest;
import com.priralio.fido.api.param.response.ResGetDeviceId;
import com.priralio.fido.util.Logs;

final class ApiGetDeviceId extends ApiBaseProcessor<ApiRequest, ResGetDeviceId, Result<ResGetDeviceId>> {
	private final static String TAG = "ApiGetDeviceId";

	/**
	 * Starts empty; if the delegate returns null, the isEmpty check in createApiResponse treats it
	 * the same as empty.
	 */
	private String mDeviceId = "";

	ApiGetDeviceId(ApiContext apiContext) {
		super(apiContext);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected Result<ResGetDeviceId> onProcess() {
		Logs.d(TAG, "onProcess");

		ApiGetDeviceIdDelegate deviceIdDelegate = new ApiGetDeviceIdDelegate(mContext);

        mDeviceId = deviceIdDelegate.process();
        Logs.d(TAG, "deviceId : " + mDeviceId);

		return onResult(ResultCode.SUCCESS);
	}

	@Override
	protected ResGetDeviceId createApiResponse() {
		Logs.d(TAG, "createApiResponse");

		ResGetDeviceId deviceId = new ResGetDeviceId();

		if (!TextUtils.isEmpty(mDeviceId)) {
			deviceId.setDeviceId(mDeviceId);
		} else {
			Logs.d(TAG, "mDeviceId is empty string");
		}

		return deviceId;
	}
}
