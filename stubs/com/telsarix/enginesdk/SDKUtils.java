/*
 * Stand-in for the engine SDK's helpers (the vendor's engine SDK, not in the repo).
 */
package com.telsarix.enginesdk;

public class SDKUtils {
    public static boolean isEmptyString(String s) {
        return s == null || s.isEmpty();
    }
}
