package com.priralio.fido.api;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.concurrent.Semaphore;

/**
 * Context of one API call. It holds the SDK's shared semaphore: lock() takes the permit without
 * waiting, and nested processors given this same instance lock it again without blocking.
 */
public final class ApiContext extends ContextWrapper {

    private final Semaphore mSemaphore;
    /**
     * How many times this instance holds the permit; the permit goes back when it falls to 0.
     */
    private int mLockCount = 0;

    ApiContext(Context base, Semaphore semaphore) {
        super(base);
        mSemaphore = semaphore;
    }

    synchronized boolean lock() {
        if (mLockCount == 0 && mSemaphore != null && !mSemaphore.tryAcquire()) {
            return false;
        }
        mLockCount++;
        return true;
    }

    synchronized void release() {
        if (mLockCount > 0 && --mLockCount == 0 && mSemaphore != null) {
            mSemaphore.release();
        }
    }
}
