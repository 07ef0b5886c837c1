/*
 * Runs FIDO UAF registration as two server round trips joined by local UAF processing. onProcess
 * checks the stored SDK user info and the request, hands the caller's external authenticator
 * interface to the matching authenticator, and sends a RegRequest carrying the policy, user,
 * device and AAID. Its reply's root request id and UAF request go to UAFProcessor, which reports
 * back through onResult(UAFResult). On UAF success a Registration request sends the UAF response
 * under the same root request id, and its reply finishes the call with SUCCESS. The authenticator
 * type, root request id and settings captured in onProcess are read by these later callbacks, so
 * onProcess must run first.
 */
package com.priralio.fido.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.priralio.fido.api.param.request.ReqRegister;
import com.priralio.fido.api.param.response.ResRegister;
import com.priralio.fido.authenticator.AbsAuthenticator;
import com.priralio.fido.authenticator.AuthenticatorManager;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.authenticator.ExternAuthenticatorInterface;
import com.priralio.fido.network.NetworkManager;
import com.priralio.fido.network.StatusCode;
import com.priralio.fido.network.protocol.BaseProtocol;
import com.priralio.fido.network.protocol.RegRequest;
import com.priralio.fido.network.protocol.Registration;
import com.priralio.fido.network.vo.request.ReqRegRequest;
import com.priralio.fido.network.vo.request.ReqRegistration;
import com.priralio.fido.network.vo.response.ResRegRequest;
import com.priralio.fido.uaf.UAFDefine;
import com.priralio.fido.uaf.UAFProcessor;
import com.priralio.fido.uaf.UAFResult;
import com.priralio.fido.util.Logs;

/**
 * Also implements UAFProcessorListener so the UAF step can hand its outcome back to this same
 * object between the two requests.
 */
final class ApiRegister extends ApiBaseProcessor<ReqRegister, ResRegister, Void> implements UAFProcessor.UAFProcessorListener {

	private static final String TAG = "ApiRegister";

	private NetworkManager mNetworkManager;

	private AuthenticatorType mAuthenticatorType;
	/**
	 * Set from the first server reply and sent back in the Registration request, tying the two
	 * round trips together.
	 */
	private String mRootReqId;
	/**
	 * Captured in onProcess and read again when the UAF result arrives.
	 */
	private BaseFido.FidoSetting mFidoSetting;

	ApiRegister(ApiContext context, int reqCode, FidoListener fidoListener) {
		super(context, reqCode, fidoListener);
		mNetworkManager = NetworkManager.getInstance();
	}

	@Override
	protected Void onProcess() {
		Logs.d(TAG, "onProcess");

		mFidoSetting = Fido.getInstance().getInternalFidoSetting();
		if (!mFidoSetting.isValidSdkUserInfo()) {
			onResult(ResultCode.ERROR_INVALID_SDK_USER_INFO);
			return null;
		}

		if (mRequestObject == null) {
			onResult(ResultCode.ERROR_INVALID_API_PARAMS, "ReqRegister is null");
			return null;
		}

		mAuthenticatorType = mRequestObject.getAuthenticatorType();

		if (mAuthenticatorType == null) {
			onResult(ResultCode.ERROR_INVALID_API_PARAMS, "Invalid AuthenticatorType");
			return null;
		}

		ExternAuthenticatorInterface externAuthenticatorInterface =
				mRequestObject.getExternAuthenticatorInterface();

		if (externAuthenticatorInterface == null) {
			onResult(ResultCode.ERROR_INVALID_API_PARAMS, "Invalid ExternAuthenticatorInterface");
			return null;
		}

		// When no authenticator is found, the interface is not attached and registration still
		// continues with the requested type's AAID.
		AbsAuthenticator authenticator = AuthenticatorManager.getInstance().getAuthenticator(mContext, mAuthenticatorType);

		if (authenticator != null) {
			authenticator.setExternAuthenticatorInterface(externAuthenticatorInterface);
		} else {
			Logs.d(TAG, "mAuthenticator null");
		}

		RegRequest regRequest = new RegRequest();
		ReqRegRequest reqReq = regRequest.getRequest();
		reqReq.setPolicyId(mFidoSetting.getPolicyId());
		reqReq.setSdkUserId(mFidoSetting.getSdkUserId());
		reqReq.setSdkUserPartIdx(mFidoSetting.getSdkUserPartIdx());
		reqReq.setDeviceId(mFidoSetting.getDeviceId(mContext));
		reqReq.setAaId(mAuthenticatorType.getAaid());

		// The reply comes back through onApiNetworkResult, or through onApiNetworkError on a
		// transport failure.
		mNetworkManager.request(mContext, regRequest, this);

		return null;
	}

