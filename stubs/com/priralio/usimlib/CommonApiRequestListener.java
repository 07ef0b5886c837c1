/* Stand-in for the USIM agent client SDK (com.priralio.usimlib): answers of the agent's common API requests. */
package com.priralio.usimlib;

import org.json.JSONObject;

public interface CommonApiRequestListener {
    void onRequestMeid(String meid);

    void onRequestDeviceId(String deviceId);

    void onRequestSimSerialNumber(String serial);

    void onRequestSubscriberId(String subscriberId);

    void onRequestImei(String imei);

    void onRequestSerial(String serial);

    /** Error of one request: reqType, errorCode, errorMsg. */
    void onError(JSONObject error);

    default void onRequestIccId(String iccId) { }
}
