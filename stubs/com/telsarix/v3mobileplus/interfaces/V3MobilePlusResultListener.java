/*
 * Stand-in for the V3 control SDK's result listener (the vendor's V3 app control SDK, not in the repo).
 */
package com.telsarix.v3mobileplus.interfaces;

public interface V3MobilePlusResultListener {
    void OnV3MobilePlusStarted();

    void OnInstallCompleted();

    /** true: a newer V3 build is published than the one installed. */
    void OnPatchState(boolean isPatched);
}
