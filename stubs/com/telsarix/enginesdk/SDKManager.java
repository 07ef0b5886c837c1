/*
 * Stand-in for the engine SDK's manager (the vendor's antivirus/root-check engine SDK, not in the repo).
 * It keeps the engines' files (one version line each) under the app's files dir, checks them at
 * initialize (a missing or damaged file fails it), restores them from the versions this SDK ships,
 * and posts the app checks to the Handler given in the options: 2001 hooking (hooking libraries
 * mapped into the process), 2002 app state (a debuggable build counts as tampered), 2003 memory
 * (code mapped from /data/local/tmp), the last one again every memCheckIntervals seconds.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telsarix.enginesdk.rc.AppCheck;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class SDKManager {
    /** The engines' files and the version this SDK ships them in. */
    static final String[] ENGINES = {"rc.eng", "up.eng"};
    static final String VERSION = "1.0.1";
    private static SDKManager instance;

    final Context context;
    final Handler main = new Handler(Looper.getMainLooper());
    private final OptionElement option;
    private final RootChecker rootChecker = new RootChecker(this);
    private final Updater updater = new Updater(this);

    private SDKManager(Context context, OptionElement option) {
        this.context = context;
        this.option = option;
    }

    public static void initialize(Context context, String licenseKey, OptionElement option)
            throws IOException, SDKVerify.IntegrityException {
        if (!dir(context).exists() && restoreAll(context) < 0) throw new IOException("engines not installed");
        for (String name : ENGINES) {
            if (!version(context, name).matches("\\d+(\\.\\d+)+")) throw new SDKVerify.IntegrityException(name);
        }
        instance = new SDKManager(context.getApplicationContext(), option);
        instance.appChecks();
    }

    public static SDKManager getInstance() {
        return instance;
    }

    /** Writes the shipped engines back; the count written, or -1 when they cannot be written. */
    public static int restoreAll(Context context) {
        try {
            for (String name : ENGINES) write(context, name, VERSION);
            return ENGINES.length;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Stops the checks; observer.done(0) follows on the main thread. 1: started. */
    public int unloadAll(TaskObserver observer) {
        main.removeCallbacksAndMessages(null);
        rootChecker.stop();
        if (instance == this) instance = null;
        main.post(() -> observer.done(0));
        return 1;
    }

    /** 2: the root checker, 3: the updater. */
    public Object getEngine(int id) {
        return id == 2 ? rootChecker : id == 3 ? updater : null;
    }

    public Map<String, String> getVersionAll() throws IOException {
        Map<String, String> versions = new LinkedHashMap<>();
        for (String name : ENGINES) versions.put(name, version(context, name));
        return versions;
    }

    public boolean isEnginePatchable() throws IOException {
        return rootChecker.isEnginePatchable() || updater.isEnginePatchable();
    }

    private void appChecks() {
        if (option.handler == null) return;
        post(2001, mapped(".*(frida|xposed|substrate).*"));
        post(2002, (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0);
        if (option.useMemCheck) memCheck();
    }

    private void memCheck() {
        post(2003, mapped(".*/data/local/tmp/.*"));
        main.postDelayed(this::memCheck, option.memCheckIntervals * 1000L);
    }

    private void post(int what, int result) {
        Message.obtain(option.handler, what, new AppCheck(result)).sendToTarget();
    }

    /** Lines of the process's memory map matching the pattern; -1 when it cannot be read. */
    static int mapped(String pattern) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            return (int) reader.lines().filter(line -> line.matches(pattern)).count();
        } catch (IOException e) {
            return -1;
        }
    }

    static File dir(Context context) {
        return new File(context.getFilesDir(), "enginesdk");
    }

    static String version(Context context, String name) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(dir(context), name)))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        }
    }

    static void write(Context context, String name, String version) throws IOException {
        dir(context).mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir(context), name))) {
            writer.write(version + "\n");
        }
    }
}
