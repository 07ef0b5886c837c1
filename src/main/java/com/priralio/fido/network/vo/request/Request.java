package com.priralio.fido.network.vo.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of all request bodies; every request carries the device id.
 */
public class Request implements Serializable {

    @SerializedName("deviceId")
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
