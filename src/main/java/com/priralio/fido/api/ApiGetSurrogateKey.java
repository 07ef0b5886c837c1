/*
 * Builds a surrogate key from the device id, SDK user part index, SDK user id and a fixed suffix,
 * returning the result at once. Stored SDK user info must be valid, otherwise
 * ERROR_INVALID_SDK_USER_INFO is returned and no key is built. createApiResponse copies the key
 * when it is non-empty.
 */
package com.priralio.fido.api;

import android.text.TextUtils;

import com.priralio.fido.api.param.ApiRequest;
import com.priralio.fido.api.param.response.ResGetSurrogateKey;
import com.priralio.fido.util.Logs;

final class ApiGetSurrogateKey
		extends ApiBaseProcessor<ApiRequest, ResGetSurrogateKey, Result<ResGetSurrogateKey>> {
	private final static String TAG = "ApiGetSurrogateKey";

	private String mStrSurrogateKey;

	ApiGetSurrogateKey(ApiContext apiContext) {
		super(apiContext);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected Result<ResGetSurrogateKey> onProcess() {
		Logs.d(TAG, "onProcess");

		// The values are read and logged before the validity check, so they are logged even when
		// the info turns out to be invalid.
		BaseFido.FidoSetting fidoSetting = Fido.getInstance().getInternalFidoSetting();

		String deviceId = fidoSetting.getDeviceId(mContext);

		String sdkUserId = fidoSetting.getSdkUserId();
		String sdkUserPartIdx = fidoSetting.getSdkUserPartIdx();

		Logs.d(TAG, "deviceId : " + deviceId);
		Logs.d(TAG, "sdkUserPartIdx : " + sdkUserPartIdx);
		Logs.d(TAG, "sdkUserId : " + sdkUserId);

		if (!fidoSetting.isValidSdkUserInfo()) {
			Logs.d(TAG, "Invalid SDK user info");
			return onResult(ResultCode.ERROR_INVALID_SDK_USER_INFO);
		}

		// The parts are joined with no separator, followed by a fixed suffix. For example, "d1",
		// "01" and "abc" give "d101abccom.priralio.fido".
		mStrSurrogateKey = deviceId + sdkUserPartIdx + sdkUserId + "com.priralio.fido";
		Logs.d(TAG, "strSurrogateKey : " + mStrSurrogateKey);


		if (TextUtils.isEmpty(mStrSurrogateKey)) {
			return onResult(ResultCode.ERROR, "Generated surrogateKey is empty String");
		}

		return onResult(ResultCode.SUCCESS);
	}

	@Override
	protected ResGetSurrogateKey createApiResponse() {
		Logs.d(TAG, "createApiResponse");

		ResGetSurrogateKey surrogateKey = new ResGetSurrogateKey();

		// After an invalid-user-info result, the key field stays null and the response carries no
		// key.
		if (!TextUtils.isEmpty(mStrSurrogateKey)) {
			surrogateKey.setSurrogateKey(mStrSurrogateKey);
		} else {
			Logs.d(TAG, "SurrogateKey is empty String");
		}

		return surrogateKey;
	}
}
