/*
 * Runs one FIDO authentication as two server round trips around a local UAF step. onProcess checks
 * the settings and the request, attaches the caller's external authenticator and sends an
 * AuthRequest. Its response supplies a root request id and a UAF request, which UAFProcessor turns
 * into a UAF response delivered to onResult(UAFResult). That response, sent with the same root
 * request id in an Authenticate request, returns an auth token that ends the flow with SUCCESS.
 * The object is the callback for both requests, so onApiNetworkResult tells them apart by protocol
 * class, while mRootReqId and mAuthToken carry data between the steps.
 */
package com.priralio.fido.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.priralio.fido.api.param.request.ReqAuthenticate;
import com.priralio.fido.api.param.request.ReqDeregister;
import com.priralio.fido.api.param.response.ResAuthenticate;
import com.priralio.fido.authenticator.AbsAuthenticator;
import com.priralio.fido.authenticator.AuthenticatorManager;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.authenticator.ExternAuthenticatorInterface;
import com.priralio.fido.network.NetworkManager;
import com.priralio.fido.network.StatusCode;
import com.priralio.fido.network.protocol.AuthRequest;
import com.priralio.fido.network.protocol.Authenticate;
import com.priralio.fido.network.protocol.BaseProtocol;
import com.priralio.fido.network.vo.request.ReqAuthRequest;
import com.priralio.fido.network.vo.response.ResAuthRequest;
import com.priralio.fido.uaf.UAFDefine;
import com.priralio.fido.uaf.UAFProcessor;
import com.priralio.fido.uaf.UAFResult;
import com.priralio.fido.util.Logs;

final class ApiAuthenticate extends ApiBaseProcessor<ReqAuthenticate, ResAuthenticate, Void> implements UAFProcessor.UAFProcessorListener {
    private static final String TAG = "ApiAuthenticate";

    /**
     * Obtained once in the constructor; both the AuthRequest and the Authenticate request go
     * through it.
     */
    private NetworkManager mNetworkManager;
    /**
     * Read in onProcess and reused in onResult(UAFResult) for the second request.
     */
    private BaseFido.FidoSetting mFidoSetting;

    private AuthenticatorType mAuthenticatorType;

    /**
     * Root request id from the AuthRequest response, sent back unchanged in the Authenticate
     * request.
     */
    private String mRootReqId;

    // 응답 데이터
    private String mAuthToken;

    /**
     * Uses the base constructor that takes a listener, so process() runs asynchronously and the
     * result reaches the listener.
     */
    ApiAuthenticate(ApiContext context, int requestCode, FidoListener listener) {
        super(context, requestCode, listener);
        mNetworkManager = NetworkManager.getInstance();
    }

    /**
     * Each failed check reports through onResult and returns null. On success the result arrives
     * later through the network callbacks, so the return value is always null, matching T2 = Void.
     */
    @Override
    protected Void onProcess() {
        Logs.d(TAG, "onProcess");

        // Settings
        mFidoSetting = Fido.getInstance().getInternalFidoSetting();

        // SDK user info is checked before the request object, so a missing user is reported even
        // when the request is also null.
        if (!mFidoSetting.isValidSdkUserInfo()) {
            onResult(ResultCode.ERROR_INVALID_SDK_USER_INFO);
            return null;
        }

        // Argument Validation
        if (mRequestObject == null) {
            onResult(ResultCode.ERROR_INVALID_API_PARAMS, "ReqAuthenticate is null");
            return null;
        }

        mAuthenticatorType = mRequestObject.getAuthenticatorType();

        if (mAuthenticatorType == null) {
            onResult(ResultCode.ERROR_INVALID_API_PARAMS, "Invalid AuthenticatorType");
            return null;
        }

        ExternAuthenticatorInterface externAuthenticatorInterface = mRequestObject.getExternAuthenticatorInterface();

        if (externAuthenticatorInterface == null) {
            onResult(ResultCode.ERROR_INVALID_API_PARAMS, "Invalid ExternAuthenticatorInterface");
            return null;
        }

        // Set ExternAuthenticatorInterface
        AbsAuthenticator authenticator = AuthenticatorManager.getInstance().getAuthenticator(mContext, mAuthenticatorType);
        // A missing authenticator is only logged; the flow still goes on to the network request.
        if (authenticator != null) {
            authenticator.setExternAuthenticatorInterface(externAuthenticatorInterface);
        } else {
            Logs.d(TAG, "mAuthenticator null");
        }

        // Network
        AuthRequest authRequest = new AuthRequest();
        // The server request carries the policy id, SDK user id and part index, device id and the
        // authenticator's AAID.
        ReqAuthRequest request = authRequest.getRequest();
        request.setPolicyId(mFidoSetting.getPolicyId());
        request.setSdkUserId(mFidoSetting.getSdkUserId());
        request.setSdkUserPartIdx(mFidoSetting.getSdkUserPartIdx());
        request.setDeviceId(mFidoSetting.getDeviceId(mContext));
        request.setAaId(mAuthenticatorType.getAaid());

        // The reply reaches onApiNetworkResult after the base class's common checks.
        mNetworkManager.request(mContext, authRequest, this);
        return null;
    }

