/*
 * Stand-in for the engine SDK's root checker (the vendor's engine SDK, not in the repo). A check looks on
 * the device for su binaries and root apps in the usual paths (under the setting device.root, default
 * the device's own root) and reports the first one found (rule id = its place in the list, 0: none).
 * A check with an interval repeats every interval seconds until the engines are unloaded. The
 * server-based integrity steps pass the device's state between the app and its server.
 */
package com.telsarix.enginesdk;

import android.util.Base64;

import com.telsarix.enginesdk.rc.RootCheckCallback;
import com.telsarix.enginesdk.rc.RootCheckElement;
import com.telsarix.enginesdk.rc.RootCheckInfo;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class RootChecker {
    static final String[] PATHS = {"/system/bin/su", "/system/xbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"};
    private final SDKManager manager;
    private final Map<Runnable, RootCheckCallback> intervals = new LinkedHashMap<>();

    RootChecker(SDKManager manager) {
        this.manager = manager;
    }

    /** Runs the check on the main thread; 0: started. */
    public int startCheck(RootCheckElement element, RootCheckCallback callback) {
        Runnable check = new Runnable() {
            @Override
            public void run() {
                callback.onCheck(0, element, check());
                if (element.interval > 0) manager.main.postDelayed(this, element.interval * 1000L);
            }
        };
        if (element.interval > 0) intervals.put(check, callback);
        manager.main.post(check);
        return 0;
    }

    void stop() {
        for (Map.Entry<Runnable, RootCheckCallback> interval : intervals.entrySet()) {
            manager.main.removeCallbacks(interval.getKey());
            interval.getValue().onStop();
        }
        intervals.clear();
    }

    static RootCheckInfo check() {
        String root = System.getProperty("device.root", "");
        for (int i = 0; i < PATHS.length; i++) {
            if (new File(root + PATHS[i]).exists()) return new RootCheckInfo(i + 1, "root file found", PATHS[i]);
        }
        return new RootCheckInfo(0, null, null);
    }

    /** Step 1: a fresh nonce for the server. */
    public int getClientInitData(StringBuffer out) {
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        out.append(Base64.encodeToString(nonce, Base64.NO_WRAP));
        return 0;
    }

    /** Step 2: the server's data with the device's check result. */
    public int getVerifyData(String serverData, StringBuffer out) {
        out.append(serverData).append(':').append(check().getRuleID());
        return 0;
    }

    /** Step 3: the server's token; -2005 when the device is rooted. */
    public int getVerifyResult(String token, StringBuffer out) {
        if (check().getRuleID() != 0) return -2005;
        out.append(token);
        return 0;
    }

    public boolean isEnginePatchable() throws IOException {
        return !SDKManager.VERSION.equals(SDKManager.version(manager.context, "rc.eng"));
    }
}
