/*
 * Removes one authenticator's registration. onProcess checks the stored SDK user info and the
 * requested authenticator type, then sends a Deregistration request with the type's AAID, the SDK
 * user ids and the device id. A successful reply must carry a UAF request string, which is passed
 * to UAFProcessor for the same type. The UAF outcome arrives in onResult(UAFResult), and its code
 * becomes the API result. Network errors, non-success statuses and bad response data end the call
 * earlier with their own codes.
 */
package com.priralio.fido.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.priralio.fido.api.param.request.ReqDeregister;
import com.priralio.fido.api.param.response.ResDeregister;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.network.NetworkManager;
import com.priralio.fido.network.StatusCode;
import com.priralio.fido.network.protocol.BaseProtocol;
import com.priralio.fido.network.protocol.Deregistration;
import com.priralio.fido.network.vo.request.ReqDeregistration;
import com.priralio.fido.uaf.UAFDefine;
import com.priralio.fido.uaf.UAFProcessor;
import com.priralio.fido.uaf.UAFResult;
import com.priralio.fido.util.Logs;

final class ApiDeregister extends ApiBaseProcessor<ReqDeregister, ResDeregister, Void>
        implements UAFProcessor.UAFProcessorListener {
	private final static String TAG = "ApiDeregister";

	private BaseFido.FidoSetting mFidoSetting = null;

    /**
     * Read from the request in onProcess and reused for the UAF step and the response.
     */
    private AuthenticatorType mAuthenticatorType = null;

    ApiDeregister(ApiContext apiContext, int requestCode, FidoListener fidoListener) {
        super(apiContext, requestCode, fidoListener);
    }

    @Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected Void onProcess() {
        Logs.d(TAG, "onProcess");

        mFidoSetting = Fido.getInstance().getInternalFidoSetting();

        // The user-info check runs before the request null check, so missing SDK user info is
        // reported even when the request is also null.
        if(!mFidoSetting.isValidSdkUserInfo()) {
            onResult(ResultCode.ERROR_INVALID_SDK_USER_INFO);
            return null;
        }

        if(mRequestObject == null) {
            onResult(ResultCode.ERROR_INVALID_API_PARAMS, "ReqDeregister is null");
            return null;
        }

        mAuthenticatorType = mRequestObject.getAuthenticatorType();
        if(mAuthenticatorType == null) {
            onResult(ResultCode.ERROR_INVALID_API_PARAMS, "Invalid AuthenticatorType");
            return null;
        }

        // 1. Request Deregistration
        final Deregistration deregistration = new Deregistration();

        final ReqDeregistration reqDeregistration = deregistration.getRequest();
        reqDeregistration.setAaId(mAuthenticatorType.getAaid());
        reqDeregistration.setSdkUserId(mFidoSetting.getSdkUserId());
        reqDeregistration.setSdkUserPartIdx(mFidoSetting.getSdkUserPartIdx());
        reqDeregistration.setDeviceId(mFidoSetting.getDeviceId(mContext));

        // Asynchronous: onProcess returns null and the result is reported from the network or UAF
        // callbacks.
        NetworkManager.getInstance().request(mContext, deregistration, this);

		return null;
	}

    @Override
    protected ResDeregister createApiResponse() {
        ResDeregister resDeregister = new ResDeregister();

        // When processing stopped before the type was read, the response carries no authenticator
        // type.
        if(mAuthenticatorType != null) {
            resDeregister.setAuthenticatorType(mAuthenticatorType);
        }

        return resDeregister;
    }

    @Override
    public void onApiNetworkResult(BaseProtocol protocol) {
        Logs.d(TAG, "onApiNetworkResult");

        final StatusCode statusCode = protocol.getStatusCode();
        Logs.d(TAG, "statusCode : " + statusCode);

        // Any non-success status ends the call here, before the protocol type is checked, with the
        // server's description.
        if(StatusCode.SUCCESS != statusCode) {
            onResult(ResultCode.NETWORK_API_ERROR, protocol.getResponse().getDescription());
            return;
        }

        if(protocol instanceof Deregistration) {
            final Deregistration deregistration = (Deregistration) protocol;
            final String strUafRequest = deregistration.getResponse().getUafRequest();
            if(TextUtils.isEmpty(strUafRequest)) {
                Logs.e(TAG, "strUafRequest is empty");
                onResult(ResultCode.NETWORK_INVALID_RESPONSE_DATA, "Invalid UafRequest");
                return;
            }
            else {
                // The server's UAF request becomes the message, with the operation intent type and
                // empty channel bindings.
                final Bundle bundle = new Bundle();
                bundle.putString(UAFDefine.UAFIntentType, UAFDefine.UAFOperation);
                bundle.putString(UAFDefine.UAFMessage, strUafRequest);
                bundle.putString(UAFDefine.UAFChannelBindings, "");
                // A false return is reported here as UAF_PROTOCOL_ERROR; otherwise the outcome
                // comes through onResult(UAFResult).
                if(!UAFProcessor.getInstance().process(
                        mContext, bundle, mAuthenticatorType, this)) {
                    onResult(ResultCode.UAF_PROTOCOL_ERROR, "UAF process request failed.");
                }
                return;
            }
        }
    }

    @Override
    public void onApiNetworkError(ResultCode resultCode, String resultMessage) {
        Logs.d(TAG, "onApiNetworkError");

        onResult(resultCode, resultMessage);
    }

	@Override
    public void onResult(UAFResult uafResult) {
        final ResultCode resultCode = uafResult.getResultCode();
        final String description = uafResult.getDescription();
        final String strUafResponse = uafResult.getStrUafResponse();
        Logs.d(TAG, "ApiDeregister onResult ResultCode : " + resultCode);
        Logs.d(TAG, "ApiDeregister onResult strUafResponse : " + strUafResponse);
        Logs.d(TAG, "ApiDeregister onResult Description : " + description);

		// Only the result code is forwarded; the description and UAF response string are only
		// logged.
		onResult(resultCode);
    }
}
