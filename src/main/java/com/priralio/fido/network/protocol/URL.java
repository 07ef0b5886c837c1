/*
 * Chooses the server base URL from the configured server target, and lets the fido.url system
 * property override the result.
 */
package com.priralio.fido.network.protocol;

import android.util.Log;

import com.priralio.fido.api.Fido;
import com.priralio.fido.util.Logs;

final class URL {
    private static final String TAG = "URL";

    private static final String DEV = "https://dev.auth-server.example/fidosdk_rp";
    private static final String STAGE = "https://stage.auth-server.example/fidosdk_rp";
    private static final String REAL = "https://auth-server.example/fidosdk_rp";

    /**
     * SERVER TARGET 설정에 따른 URL정보를 반환
     * @return url
     */
    static String getURL() {
        String strTarget = null;
        try {
            // A null target makes the switch throw, and the catch below turns that into the DEV
            // fallback.
            switch (Fido.getInstance().getFidoSetting().getServerTarget()) {
                case DEV:
                    strTarget = DEV;
                    break;
                case STAGE:
                    strTarget = STAGE;
                    break;
                case REAL:
                    strTarget = REAL;
                    break;
            }
        } catch (Exception e) {
            Logs.e(TAG, Log.getStackTraceString(e));
        }

        // An unmatched target or any failure leaves strTarget null and yields DEV; a set fido.url
        // property replaces the choice entirely.
        return System.getProperty("fido.url", strTarget == null ? DEV : strTarget);
    }
}
