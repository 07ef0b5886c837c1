/*
 * Reports whether the device is supported and which authenticator types it supports, as a boolean
 * flag and a list on top of the shared response base.
 */
package com.priralio.fido.api.param.response;

import com.priralio.fido.api.param.ApiResponse;
import com.priralio.fido.authenticator.AuthenticatorType;

import java.util.ArrayList;

/**
 * 
 * Interface parameter
 * 
 * 
 */
public final class ResCheckSupportDevice extends ApiResponse {
    /**
     * Defaults to false, and the list defaults to null, so an unset response reads as an
     * unsupported device with no types.
     */
    private boolean isSupportDevice;
    private ArrayList<AuthenticatorType> mSupportAuthenticatorTypes;


    /**
     * @return the isSupportDevice
     */
    public boolean isSupportDevice() {
        return isSupportDevice;
    }
    
    /**
     * @param isSupportDevice the isSupportDevice to set
     */
    public void setSupportDevice(boolean isSupportDevice) {
        this.isSupportDevice = isSupportDevice;
    }
    
    
    /**
     * @return the supportAuthenticatorTypes
     */
    public ArrayList<AuthenticatorType> getSupportAuthenticatorTypes() {
        // Returns the stored list itself, not a copy.
        return mSupportAuthenticatorTypes;
    }


    /**
     * @param mSupportAuthenticatorTypes the mSupportAuthenticatorTypes to set
     */
    public void setSupportAuthenticatorTypes(ArrayList<AuthenticatorType> mSupportAuthenticatorTypes) {
        this.mSupportAuthenticatorTypes = mSupportAuthenticatorTypes;
    }

}
