/*
 * Works out where a partner user stands on this device with the server, asynchronously. onProcess
 * checks the request, records the enrolled and supported authenticators, and sends a Member
 * request. If the server's SDK user ids match the stored ones, the server's registrations are
 * synced with the secure element and success is reported. If they differ, a reset runs and then a
 * MemberJoin is sent; INVALID_SDK_USER_INFO goes straight to MemberJoin. Network replies come back
 * through onApiNetworkResult, and the fields filled in along the way feed createApiResponse.
 */
package com.priralio.fido.api;

import android.text.TextUtils;
import android.util.Log;

import com.priralio.fido.api.param.request.ReqCheckInfo;
import com.priralio.fido.api.param.response.ResCheckInfo;
import com.priralio.fido.authenticator.AuthenticatorManager;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.element.ElementManager;
import com.priralio.fido.element.IElement;
import com.priralio.fido.network.NetworkManager;
import com.priralio.fido.network.StatusCode;
import com.priralio.fido.network.protocol.BaseProtocol;
import com.priralio.fido.network.protocol.Member;
import com.priralio.fido.network.protocol.MemberJoin;
import com.priralio.fido.network.vo.request.ReqMember;
import com.priralio.fido.network.vo.request.ReqMemberJoin;
import com.priralio.fido.network.vo.response.ResMember;
import com.priralio.fido.network.vo.response.ResMemberJoin;
import com.priralio.fido.util.Logs;

import java.util.ArrayList;

final class ApiCheckInfo extends ApiBaseProcessor<ReqCheckInfo, ResCheckInfo, Void> {
    private final static String TAG = "ApiCheckInfo";

    /**
     * Singleton that sends the Member and MemberJoin requests; this processor passes itself as the
     * callback, so every reply lands in onApiNetworkResult or onApiNetworkError.
     */
    private NetworkManager mNetworkManager = null;
    /**
     * Set in onProcess only after the request passes validation, and read by requestMemberJoin and
     * both network handlers, so those paths rely on onProcess having reached the Member request.
     */
    private BaseFido.FidoSetting mFidoSetting = null;

    /**
     * Types registered on both the server and the secure element; stays null unless the
     * matching-ids path of onNetworkSuccessMember finishes its sync.
     */
    private ArrayList<AuthenticatorType> mRegisteredAuthenticators = null;
    /**
     * Read once in onProcess before any network call, so it is reported on every path that gets
     * past parameter validation, including the join path.
     */
    private ArrayList<AuthenticatorType> mDeviceEnrolledAuthenticators = null;
    /**
     * The list the sync loop walks; only these types are compared between server and element.
     */
    private ArrayList<AuthenticatorType> mSupportAuthenticatorTypes = null;
    private AuthenticatorType mMainAuthenticatorType = null;
    /**
     * Taken from the Member response, which must hold a non-empty value for SUCCESS and
     * INVALID_SDK_USER_INFO; the join handler later stores it in the setting.
     */
    private String mPolicyId = null;
    /**
     * Caller-facing id formed as part index followed by user id with no separator, e.g. part index
     * "02" and user id "u9" give "02u9".
     */
    private String mSDKUserId = null;

