/*
 * Stand-in for the engine SDK's verification errors (the vendor's engine SDK, not in the repo).
 */
package com.telsarix.enginesdk;

public class SDKVerify {
    /** An engine file failed its check. */
    public static class IntegrityException extends Exception {
        public IntegrityException(String message) { super(message); }
    }

    /** The SDK's own data is unusable: the app must be reinstalled. */
    public static class InvalidDataException extends Exception {
        public InvalidDataException(String message) { super(message); }
    }
}
