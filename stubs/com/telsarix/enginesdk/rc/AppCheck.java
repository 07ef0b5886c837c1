/*
 * Stand-in for the engine SDK's app check result (the vendor's engine SDK, not in the repo).
 */
package com.telsarix.enginesdk.rc;

public class AppCheck {
    private final int result;

    public AppCheck(int result) { this.result = result; }

    public int getResult() { return result; }
}
