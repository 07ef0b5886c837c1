package com.priralio.fido.api;

import android.text.TextUtils;

import com.priralio.fido.api.param.ApiRequest;
import com.priralio.fido.api.param.response.ResGetSurrogateKey;
import com.priralio.fido.util.Logs;

/**
 * Builds a surrogate key from the device id and the SDK user info. It runs synchronously.
 */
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

		BaseFido.FidoSetting mFidoSetting = Fido.getInstance().getInternalFidoSetting();

		String deviceId = mFidoSetting.getDeviceId(mContext);

		String sDKUserId = mFidoSetting.getSdkUserId();
		String sDKUserPartIdx = mFidoSetting.getSdkUserPartIdx();

		Logs.d(TAG, "deviceId : " + deviceId);
		Logs.d(TAG, "sdkUserPartIdx : " + sDKUserPartIdx);
		Logs.d(TAG, "sdkUserId : " + sDKUserId);

		// The key is built only when the SDK user info is valid. Otherwise mStrSurrogateKey stays
		// null.
		if (!mFidoSetting.isValidSdkUserInfo()) {
			Logs.d(TAG, "Invalid SDK user info");
			return onResult(ResultCode.ERROR_INVALID_SDK_USER_INFO);
		}

		// The parts are joined with no separator, followed by a fixed suffix. For example, "d1",
		// "01" and "abc" give "d101abccom.priralio.fido".
		mStrSurrogateKey = deviceId + sDKUserPartIdx + sDKUserId + "com.priralio.fido";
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

		if (!TextUtils.isEmpty(mStrSurrogateKey)) {
			surrogateKey.setSurrogateKey(mStrSurrogateKey);
		} else {
			Logs.d(TAG, "SurrogateKey is empty String");
		}

		return surrogateKey;
	}
}
