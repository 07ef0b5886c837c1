/*
 * Stand-in for the engine SDK's file logger (the vendor's engine SDK, not in the repo): appends a line to
 * the log file, and to logcat too when asked.
 */
package com.telsarix.enginesdk;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

public class SDKLogger {
    public static void instantLog(String path, String tag, String msg, boolean logcat) {
        if (logcat) Log.d(tag, msg);
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write(tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e(tag, "cannot write " + path, e);
        }
    }
}
