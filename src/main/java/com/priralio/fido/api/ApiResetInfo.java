/*
 * Resets the user's FIDO data, first on the server and then on the device. After the stored SDK
 * user info is validated, a ResetUserInfo request is sent with the user id, part index and device
 * id. On a successful reply every authentication key and key pair held by the element is deleted,
 * the stored main AAID, user id and part index are removed, and the in-memory policy and user
 * fields are blanked before SUCCESS is reported.
 */
package com.priralio.fido.api;

import com.priralio.fido.api.param.ApiRequest;
import com.priralio.fido.api.param.ApiResponse;
import com.priralio.fido.element.ElementManager;
import com.priralio.fido.element.IElement;
import com.priralio.fido.network.NetworkManager;
import com.priralio.fido.network.StatusCode;
import com.priralio.fido.network.protocol.BaseProtocol;
import com.priralio.fido.network.protocol.ResetUserInfo;
import com.priralio.fido.network.vo.request.ReqResetUserInfo;
import com.priralio.fido.util.Logs;

final class ApiResetInfo extends ApiBaseProcessor<ApiRequest, ApiResponse, Void> {

	private static final String TAG = "ApiResetInfo";

	private BaseFido.FidoSetting mFidoSetting;

	ApiResetInfo(ApiContext context, int reqCode, FidoListener fidoListener) {
		super(context, reqCode, fidoListener);
	}

	@Override
	protected Void onProcess() {
		Logs.d(TAG, "onProcess");

		mFidoSetting = Fido.getInstance().getInternalFidoSetting();
		if (!mFidoSetting.isValidSdkUserInfo()) {
			onResult(ResultCode.ERROR_INVALID_SDK_USER_INFO);
			return null;
		}

		ResetUserInfo resetUserInfo = new ResetUserInfo();
		ReqResetUserInfo reqReq = resetUserInfo.getRequest();
		reqReq.setSdkUserId(mFidoSetting.getSdkUserId());
		reqReq.setSdkUserPartIdx(mFidoSetting.getSdkUserPartIdx());
		reqReq.setDeviceId(mFidoSetting.getDeviceId(mContext));

		NetworkManager.getInstance().request(mContext, resetUserInfo, this);

		return null;
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected ApiResponse createApiResponse() {
		// No response object is built; this call reports only a result code.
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

		if (baseProtocol instanceof ResetUserInfo) {
			IElement element = ElementManager.getInstance().getElement(mContext);
			// When no element is available the call fails with ERROR before anything local is
			// deleted or removed.
			if (element == null) {
				onResult(ResultCode.ERROR);
				return;
			}

			// Keys are deleted before the stored identifiers are removed, and both happen only
			// after the server confirmed the reset.
			element.deleteAuthKeyAll();
			element.deleteAuthKeyPairAll();

			ApiSharedPreferences.removeMainAaid(mContext);
			ApiSharedPreferences.removeSdkUserId(mContext);
			ApiSharedPreferences.removeSdkUserPartIdx(mContext);

			// Blanks the in-memory copy so it matches the preferences just removed.
			mFidoSetting.setPolicyId("");
			mFidoSetting.setSdkUserId("");
			mFidoSetting.setSdkUserPartIdx("");

			onResult(ResultCode.SUCCESS);
		}
	}

	@Override
	public void onApiNetworkError(ResultCode resultCode, String description) {
		Logs.d(TAG, "onApiNetworkError");
		onResult(resultCode, description);
	}
}
