package com.priralio.fido.network;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priralio.fido.Constants;
import com.priralio.fido.util.Logs;

/**
 * Network Header Data 클래스
 *
 */
public class Header implements Cloneable {
    private static final String TAG = Header.class.getSimpleName();

    /**
     * Starts true so the first getHeader() call builds the map. Every setter sets it, even when
     * the value is unchanged, which forces a rebuild. Only the network executor clears it.
     */
    private boolean isDirty = true;

    /**
     * Header 정보
     * <ul>
     *  <li>@SerializedName(<i>key</i>) 는 사용자정의 키값을 사용하기 위해 추가</li>
     *  <li>@Expose 을 통해서 Gson Object 파싱시 @Expose 어노테이션이 선언 되어 있는 필드만 파싱하기 위해 추가</li>
     * </ul>
     */
    // FIDO SDK 정보
    @SerializedName("fido-sdk-info")
    @Expose
    private String fidoSdkInfo = Constants.FIDO_SDK_LIB_NAME;
    // 파트너 코드
    @SerializedName("fido-sdk-partnerCode")
    @Expose
    private String fidoSdkPartnerCode;
    // 디바이스 타입
    @SerializedName("deviceType")
    @Expose
    private DeviceType deviceType;
    // OS 타입
    @SerializedName("osType")
    @Expose
    private OSType osType;
    // OS 버전
    @SerializedName("osVersion")
    @Expose
    private String osVersion;
    // 네트워크 타입
    @SerializedName("networkType")
    @Expose
    private NetworkType networkType;
    // 모바일 벤더
    @SerializedName("mobileVender")
    @Expose
    private MobileVendor mobileVendor;
    // 디바이스 모델명
    @SerializedName("deviceModel")
    @Expose
    private String deviceModel;

    /**
     * <ul>
     * <li>Fido SDK 파트너 코드 가져오기</li>
     * </ul>
     * @return FIDO SDK 파트너 코드
     */
    public final String getFidoSdkPartnerCode() {
        return fidoSdkPartnerCode;
    }

    /**
     * <ul>
     * <li>Fido SDK 파트너 코드 설정</li>
     * </ul>
     * @param fidoSdkPartnerCode Fido SDK 파트너 코드
     * @exception IllegalArgumentException 입력 인자가 적합하지 않은 경우
     */
    public final void setFidoSdkPartnerCode(String fidoSdkPartnerCode) {
        // Null or empty input is rejected before anything changes, so the previous code and the
        // dirty flag stay as they were.
        if (TextUtils.isEmpty(fidoSdkPartnerCode)) {
            String message = "Invalid fidoSdkPartnerCode";
            Logs.d(TAG, message);
            throw new IllegalArgumentException(message);
        }
        isDirty = true;
        this.fidoSdkPartnerCode = fidoSdkPartnerCode;
    }

    /**
     * <ul>
     * <li>단말 타입 가져오기</li>
     * </ul>
     * @return 단말 타입
     * @see DeviceType
     */
    public final DeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * <ul>
     * <li>단말 타입 설정</li>
     * </ul>
     * @param deviceType 단말 타입
     * @see DeviceType
     */
    public final void setDeviceType(DeviceType deviceType) {
        // Null is accepted here and in the other setters. It removes this header on the next
        // rebuild, since Gson skips null fields.
        isDirty = true;
        this.deviceType = deviceType;
    }

    /**
     * <ul>
     * <li>OS 타입 가져오기</li>
     * </ul>
     * @return OS 타입
     * @see OSType
     */
    public final OSType getOsType() {
        return osType;
    }

    /**
     * <ul>
     * <li>OS 타입 설정</li>
     * </ul>
     * @param osType OS 타입
     * @see OSType
     */
    public final void setOsType(OSType osType) {
        isDirty = true;
        this.osType = osType;
    }

    /**
     * <ul>
     * <li>OS 버전 가져오기</li>
     * </ul>
     * @return OS 버전
     */
    public final String getOsVersion() {
        return osVersion;
    }

    /**
     * <ul>
     * <li>OS 버전 설정</li>
     * </ul>
     * @param osVersion OS 버전
     */
    public final void setOsVersion(String osVersion) {
        isDirty = true;
        this.osVersion = osVersion;
    }

    /**
     * <ul>
     * <li>네트워크 타입 가져오기</li>
     * </ul>
     * @return 네트워크 타입
     * @see NetworkType
     */

    public final NetworkType getNetworkType() {
        return networkType;
    }

    /**
     * <ul>
     * <li>네트워크 타입 설정</li>
     * </ul>
     * @param networkType 네트워크 타입
     * @see NetworkType
     */
    public final void setNetworkType(NetworkType networkType) {
        isDirty = true;
        this.networkType = networkType;
    }

    /**
     * <ul>
     * <li>모바일 벤더 가져오기</li>
     * </ul>
     * @return 모바일 벤더
     * @see MobileVendor
     */
    public final MobileVendor getMobileVendor() {
        return mobileVendor;
    }

    /**
     * <ul>
     * <li>모바일 벤더 설정</li>
     * </ul>
     * @param mobileVendor 모바일 벤더
     * @see MobileVendor
     */
    public final void setMobileVendor(MobileVendor mobileVendor) {
        isDirty = true;
        this.mobileVendor = mobileVendor;
    }

    /**
     * <ul>
     * <li>디바이스 모델명 가져오기</li>
     * </ul>
     * @return 디바이스 모델명
     */

    public final String getDeviceModel() {
        return deviceModel;
    }
    /**
     * <ul>
     * <li>디바이스 모델명 설정</li>
     * </ul>
     * @param deviceModel 디바이스 모델명
     */

    public final void setDeviceModel(String deviceModel) {
        isDirty = true;
        this.deviceModel = deviceModel;
    }

    /**
     * Package-private, so only the network package reads and resets the flag.
     */
    final boolean isDirty() {
        return isDirty;
    }

    final void setDirty(boolean isDirty) {
        this.isDirty = isDirty;
    }
}
