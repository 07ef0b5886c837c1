/*
 * Stand-in for the engine SDK's task observer (the vendor's engine SDK, not in the repo).
 */
package com.telsarix.enginesdk;

public interface TaskObserver {
    /** The task ended; 0 when it succeeded. */
    void done(int ret);
}
