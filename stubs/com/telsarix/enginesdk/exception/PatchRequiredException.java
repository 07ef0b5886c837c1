/*
 * Stand-in for the engine SDK's "patch required" error (the vendor's engine SDK, not in the repo).
 */
package com.telsarix.enginesdk.exception;

public class PatchRequiredException extends Exception {
    public PatchRequiredException(String message) { super(message); }
}
