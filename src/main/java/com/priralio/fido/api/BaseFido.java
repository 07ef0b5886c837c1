package com.priralio.fido.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.priralio.fido.api.param.ApiResponse;
import com.priralio.fido.api.param.request.ReqAuthenticate;
import com.priralio.fido.api.param.request.ReqCheckInfo;
import com.priralio.fido.api.param.request.ReqDeregister;
import com.priralio.fido.api.param.request.ReqRegister;
import com.priralio.fido.api.param.request.ReqSetMainAuthenticatorType;
import com.priralio.fido.api.param.response.ResAuthenticate;
import com.priralio.fido.api.param.response.ResCheckInfo;
import com.priralio.fido.api.param.response.ResCheckSupportDevice;
import com.priralio.fido.api.param.response.ResDeregister;
import com.priralio.fido.api.param.response.ResGetDeviceId;
import com.priralio.fido.api.param.response.ResGetSurrogateKey;
import com.priralio.fido.api.param.response.ResRegister;
import com.priralio.fido.asm.ASMManager;
import com.priralio.fido.asm.process.ASMProcessor;
import com.priralio.fido.authenticator.AuthenticatorManager;
import com.priralio.fido.element.ElementManager;
import com.priralio.fido.network.Header;
import com.priralio.fido.network.NetworkManager;
import com.priralio.fido.network.ServerTarget;
import com.priralio.fido.uaf.UAFDefine;
import com.priralio.fido.uaf.UAFProcessor;
import com.priralio.fido.util.Logs;

import java.util.concurrent.Semaphore;

/**
 * FIDO API 구현 클래스
 * <p>FIDO SDK 정식 사용을 위한 API 구현하는 클래스</p>
 */
public abstract class BaseFido {
    /**
     * Separate from Fido's own TAG, so log lines show which class wrote them.
     */
    private static final String TAG = "BaseFido";

    /**
     * Taken when the object is built and again by discover(), which runs on the current instance;
     * clear() sets it to null.
     */
    protected UAFProcessor mUAFProcessor = UAFProcessor.getInstance();
    protected FidoSetting mFidoSetting;
    /**
     * One permit, and the same instance is passed to every ApiContext this object creates. clear()
     * releases a permit and then drops the reference.
     */
    protected Semaphore mSemaphore = new Semaphore(1);
    /**
     * Set by discover(). register, deRegister and authenticate run discovery only while this is
     * false, and clear() resets it.
     */
    protected boolean isDiscover = false;
    /**
     * Has three states: null until checkSupportDevice runs, then that call's answer. isAvailable
     * reports null and false with the same code and tells them apart only by description.
     */
    protected Boolean isSupportDevice = null;

    BaseFido() {
    }

    /**
     * FIDO 설정값 저장 메소드
     *
     * <p>{@link #checkSupportDevice(Context)}이외에 메소드를 사용하기 위해서는 설정값을 저장하고 사용 권장</p>
     *
     * @param fidoSetting 설정값을 가지고 있는 객체
     * @throws NullPointerException fidoSetting == null
     */
    public final void setFidoSetting(FidoSetting fidoSetting) throws NullPointerException {
        Logs.d(TAG, "setFidoSetting");
        // A null argument throws instead of clearing, so a stored setting cannot be replaced by
        // null here. The caller's object is stored as is, not copied.
        if (fidoSetting != null) {
            mFidoSetting = fidoSetting;
        } else {
            Logs.d(TAG, "fidoSetting is null");
            throw new NullPointerException("fidoSetting is null");
        }
    }

    /**
     * 저장된 FIDO 설정값 반환 메소드
     *
     * @return FIDO 설정값이 담겨있는 객체
     * @see #setFidoSetting(FidoSetting)
     */
    public final FidoSetting getFidoSetting() {
        Logs.d(TAG, "getFidoSetting");
        FidoSetting fidoSetting = null;
        // Hands out a clone so callers cannot change the stored setting. Returns null when nothing
        // is stored (the NullPointerException is caught) or when cloning fails.
        try {
            fidoSetting = (FidoSetting) mFidoSetting.clone();
        } catch (CloneNotSupportedException | NullPointerException e) {
            Logs.d(TAG, Log.getStackTraceString(e));
        }
        return fidoSetting;
    }

