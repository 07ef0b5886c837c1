/*
 * Stand-in for the engine SDK's root check callback (the vendor's engine SDK, not in the repo).
 */
package com.telsarix.enginesdk.rc;

public interface RootCheckCallback {
    void onCheck(int errorCode, RootCheckElement element, RootCheckInfo info);

    /** An interval check ended. */
    void onStop();
}