	@Override
	protected ResRegister createApiResponse() {
		ResRegister resRegister = new ResRegister();
		// Stays unset when onProcess ended before the type was read, for example when the stored
		// user info was invalid.
		if (mAuthenticatorType != null) {
			resRegister.setAuthenticatorType(mAuthenticatorType);
		}
		return resRegister;
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	public void onApiNetworkResult(BaseProtocol baseProtocol) {
		Logs.d(TAG, "onApiNetworkResult");
		StatusCode statusCode = baseProtocol.getStatusCode();
		Logs.d(TAG, "statusCode : " + statusCode);

		// A non-success status on either request ends the call with the server's description.
		if (StatusCode.SUCCESS != statusCode) {
			onResult(ResultCode.NETWORK_API_ERROR, baseProtocol.getResponse().getDescription());
			return;
		}

		if (baseProtocol instanceof RegRequest) {
			ResRegRequest resRegRequest = ((RegRequest) baseProtocol).getResponse();

			mRootReqId = resRegRequest.getRootReqId();
			if (TextUtils.isEmpty(mRootReqId)) {
				Logs.e(TAG, "RootReqId is empty");
				onResult(ResultCode.NETWORK_INVALID_RESPONSE_DATA, "Invalid RootReqId");
				return;
			}

			String strUafRequest = resRegRequest.getUafRequest();
			if (TextUtils.isEmpty(strUafRequest)) {
				Logs.e(TAG, "strUafRequest is empty");
				onResult(ResultCode.NETWORK_INVALID_RESPONSE_DATA, "Invalid UafRequest");
				return;
			}

			Bundle bundle = new Bundle();
			bundle.putString(UAFDefine.UAFIntentType, UAFDefine.UAFOperation);
			bundle.putString(UAFDefine.UAFMessage, strUafRequest);
			bundle.putString(UAFDefine.UAFChannelBindings, "");

			// A false return means the UAF step did not start; otherwise the outcome arrives later
			// in onResult(UAFResult).
			boolean isProcess = UAFProcessor.getInstance().process(mContext, bundle, mAuthenticatorType, this);

			if (!isProcess) {
				onResult(ResultCode.UAF_PROTOCOL_ERROR, "UAF process request failed.");
			}
		}

		// Reply to the second request; reaching it means the server accepted the UAF response.
		if (baseProtocol instanceof Registration) {
			onResult(ResultCode.SUCCESS);
		}
	}

	@Override
	public void onApiNetworkError(ResultCode resultCode, String description) {
		Logs.d(TAG, "onApiNetworkError");
		onResult(resultCode, description);
	}

	@Override
	public void onResult(UAFResult uafResult) {
		ResultCode resultCode = uafResult.getResultCode();
		String strUafResponse = uafResult.getStrUafResponse();
		String description = uafResult.getDescription();
		Logs.d(TAG, "ApiRegister onResult ResultCode : " + resultCode);
		Logs.d(TAG, "ApiRegister onResult strUafResponse : " + strUafResponse);
		Logs.d(TAG, "ApiRegister onResult Description : " + description);

		if (ResultCode.SUCCESS == resultCode) {
			// Checked again because the Registration request reads the user id and part index from
			// the same setting.
			if (!mFidoSetting.isValidSdkUserInfo()) {
				Logs.d(TAG, "onResult invalid sdkUserInfo");
				onResult(ResultCode.ERROR_INVALID_SDK_USER_INFO);
				return;
			}

			Registration registration = new Registration();
			ReqRegistration reqReq = registration.getRequest();
			reqReq.setRootReqId(mRootReqId);
			reqReq.setUafResponse(strUafResponse);
			reqReq.setSdkUserId(mFidoSetting.getSdkUserId());
			reqReq.setSdkUserPartIdx(mFidoSetting.getSdkUserPartIdx());
			reqReq.setDeviceId(mFidoSetting.getDeviceId(mContext));
			// mAuthenticatorType is non-null here, since onProcess returns before sending anything
			// when it is null.
			reqReq.setAaId(mAuthenticatorType.getAaid());

			mNetworkManager.request(mContext, registration, this);
		} else {
			// The UAF failure's own code and description are passed to the caller unchanged.
			onResult(resultCode, description);
		}
	}
}
