/*
 * Stand-in for the native app guard (the protector's JNI library, not in the repo). At process start it
 * looks for a hooking tool mapped into the process (Frida: N23 error code 2); on the guard screen it also
 * looks on the device for su binaries and root apps in the usual paths (under the setting device.root,
 * default the device's own root: error code 0), then calls N23.launchMainActivity() for a sound device
 * or N23.showErrorCode(code).
 */
package com.app.jni;

import android.app.Activity;
import android.content.Context;

import com.apps.N23;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Stream;

public class NEJni {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su",
            "/system/app/Superuser.apk"};
    /** The process-start finding: N23's error code, -1 when none. */
    private static int processCode = -1;

    public static void call__process2(Context context) {
        try (Stream<String> maps = Files.lines(Paths.get("/proc/self/maps"))) {
            processCode = maps.anyMatch(line -> line.contains("frida")) ? 2 : -1;
        } catch (IOException e) {
            processCode = -1;
        }
    }

    public static void call_process(Activity activity) {
        int code = processCode;
        String root = System.getProperty("device.root", "");
        for (String path : SU_PATHS) {
            if (code < 0 && new File(root + path).exists()) code = 0;
        }
        if (code < 0) N23.launchMainActivity();
        else N23.showErrorCode(code);
    }
}
