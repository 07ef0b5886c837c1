/*
 * Stand-in for the USIM agent client SDK (com.priralio.usimlib.TsmClient): the client of the on-device USIM/TSM
 * agent app. This stand-in plays the agent in-process: it "connects" on the main thread and answers each request
 * from the device's TelephonyManager through the listeners, as the agent (which holds the privileged phone
 * permissions) would. A request the device refuses, or one made before an auth key is set, gives onError.
 */
package com.priralio.usimlib;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.util.concurrent.Callable;

public class TsmClient {
    public static final int STATE_READY = 2000;
    private final TelephonyManager telephony;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TsmClientConnectListener connectListener;
    private CommonApiRequestListener apiListener;
    private AgentStateListener stateListener;
    private String authKey;
    private boolean connected;

    public TsmClient(Context context) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void setConnectListener(TsmClientConnectListener listener) { connectListener = listener; }

    public void setCommonApiListener(CommonApiRequestListener listener) { apiListener = listener; }

    public void setStateListener(AgentStateListener listener) { stateListener = listener; }

    public void setCommonApiAuthKey(String key) { authKey = key; }

    /** Binds to the agent; the answer comes on the main thread, as a service connection's does. */
    public void connectToService() {
        main.post(() -> {
            connected = telephony != null;
            if (connectListener == null) return;
            if (connected) connectListener.onServiceConnected();
            else connectListener.onServiceConnectFail();
        });
    }

    /** The agent's state: 2000 when it is bound and ready. */
    public int requestAgentState() {
        return connected ? STATE_READY : 0;
    }

    public void requestSimSerialNumber() { answer("simSerialNumber", telephony::getSimSerialNumber); }

    public void requestImei() { answer("imei", telephony::getImei); }

    public void requestDeviceId() { answer("deviceId", telephony::getDeviceId); }

    public void requestMeid() { answer("meid", telephony::getMeid); }

    public void requestSubscriberId() { answer("subscriberId", telephony::getSubscriberId); }

    public void requestSerial() { answer("serial", Build::getSerial); }

    private void answer(String reqType, Callable<String> read) {
        main.post(() -> {
            if (apiListener == null) return;
            String value;
            try {
                if (!connected) throw new IllegalStateException("agent not connected");
                if (authKey == null || authKey.isEmpty()) throw new SecurityException("no common API auth key");
                value = read.call();
            } catch (Exception e) {
                apiListener.onError(error(reqType, e));
                return;
            }
            switch (reqType) {
                case "simSerialNumber": apiListener.onRequestSimSerialNumber(value); break;
                case "imei": apiListener.onRequestImei(value); break;
                case "deviceId": apiListener.onRequestDeviceId(value); break;
                case "meid": apiListener.onRequestMeid(value); break;
                case "subscriberId": apiListener.onRequestSubscriberId(value); break;
                default: apiListener.onRequestSerial(value);
            }
        });
    }

    private static JSONObject error(String reqType, Exception e) {
        JSONObject json = new JSONObject();
        try {
            json.put("reqType", reqType);
            json.put("errorCode", e instanceof SecurityException ? "403" : "500");
            json.put("errorMsg", String.valueOf(e.getMessage()));
        } catch (Exception ignored) { }
        return json;
    }
}
