/*
 * Stand-in for the engine SDK's update callback (the vendor's engine SDK, not in the repo).
 */
package com.telsarix.enginesdk.up;

public interface UpdateCallback {
    void onUpdateProgress(int progress, int currentStep, int currentDownCount, int totalDownCount,
                          int currentCopyCount, int totalCopyCount);

    void onComplete(int statusCode, UpdateResult result);

    void onCancel(int statusCode, UpdateResult result);

    void onError(int errorCode, UpdateResult result);
}
