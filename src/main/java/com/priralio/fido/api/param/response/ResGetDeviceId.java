/*
 * Holds the device id string an API call returns. It stays null until setDeviceId stores a value.
 */
package com.priralio.fido.api.param.response;

import com.priralio.fido.api.param.ApiResponse;

/**
 * Interface parameter
 */
public final class ResGetDeviceId extends ApiResponse {
    private String mDeviceId;

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }
}