    ApiCheckInfo(ApiContext apiContext, int requestCode, FidoListener fidoListener) {
        super(apiContext, requestCode, fidoListener);

        mNetworkManager = NetworkManager.getInstance();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected Void onProcess() {
        Logs.d(TAG, "onProcess");

        // Each validation failure reports ERROR_INVALID_API_PARAMS and returns before any
        // authenticator or network work starts.
        if(mRequestObject == null) {
            onResult(ResultCode.ERROR_INVALID_API_PARAMS);
            return null;
        }

        final String partnerServiceCode = mRequestObject.getPartnerServiceCode();
        if(TextUtils.isEmpty(partnerServiceCode)) {
            onResult(ResultCode.ERROR_INVALID_API_PARAMS, "Invalid PartnerServiceCode");
            return null;
        }

        final String partnerUserId = mRequestObject.getPartnerUserId();
        if(TextUtils.isEmpty(partnerUserId)) {
            onResult(ResultCode.ERROR_INVALID_API_PARAMS, "Invalid PartnerUserId");
            return null;
        }

        // Authenticator lists are gathered before the network call because the sync step and
        // createApiResponse both read them later.
        mDeviceEnrolledAuthenticators = AuthenticatorManager.getInstance().getEnrolledAuthenticatorTypes(mContext);
        mSupportAuthenticatorTypes = AuthenticatorManager.getInstance().getSupportAuthenticatorTypes(mContext);

        // 1. Request member
        mFidoSetting = Fido.getInstance().getInternalFidoSetting();

        final Member member = new Member();
        final ReqMember reqMember = member.getRequest();
        reqMember.setDeviceId(mFidoSetting.getDeviceId(mContext));
        reqMember.setPartnerServiceCode(partnerServiceCode);
        reqMember.setPartnerUserId(partnerUserId);
        // The request is asynchronous: onProcess returns null at once and the outcome is reported
        // later from the network callbacks.
        mNetworkManager.request(mContext, member, this);

        return null;
    }

    @Override
    protected ResCheckInfo createApiResponse() {
        ResCheckInfo response = new ResCheckInfo();

        if(mMainAuthenticatorType != null) {
            response.setMainAuthenticatorType(mMainAuthenticatorType);
        }

        if(mRegisteredAuthenticators != null) {
            response.setRegisteredAuthenticatorTypes(mRegisteredAuthenticators);
        }

        if(mDeviceEnrolledAuthenticators != null) {
            response.setDeviceEnrolledAuthenticatorTypes(mDeviceEnrolledAuthenticators);
        }

        if(!TextUtils.isEmpty(mSDKUserId)) {
            response.setSdkUserId(mSDKUserId);
        }

        return response;
    }

    /**
     * Called after a successful reset or when the server reports INVALID_SDK_USER_INFO; it resends
     * the original request's CTN, service code and user id, and the reply is handled by
     * onNetworkSuccessMemberJoin.
     */
    private void requestMemberJoin() {
        Logs.d(TAG, "requestMemberJoin");

        final MemberJoin memberJoin = new MemberJoin();
        final ReqMemberJoin reqMemberJoin = memberJoin.getRequest();
        reqMemberJoin.setDeviceId(mFidoSetting.getDeviceId(mContext));
        reqMemberJoin.setCtn(mRequestObject.getCtn());
        reqMemberJoin.setPartnerServiceCode(mRequestObject.getPartnerServiceCode());
        reqMemberJoin.setPartnerUserId(mRequestObject.getPartnerUserId());
        mNetworkManager.request(mContext, memberJoin, this);
    }

    private void onNetworkSuccessMember(final Member member) {
        Logs.d(TAG, "onNetworkSuccessMember");

        final StatusCode statusCode = member.getStatusCode();
        Logs.d(TAG, "statusCode : " + statusCode);

        final ResMember response = member.getResponse();
        // Both statuses that carry on need a policy id, so it is checked once here; any other
        // status skips this and ends as NETWORK_API_ERROR below.
        if(statusCode == StatusCode.SUCCESS ||
           statusCode == StatusCode.INVALID_SDK_USER_INFO) {
            mPolicyId = response.getPolicyId();
            if(TextUtils.isEmpty(mPolicyId)) {
                Logs.e(TAG, "policyId is empty");
                onResult(ResultCode.NETWORK_INVALID_RESPONSE_DATA, "Invalid PolicyId");
                return;
            }
        }

        if(statusCode == StatusCode.SUCCESS) {
            final String sdkUserId = ApiSharedPreferences.readSdkUserId(mContext);
            final String sdkUserPartIdx = ApiSharedPreferences.readSdkUserPartIdx(mContext);
            final String rpSdkUserId = response.getSdkUserId();
            final String rpSdkUserPartIdx = response.getSdkUserPartIdx();

            Logs.d(TAG, "sdkUserId : " + sdkUserId);
            Logs.d(TAG, "sdkUserPartIdx : " + sdkUserPartIdx);
            Logs.d(TAG, "rpSdkUserId : " + rpSdkUserId);
            Logs.d(TAG, "rpSdkUserPartIdx : " + rpSdkUserPartIdx);

            // The server's ids and policy go into the setting before the comparison, so the
            // setting holds the server's values on the reset path as well.
            mFidoSetting.setSdkUserId(rpSdkUserId);
            mFidoSetting.setSdkUserPartIdx(rpSdkUserPartIdx);
            mFidoSetting.setPolicyId(mPolicyId);

            // Stored SDK user info must be present and match the server's
            if(!TextUtils.isEmpty(sdkUserId) && !TextUtils.isEmpty(sdkUserPartIdx)
                    && sdkUserId.equals(rpSdkUserId) && sdkUserPartIdx.equals(rpSdkUserPartIdx)) {
                // A null authenticator array is treated as a bad response, while an empty one is
                // valid and leads the sync to keep nothing.
                final ResMember.Authenticator[] authenticators = response.getAuthenticators();
                if(authenticators == null) {
                    Logs.e(TAG, "authenticators is null");
                    onResult(ResultCode.NETWORK_INVALID_RESPONSE_DATA, "Invalid Authenticators");
                    return;
                }

                // Entries whose type is null are dropped, so only recognised types are compared
                // with the element.
                ArrayList<AuthenticatorType> rpRegisteredAuthenticatorType = new ArrayList<>();
                for(ResMember.Authenticator authenticator : authenticators) {
                    final AuthenticatorType authenticatorType = authenticator.getAuthenticatorType();
                    if(authenticatorType == null) {
                        continue;
                    }

                    rpRegisteredAuthenticatorType.add(authenticatorType);
                }

                // The sync may start a reset itself and then throw with the message "request
                // resetInfo", which the catch below uses to tell that case apart from real
                // failures.
                try {
                    mRegisteredAuthenticators = syncAndGetRegisteredAuthenticators(rpRegisteredAuthenticatorType);
                }
                catch (Exception e) {
                    Logs.e(TAG, Log.getStackTraceString(e));
                    // The reset the sync started reports the result itself; any other failure ends
                    // the check here.
                    if (!"request resetInfo".equals(e.getMessage())) {
                        onResult(ResultCode.ERROR);
                    }
                    return;
                }

                // The main type and combined id are set only after the sync succeeds, so a failed
                // or reset path leaves them unset in the response.
                mMainAuthenticatorType = response.getMainAuthenticatorType();
                mSDKUserId = rpSdkUserPartIdx + rpSdkUserId;

                onResult(ResultCode.SUCCESS);
            } else {
                // request resetInfo
                final ApiResetInfo apiResetInfo = new ApiResetInfo(mContext, 0, new FidoListener() {
                    @Override
                    public void onResult(int requestCode, Result result) {
                        final ResultCode resultCode = result.getResultCode();
                        if(ResultCode.SUCCESS == resultCode) {
                            requestMemberJoin();
                        }
                        else {
                            ApiCheckInfo.this.onResult(result.getResultCode(), result.getDescription());
                        }
                    }
                });
                apiResetInfo.process();
            }
        }
        else if(StatusCode.INVALID_SDK_USER_INFO == statusCode) {
            requestMemberJoin();
        }
        else {
            onResult(ResultCode.NETWORK_API_ERROR, response.getDescription());
        }
    }

    /**
     * For each supported type, compares the element's register state with the server list: both
     * registered keeps it, server-only starts a reset and throws, element-only deletes the local
     * key and key pair, and neither does nothing. The loop stops at the first server-only type,
     * e.g. supported [A,B,C], server [A,B], element holds A and C: A is kept, B starts the reset,
     * and C's key is not deleted in this pass.
     */
    private ArrayList<AuthenticatorType> syncAndGetRegisteredAuthenticators (
            final ArrayList<AuthenticatorType> rpRegisteredAuthenticatorType)
            throws Exception {
        Logs.d(TAG, "syncAuthenticators");

        final ArrayList<AuthenticatorType> registeredAuthenticatorTypes = new ArrayList<>();
        // A null server list returns an empty result without touching the element.
        if(rpRegisteredAuthenticatorType == null) {
            Logs.d(TAG, "rpRegisteredAuthenticatorType is empty");
            return registeredAuthenticatorTypes;
        }

        final IElement element = ElementManager.getInstance().getElement(mContext);

        // Iterates over an array copy of the supported list rather than the list itself.
        final AuthenticatorType[] authenticatorTypes = mSupportAuthenticatorTypes.toArray(
                new AuthenticatorType[mSupportAuthenticatorTypes.size()]);
        for(final AuthenticatorType authenticatorType : authenticatorTypes) {
            final boolean isElementRegistered =
                    element.getRegisterState(authenticatorType.getAuthenticatorIndex());
            final boolean isRpRegistered =
                    rpRegisteredAuthenticatorType.contains(authenticatorType);

            Logs.d(TAG, "check registered " + authenticatorType);
            Logs.d(TAG, "isElementRegistered : " + isElementRegistered);
            Logs.d(TAG, "isRpRegistered : " + isRpRegistered);

            if(isElementRegistered && isRpRegistered) {
                registeredAuthenticatorTypes.add(authenticatorType);
            }
            else if(!isElementRegistered && isRpRegistered) {
                Logs.d(TAG, "request resetInfo " + authenticatorType);

                // The reset result decides the outcome: success rejoins the member, any other code
                // is forwarded, and a null result is reported as ERROR.
                final ApiResetInfo apiResetInfo = new ApiResetInfo(mContext, 0, new FidoListener() {
                    @Override
                    public void onResult(int requestCode, Result result) {
                        Logs.d(TAG, "response resetInfo");

                        if(result != null) {
                            Logs.d(TAG, "response resetInfo : " + result.getResultCode());

                            final ResultCode resultCode = result.getResultCode();
                            if(ResultCode.SUCCESS == resultCode) {
                                requestMemberJoin();
                            }
                            else {
                                ApiCheckInfo.this.onResult(result.getResultCode(), result.getDescription());
                            }
                        }
                        else {
                            Logs.d(TAG, "response resetInfo result null");
                            ApiCheckInfo.this.onResult(ResultCode.ERROR, "SDK User reset failed.");
                        }
                    }
                });
                apiResetInfo.process();

                // Throwing stops the loop and keeps the caller from reporting success; the caller
                // sees this message and leaves the result to the reset listener above.
                throw new Exception("request resetInfo");
            }
            else if(isElementRegistered) { // && !isRpRegistered
                element.deleteAuthKey(authenticatorType.getAuthenticatorIndex());
                element.deleteAuthKeyPair(authenticatorType.getAuthenticatorIndex());
            }
        }

        return registeredAuthenticatorTypes;
    }

    /**
     * Requires non-empty user id and part index from the server, then puts them in the setting and
     * shared preferences along with the policy id from the earlier Member response, and reports
     * success.
     */
    private void onNetworkSuccessMemberJoin(final MemberJoin memberJoin) {
        Logs.d(TAG, "onNetworkSuccessMemberJoin");

        final StatusCode statusCode = memberJoin.getStatusCode();
        Logs.d(TAG, "statusCode : " + statusCode);

        final ResMemberJoin resMemberJoin = memberJoin.getResponse();

        if(StatusCode.SUCCESS == statusCode) {
            final String sdkUserId = resMemberJoin.getSdkUserId();
            final String sdkUserPartIdx = resMemberJoin.getSdkUserPartIdx();

            if(TextUtils.isEmpty(sdkUserId)) {
                Logs.e(TAG, "sdkUserId is empty");
                onResult(ResultCode.NETWORK_INVALID_RESPONSE_DATA, "Invalid SdkUserId");
                return;
            }

            if(TextUtils.isEmpty(sdkUserPartIdx)) {
                Logs.e(TAG, "sdkUserPartIdx is empty");
                onResult(ResultCode.NETWORK_INVALID_RESPONSE_DATA, "Invalid SdkUserPartIdx");
                return;
            }

            Logs.d(TAG, "sdkUserId : " + sdkUserId);
            Logs.d(TAG, "sdkUserPartIdx : " + sdkUserPartIdx);

            mFidoSetting.setSdkUserId(sdkUserId);
            mFidoSetting.setSdkUserPartIdx(sdkUserPartIdx);
            mFidoSetting.setPolicyId(mPolicyId);

            // Saving these makes the next Member SUCCESS compare equal to the stored values and
            // take the sync path instead of another reset.
            ApiSharedPreferences.saveSdkUserId(mContext, sdkUserId);
            ApiSharedPreferences.saveSdkUserPartIdx(mContext, sdkUserPartIdx);

            mSDKUserId = sdkUserPartIdx + sdkUserId;

            onResult(ResultCode.SUCCESS);
        } else {
            onResult(ResultCode.NETWORK_API_ERROR, resMemberJoin.getDescription());
        }
    }

	@Override
	public void onApiNetworkResult(BaseProtocol protocol) {
        Logs.d(TAG, "onApiNetworkResult");

        // Routes by protocol type; any other protocol is ignored and reports nothing.
        if(protocol instanceof Member) {
            onNetworkSuccessMember((Member) protocol);
        }
        else if(protocol instanceof  MemberJoin) {
            onNetworkSuccessMemberJoin((MemberJoin) protocol);
        }
	}

	@Override
	public void onApiNetworkError(ResultCode resultCode, String resultMessage) {
        Logs.d(TAG, "onApiNetworkError");

        // Network failures are passed to the caller unchanged.
        onResult(resultCode, resultMessage);
    }
}
