/*
 * Holds the result of a check-info call on top of the shared response base. It carries an SDK user
 * id, a main authenticator type, and two lists of authenticator types: one for those registered
 * and one for those enrolled on the device. Every field is a plain mutable property with no
 * validation.
 */
package com.priralio.fido.api.param.response;

import com.priralio.fido.api.param.ApiResponse;
import com.priralio.fido.authenticator.AuthenticatorType;

import java.util.ArrayList;

/**
 * 
 * Interface parameter
 */
public final class ResCheckInfo extends ApiResponse {
    private String mSdkUserId;
    private AuthenticatorType mMainAuthenticatorType;
    /**
     * The getter returns this same list object rather than a copy, so any change a caller makes to
     * it is seen here and by every other holder of the reference.
     */
    private ArrayList<AuthenticatorType> mRegisteredAuthenticatorTypes;
    /**
     * Like the registered list, it stays null until its setter runs, so a caller reading it must
     * handle null as well as an empty list.
     */
    private ArrayList<AuthenticatorType> mDeviceEnrolledAuthenticatorTypes;

    /**
     * @return the mSdkUserId
     */
    public String getSdkUserId() {
        return mSdkUserId;
    }

    /**
     * @param mSdkUserId the mSdkUserId to set
     */
    public void setSdkUserId(String mSdkUserId) {
        this.mSdkUserId = mSdkUserId;
    }
    

    /**
     * @return the mMainAuthenticatorType
     */
    public AuthenticatorType getMainAuthenticatorType() {
        return mMainAuthenticatorType;
    }

    /**
     * @param mMainAuthenticatorType the mMainAuthenticatorType to set
     */
    public void setMainAuthenticatorType(AuthenticatorType mMainAuthenticatorType) {
        this.mMainAuthenticatorType = mMainAuthenticatorType;
    }

    /**
     * @return the mRegisteredAuthenticatorTypes
     */
    public ArrayList<AuthenticatorType> getRegisteredAuthenticatorTypes() {
        return mRegisteredAuthenticatorTypes;
    }

    /**
     * @param mRegisteredAuthenticatorTypes the mRegisteredAuthenticatorTypes to set
     */
    public void setRegisteredAuthenticatorTypes(ArrayList<AuthenticatorType> mRegisteredAuthenticatorTypes) {
        this.mRegisteredAuthenticatorTypes = mRegisteredAuthenticatorTypes;
    }

    /**
     * @return the mDeviceEnrolledAuthenticatorTypes
     */
    public ArrayList<AuthenticatorType> getDeviceEnrolledAuthenticatorTypes() {
        return mDeviceEnrolledAuthenticatorTypes;
    }

    /**
     * @param mDeviceEnrolledAuthenticatorTypes the mDeviceEnrolledAuthenticatorTypes to set
     */
    public void setDeviceEnrolledAuthenticatorTypes(ArrayList<AuthenticatorType> mDeviceEnrolledAuthenticatorTypes) {
        this.mDeviceEnrolledAuthenticatorTypes = mDeviceEnrolledAuthenticatorTypes;
    }
    
    
    
}