    @Override
    protected ResAuthenticate createApiResponse() {
        ResAuthenticate resAuthenticate = new ResAuthenticate();
        resAuthenticate.setAuthenticatorType(mAuthenticatorType);

        if (!TextUtils.isEmpty(mAuthToken)) {
            resAuthenticate.setAuthToken(mAuthToken);
        }

        return resAuthenticate;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Called by the base onNetworkResult only after it has handled a null protocol or response, a
     * null status, server maintenance and invalid partner SDK info. Any other non-SUCCESS status
     * ends the call here with NETWORK_API_ERROR and the server's description.
     */
    @Override
    public void onApiNetworkResult(BaseProtocol baseProtocol) {
        Logs.d(TAG, "onApiNetworkResult");

        StatusCode statusCode = baseProtocol.getStatusCode();
        Logs.d(TAG, "statusCode : " + statusCode);
        if (StatusCode.SUCCESS != statusCode) {
            onResult(ResultCode.NETWORK_API_ERROR, baseProtocol.getResponse().getDescription());
            return;
        }

        // 프로토콜별 응답 데이터 처리
        if (baseProtocol instanceof AuthRequest) {
            // =========== 인증 요청 응답 처리 ===========
            AuthRequest authRequest = (AuthRequest) baseProtocol;
            ResAuthRequest resAuthRequest = authRequest.getResponse();

            // Stored for the second request; an empty id stops the flow before the UAF step.
            mRootReqId = resAuthRequest.getRootReqId();

            if (TextUtils.isEmpty(mRootReqId)) {
                Logs.e(TAG, "RootReqId is empty");
                onResult(ResultCode.NETWORK_INVALID_RESPONSE_DATA, "Invalid RootReqId");
                return;
            }

            String strUafRequest = resAuthRequest.getUafRequest();

            if (TextUtils.isEmpty(strUafRequest)) {
                Logs.e(TAG, "strUafRequest is empty");
                onResult(ResultCode.NETWORK_INVALID_RESPONSE_DATA, "Invalid UafRequest");
                return;
            }

            // Call UAF Library's Interface
            Bundle req = new Bundle();
            // The server's UAF request is passed to UAFProcessor as the message of a UAF_OPERATION
            // request.
            req.putString(UAFDefine.UAFIntentType, UAFDefine.UAFOperation);
            req.putString(UAFDefine.UAFMessage, strUafRequest);
            req.putString(UAFDefine.UAFChannelBindings, "");

            // A false return means the UAF step never started, so no UAFResult will come and the
            // error is reported here. Otherwise the flow resumes in onResult(UAFResult).
            boolean isRequested = UAFProcessor.getInstance().process(mContext, req, mAuthenticatorType, this);

            if (!isRequested) {
                onResult(ResultCode.UAF_PROTOCOL_ERROR, "UAF process request failed.");
            }
        } else if (baseProtocol instanceof Authenticate) {
            // =========== 인증 응답 처리 ===========
            Authenticate authenticate = (Authenticate) baseProtocol;

            // The token is stored before it is checked, so createApiResponse puts it into the
            // SUCCESS response.
            mAuthToken = authenticate.getResponse().getAuthToken();

            if (TextUtils.isEmpty(mAuthToken)) {
                Logs.e(TAG, "AuthToken is empty");
                onResult(ResultCode.NETWORK_INVALID_RESPONSE_DATA, "Invalid AuthToken");
                return;
            }

            // 인증 결과
            onResult(ResultCode.SUCCESS);
        }
    }

    @Override
    public void onApiNetworkError(ResultCode resultCode, String reason) {
        Logs.d(TAG, "onApiNetworkError");
        onResult(resultCode, reason);
    }

    /**
     * Receives the outcome of the UAF step started in onApiNetworkResult. This overload takes a
     * UAFResult and is separate from the base onResult(ResultCode, ...), which finishes the API
     * call.
     */
    @Override
    public void onResult(UAFResult uafResult) {
        ResultCode resultCode = uafResult.getResultCode();
        String strUafResponse = uafResult.getStrUafResponse();
        String desc = uafResult.getDescription();

        Logs.d(TAG, "ApiDeregister onResult ResultCode : " + resultCode);
        Logs.d(TAG, "ApiDeregister onResult strUafResponse : " + strUafResponse);
        Logs.d(TAG, "ApiDeregister onResult Description : " + desc);

        switch (resultCode) {
            case SUCCESS:
                // 인증 요청 (Network 통신)
                if (!mFidoSetting.isValidSdkUserInfo()) {
                    Logs.d(TAG, "onResult invalid sdkUserInfo");
                    onResult(ResultCode.ERROR_INVALID_SDK_USER_INFO);
                    return;
                }

                Authenticate authenticate = new Authenticate();
                com.priralio.fido.network.vo.request.ReqAuthenticate request = authenticate.getRequest();
                request.setAaId(mAuthenticatorType.getAaid());
                request.setUafResponse(strUafResponse);
                // The root request id from the first response pairs this request with it.
                request.setRootReqId(mRootReqId);
                request.setSdkUserId(mFidoSetting.getSdkUserId());
                request.setSdkUserPartIdx(mFidoSetting.getSdkUserPartIdx());
                request.setDeviceId(mFidoSetting.getDeviceId(mContext));

                // Its reply returns to onApiNetworkResult and takes the Authenticate branch.
                mNetworkManager.request(mContext, authenticate, this);

                break;

            // When no fingerprints or biometrics are enrolled, the registration for this
            // authenticator type is removed before the result is reported.
            case AUTHENTICATOR_NO_FINGERPRINTS:
            case AUTHENTICATOR_NO_BIOMETRICS:
                // 등록된 지문/생체정보가 없는 경우
                ReqDeregister reqDeregister = new ReqDeregister();
                reqDeregister.setAuthenticatorType(mAuthenticatorType);

                // Deregistration runs with request code 0 and its own listener. On success the
                // original UAF code (no fingerprints or no biometrics) is reported; otherwise the
                // deregistration's code and description replace it.
                ApiDeregister apiDeregister = new ApiDeregister(mContext, 0, new FidoListener() {
                    @Override
                    public void onResult(int requestCode, Result result) {
                        if (result.getResultCode() == ResultCode.SUCCESS) {
                            // 등록이 해제된 상태
                            ApiAuthenticate.this.onResult(resultCode);
                        } else {
                            // 등록 해제에 실패한 상태
                            ApiAuthenticate.this.onResult(result.getResultCode(), result.getDescription());
                        }
                    }
                });
                apiDeregister.setRequestObject(reqDeregister);
                apiDeregister.process();

                break;
            // Any other UAF code is passed on with its description unchanged.
            default:
                // ResultCode에서 명시된 에러
                onResult(resultCode, desc);
                break;
        }
    }
}
