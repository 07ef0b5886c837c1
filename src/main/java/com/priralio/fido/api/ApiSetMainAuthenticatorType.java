/*
 * Asks the server to make one authenticator type the user's main one. After the stored SDK user
 * info and the request are validated, a RegMainAaid request carries the type's AAID together with
 * the user id, part index and device id. A successful reply completes the call with SUCCESS, and a
 * failed status or network error is passed on to the caller with its description.
 */
package com.priralio.fido.api;

import com.priralio.fido.api.param.ApiResponse;
import com.priralio.fido.api.param.request.ReqSetMainAuthenticatorType;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.network.NetworkManager;
import com.priralio.fido.network.StatusCode;
import com.priralio.fido.network.protocol.BaseProtocol;
import com.priralio.fido.network.protocol.RegMainAaid;
import com.priralio.fido.network.vo.request.ReqRegMainAaid;
import com.priralio.fido.util.Logs;

final class ApiSetMainAuthenticatorType extends ApiBaseProcessor<ReqSetMainAuthenticatorType, ApiResponse, Void> {

	private static final String TAG = "ApiSetMainAuthenticatorType";

	/**
	 * Read from the request in onProcess and used only there to supply the AAID.
	 */
	private AuthenticatorType mAuthenticatorType;

	ApiSetMainAuthenticatorType(ApiContext context, int reqCode, FidoListener fidoListener) {
		super(context, reqCode, fidoListener);
	}

	@Override
	protected Void onProcess() {
		Logs.d(TAG, "onProcess");

		// Read into a local here, since only onProcess needs the user and device fields.
		BaseFido.FidoSetting fidoSetting = Fido.getInstance().getInternalFidoSetting();
		if (!fidoSetting.isValidSdkUserInfo()) {
			onResult(ResultCode.ERROR_INVALID_SDK_USER_INFO);
			return null;
		}

		if (mRequestObject == null) {
			onResult(ResultCode.ERROR_INVALID_API_PARAMS, "ReqSetMainAuthenticatorType is null");
			return null;
		}

		mAuthenticatorType = mRequestObject.getAuthenticatorType();

		if (mAuthenticatorType == null) {
			onResult(ResultCode.ERROR_INVALID_API_PARAMS, "Invalid AuthenticatorType");
			return null;
		}

		RegMainAaid regMainAaid = new RegMainAaid();
		ReqRegMainAaid reqReq = regMainAaid.getRequest();
		reqReq.setAaId(mAuthenticatorType.getAaid());
		reqReq.setSdkUserId(fidoSetting.getSdkUserId());
		reqReq.setSdkUserPartIdx(fidoSetting.getSdkUserPartIdx());
		reqReq.setDeviceId(fidoSetting.getDeviceId(mContext));

		// The server reply comes back through onApiNetworkResult below, or through
		// onApiNetworkError on a transport failure.
		NetworkManager.getInstance().request(mContext, regMainAaid, this);

		return null;
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected ApiResponse createApiResponse() {
		// No response payload; success is reported by result code alone.
		return null;
	}

	@Override
	public void onApiNetworkResult(BaseProtocol baseProtocol) {
		Logs.d(TAG, "onApiNetworkResult");
		StatusCode statusCode = baseProtocol.getStatusCode();
		Logs.d(TAG, "statusCode : " + statusCode);

		if (StatusCode.SUCCESS != statusCode) {
			onResult(ResultCode.NETWORK_API_ERROR, baseProtocol.getResponse().getDescription());
			return;
		}

		// Only a RegMainAaid reply completes the call; no other protocol type is expected here.
		if (baseProtocol instanceof RegMainAaid) {
			onResult(ResultCode.SUCCESS);
		}
	}

	@Override
	public void onApiNetworkError(ResultCode resultCode, String description) {
		Logs.d(TAG, "onApiNetworkError");
		onResult(resultCode, description);
	}
}