    /**
     * 저장된 FIDO 설정값 반환 메소드
     *
     * @return FIDO 설정값이 담겨있는 객체
     * @see #setFidoSetting(FidoSetting)
     */
    final FidoSetting getInternalFidoSetting() {
        // Returns the live stored object with no copy, for SDK code that must read or change the
        // values actually in use.
        Logs.d(TAG, "getInternalFidoSetting");
        return mFidoSetting;
    }

    /**
     * 등록된 OTP 정보 조회 API
     *
     * @param context             인증에 사용될 액티비티 또는 어플리케이션 공통 컨텍스트
     * @param requestCode         구분값으로 사용될 요청 코드
     * @param reqCheckInfo        등록된 OTP 정보 조회에 필요한 요청 파라미터를 담은 객체
     * @param resCheckInfoListener 등록된 OTP 정보 조회 결과를 리턴해주는 콜백 메소드
     */
    public final void checkInfo(Context context, int requestCode, ReqCheckInfo reqCheckInfo, FidoListener<? super ResCheckInfo> resCheckInfoListener) {
        Logs.d(TAG, "checkInfo");
        // Gate failures go to the listener rather than being thrown, with the caller's requestCode
        // so the reply can be matched.
        Result<? extends ApiResponse> result = isAvailable();
        if (result.getResultCode() != ResultCode.SUCCESS) {
            onResult(requestCode, result, resCheckInfoListener);
        } else {
            // Each call builds a new ApiContext around the shared semaphore.
            ApiCheckInfo apiCheckInfo = new ApiCheckInfo(new ApiContext(context, mSemaphore), requestCode, resCheckInfoListener);
            apiCheckInfo.setRequestObject(reqCheckInfo);
            apiCheckInfo.process();
        }
    }

    /**
     * OTP 초기화
     *
     * @param context              인증에 사용될 액티비티 또는 어플리케이션 공통 컨텍스트
     * @param requestCode          구분값으로 사용될 요청 코드
     * @param resetInfoListener    OTP 초기화 결과를 리턴해주는 콜백 메소드
     */
    public final void resetInfo(Context context, int requestCode, FidoListener<? super ApiResponse> resetInfoListener) {
        Logs.d(TAG, "resetInfo");
        Result<? extends ApiResponse> result = isAvailable();
        if (result.getResultCode() != ResultCode.SUCCESS) {
            onResult(requestCode, result, resetInfoListener);
        } else {
            ApiResetInfo apiResetInfo = new ApiResetInfo(new ApiContext(context, mSemaphore), requestCode, resetInfoListener);
            apiResetInfo.process();
        }
    }

    /**
     * 단말기 등록
     *
     * @param context              인증에 사용될 액티비티 또는 어플리케이션 공통 컨텍스트
     * @param requestCode          구분값으로 사용될 요청 코드
     * @param reqRegister          단말기 등록 요청 파라미터를 담은 객체
     * @param resRegisterListener  단말기 등록 결과를 리턴해주는 콜백 메소드
     */
    public final void register(Context context, int requestCode, ReqRegister reqRegister, FidoListener<? super ResRegister> resRegisterListener) {
        Logs.d(TAG, "register");
        Result<? extends ApiResponse> result = isAvailable();
        if (result.getResultCode() != ResultCode.SUCCESS) {
            onResult(requestCode, result, resRegisterListener);
        } else {
            // Discovery runs once before the first register, deRegister or authenticate.
            // checkInfo, resetInfo and setMainAuthenticatorType never trigger it.
            if (!isDiscover) {
                discover(context);
            }

            ApiRegister apiRegister = new ApiRegister(new ApiContext(context, mSemaphore), requestCode, resRegisterListener);
            apiRegister.setRequestObject(reqRegister);
            apiRegister.process();
        }
    }

    /**
     * 단말기 등록 해제
     *
     * @param context               인증에 사용될 액티비티 또는 어플리케이션 공통 컨텍스트
     * @param requestCode           구분값으로 사용될 요청 코드
     * @param reqDeregister         단말기 등록 해제 요청 파라미터를 담은 객체
     * @param resDeregisterListener 단말기 등록 해제 결과를 리턴해주는 콜백 메소드
     */
    public final void deRegister(Context context, int requestCode, ReqDeregister reqDeregister, FidoListener<? super ResDeregister> resDeregisterListener) {
        Logs.d(TAG, "deRegister");
        Result<? extends ApiResponse> result = isAvailable();
        if (result.getResultCode() != ResultCode.SUCCESS) {
            onResult(requestCode, result, resDeregisterListener);
        } else {
            if (!isDiscover) {
                discover(context);
            }

            ApiDeregister apiDeregister = new ApiDeregister(new ApiContext(context, mSemaphore), requestCode, resDeregisterListener);
            apiDeregister.setRequestObject(reqDeregister);
            apiDeregister.process();
        }
    }

    /**
     * OTP 생성
     *
     * <p>안드로이드 자체 인진창 노출</p>
     * <p>생체 인증 사용 시 단말 지원 기능을 이용해야 하므로 OTP 생성 결과가 즉시 리턴되지 않을 수 있음</p>
     *
     * @param context                 인증에 사용될 액티비티 또는 어플리케이션 공통 컨텍스트
     * @param requestCode             구분값으로 사용될 요청 코드
     * @param reqAuthenticate         OTP 생성에 필요한 요청 파라미터를 담은 객체
     * @param resAuthenticateListener OTP 생성 결과를 리턴해주는 콜백 메소드
     */
    public final void authenticate(Context context, int requestCode, ReqAuthenticate reqAuthenticate, FidoListener<? super ResAuthenticate> resAuthenticateListener) {
        Logs.d(TAG, "authenticate");
        Result<? extends ApiResponse> result = isAvailable();
        if (result.getResultCode() != ResultCode.SUCCESS) {
            onResult(requestCode, result, resAuthenticateListener);
        } else {
            if (!isDiscover) {
                discover(context);
            }

            ApiAuthenticate apiAuthenticate = new ApiAuthenticate(new ApiContext(context, mSemaphore), requestCode, resAuthenticateListener);
            apiAuthenticate.setRequestObject(reqAuthenticate);
            apiAuthenticate.process();
        }
    }

    /**
     * 대표 인증 수단 정보 설정
     *
     * @param context                      인증에 사용될 액티비티 또는 어플리케이션 공통 컨텍스트
     * @param requestCode                  구분값으로 사용될 요청 코드
     * @param reqSetMainAuthenticatorType  대표 인증 수단 설정에 필요한 요청 파라미터를 담은 객체
     * @param resSetMainAuthenticatorTypeListener 대표 인증 수단 설정 결과를 리턴해주는 콜백 메소드
     */
    public final void setMainAuthenticatorType(Context context, int requestCode, ReqSetMainAuthenticatorType reqSetMainAuthenticatorType, FidoListener<? super ApiResponse> resSetMainAuthenticatorTypeListener) {
        Logs.d(TAG, "setMainAuthenticatorType");
        Result<? extends ApiResponse> result = isAvailable();
        if (result.getResultCode() != ResultCode.SUCCESS) {
            onResult(requestCode, result, resSetMainAuthenticatorTypeListener);
        } else {
            ApiSetMainAuthenticatorType apiSetMainAuthenticatorType = new ApiSetMainAuthenticatorType(new ApiContext(context, mSemaphore), requestCode, resSetMainAuthenticatorTypeListener);
            apiSetMainAuthenticatorType.setRequestObject(reqSetMainAuthenticatorType);
            apiSetMainAuthenticatorType.process();
        }
    }

    /**
     * 단말 지원 여부 확인
     *
     * <p>다른 메소드를 사용하기 전에 필수적으로 호출하여 지원 여부를 확인 권장</p>
     *
     * @param context 확인에 사용될 액티비티 또는 어플리케이션 공통 컨텍스트
     * @return 지원 여부 반환 객체
     * @see #setFidoSetting(FidoSetting)
     */
    public final Result<ResCheckSupportDevice> checkSupportDevice(Context context) {
        Logs.d(TAG, "checkSupportDevice");
        // Only the setting is checked here, not isSupportDevice, because this call is what fills
        // isSupportDevice.
        if (mFidoSetting == null) {
            Logs.d(TAG, "mFidoSetting is null");
            return new Result<>(ResultCode.ERROR_INVALID_FIDO_SETTINGS, null, "Must set FidoSetting, before call API.");
        } else {
            ApiCheckSupportDevice apiCheckSupportDevice = new ApiCheckSupportDevice(new ApiContext(context, mSemaphore));
            Result<ResCheckSupportDevice> result = apiCheckSupportDevice.process();
            // Caches the answer for isAvailable. A later call overwrites it.
            isSupportDevice = result.getApiResponse().isSupportDevice();
            return result;
        }
    }

    /**
     * FIDO 서비스 키 획득
     *
     * @param context 서비스 키 획득에 사용될 액티비티 또는 어플리케이션 공통 컨텍스트
     * @return 서비스 키 획득 결과를 담고 있는 객체
     */
    public final Result<ResGetSurrogateKey> getSurrogateKey(Context context) {
        Logs.d(TAG, "getSurrogateKey");
        Result<? extends ApiResponse> result = isAvailable();
        if (result.getResultCode() != ResultCode.SUCCESS) {
            // A failed gate Result carries no response, so this cast changes only the declared
            // type.
            return (Result<ResGetSurrogateKey>) result;
        } else {
            ApiGetSurrogateKey apiGetSurrogateKey = new ApiGetSurrogateKey(new ApiContext(context, mSemaphore));
            return apiGetSurrogateKey.process();
        }
    }

    /**
     * Passes through the same gate as the other APIs. FidoSetting.getDeviceId reaches this through
     * the singleton, so a device ID can only be fetched after the setting is stored and support is
     * checked.
     */
    public final Result<ResGetDeviceId> getDeviceId(Context context) {
        Logs.d(TAG, "getDeviceId");
        Result<? extends ApiResponse> result = isAvailable();
        if (result.getResultCode() != ResultCode.SUCCESS) {
            return (Result<ResGetDeviceId>) result;
        } else {
            ApiGetDeviceId apiGetDeviceId = new ApiGetDeviceId(new ApiContext(context, mSemaphore));
            return apiGetDeviceId.process();
        }
    }

    final void discover(Context context) {
        Logs.d(TAG, "discover");
        // The DISCOVER result is only logged. isDiscover is set even when discovery fails, so it
        // is not retried until clear().
        mUAFProcessor = UAFProcessor.getInstance();
        Bundle uafRequest = new Bundle();
        uafRequest.putString(UAFDefine.UAFIntentType, UAFDefine.UAFDiscover);
        Logs.d(TAG, "discover UAF request result : " + mUAFProcessor.process(context, uafRequest, null, null));
        isDiscover = true;
    }

    /**
     * Checks run in order: setting present, support checked, device supported. A missing setting
     * is reported first even if checkSupportDevice was never called.
     */
    final Result<? extends ApiResponse> isAvailable() {
        Logs.d(TAG, "isAvailable");
        if (mFidoSetting == null) {
            Logs.d(TAG, "mFidoSetting is null");
            return new Result<>(ResultCode.ERROR_INVALID_FIDO_SETTINGS, null, "Must set FidoSetting, before call other API.");
        } else if (isSupportDevice == null) {
            Logs.d(TAG, "isSupportDevice null");
            return new Result<>(ResultCode.ERROR_UNSUPPORTED_DEVICE, null, "Must call CheckSupportDevice, before call other API.");
        } else if (!isSupportDevice) {
            Logs.d(TAG, "isSupportDevice false");
            return new Result<>(ResultCode.ERROR_UNSUPPORTED_DEVICE, null, "This device not supported FIDO SDK library");
        }

        return new Result<>(ResultCode.SUCCESS);
    }

    /**
     * With a null listener the result is logged and dropped.
     */
    final void onResult(int requestCode, Result result, FidoListener listener) {
        Logs.d(TAG, "onResult");
        if (listener != null) {
            listener.onResult(requestCode, result);
        } else {
            Logs.d(TAG, "onResult listener null");
        }
    }

    /**
     * onClear runs first. For Fido it drops the singleton, so the next getInstance() builds a
     * fresh object with no setting.
     */
    public final void clear() {
        Logs.d(TAG, "clear");
        onClear();
        // 네트워크 제거
        NetworkManager.clear();
        // Authenticator 제거
        AuthenticatorManager.clear();
        // Element 제거
        ElementManager.clear();
        // UAFProcessor 제거
        UAFProcessor.clear();
        // ASMProcessor 제거
        ASMProcessor.clear();
        // ASMManager 제거
        ASMManager.clear();

        // After these resets this object fails isAvailable until setFidoSetting and
        // checkSupportDevice run again.
        mUAFProcessor = null;
        mFidoSetting = null;
        isDiscover = false;
        // Semaphore.release() adds a permit whether or not one was taken.
        if (mSemaphore != null) {
            Logs.d(TAG, "START Semaphore release");
            mSemaphore.release();
            Logs.d(TAG, "END Semaphore release");
        }
        mSemaphore = null;
        isSupportDevice = null;
    }

    /**
     * clear 함수를 호출할때 제거할 대상을 위한 메소드
     */
    public abstract void onClear();

    /**
     * FIDO 설정 값
     * <p>FIDO SDK 인스턴스 생성 후 사용하기 위해서는 해당 객체를 설정<br>
     * {@link BaseFido#setFidoSetting(FidoSetting)}
     */
    public static final class FidoSetting extends Header {
        private String sdkUserId;
        private String sdkUserPartIdx;
        private String policyId;
        private String deviceId;

        public FidoSetting() {
        }

        /**
         * A non-empty cached ID is returned without needing a context. Otherwise the ID is fetched
         * through Fido.getInstance(), and an empty fetched value leads to another fetch on the
         * next call.
         */
        String getDeviceId(Context context) {
            if (TextUtils.isEmpty(deviceId) == false) {
                return deviceId;
            } else if (context == null) {
                throw new NullPointerException("Context is null");
            }

            Result<ResGetDeviceId> result = Fido.getInstance().getDeviceId(context);
            // A failed gate carries no response; the ID then stays unset and is fetched again.
            deviceId = result.getApiResponse() != null ? result.getApiResponse().getDeviceId() : null;
            return deviceId;
        }

        String getSdkUserId() {
            return sdkUserId;
        }

        /**
         * Package-private, so only SDK code sets the user ID, part index and policy ID.
         */
        void setSdkUserId(String sdkUserId) {
            this.sdkUserId = sdkUserId;
        }

        String getSdkUserPartIdx() {
            return sdkUserPartIdx;
        }

        void setSdkUserPartIdx(String sdkUserPartIdx) {
            this.sdkUserPartIdx = sdkUserPartIdx;
        }

        String getPolicyId() {
            return policyId;
        }

        void setPolicyId(String policyId) {
            this.policyId = policyId;
        }

        /**
         * Delegates to the NetworkManager singleton, so every FidoSetting sees and changes the
         * same target.
         */
        public ServerTarget getServerTarget() {
            return NetworkManager.getInstance().getNetworkTarget();
        }

        public void setServerTarget(ServerTarget serverTarget) {
            NetworkManager.getInstance().setNetworkTarget(serverTarget);
        }

        public boolean isDebug() {
            return Logs.isDebug();
        }

        /**
         * Switches the global Logs flag for the whole SDK, not just this setting.
         */
        public void setDebug(boolean debug) {
            Logs.setDebug(debug);
        }

        /**
         * True only when both user ID and part index are non-empty. policyId is not checked.
         */
        public boolean isValidSdkUserInfo() {
            if (TextUtils.isEmpty(sdkUserId) == false &&
                    TextUtils.isEmpty(sdkUserPartIdx) == false) {
                return true;
            }

            return false;
        }

        /**
         * Protected, and FidoSetting is final, so only code in this package, such as
         * getFidoSetting, can copy a setting.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
