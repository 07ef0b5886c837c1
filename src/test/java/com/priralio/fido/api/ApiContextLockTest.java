/*
 * Checks how ApiContext shares a single Semaphore permit between jobs. A job built on the context
 * that already holds the permit runs on. A job on a fresh context over the same semaphore is
 * refused. Results reach the listener through the main looper, so the test polls and idles it
 * until both codes are in, then checks the permit count.
 */
package com.priralio.fido.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Application;
import android.os.Looper;

import com.priralio.fido.api.param.ApiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiContextLockTest {

    /** A nested processor gets the outer job's context: it runs; another job's context is refused. */
    @Test
    public void nestedProcessorReusesTheOuterLockAndOtherJobsWait() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Gives the Fido singleton a default setting before the jobs run.
        Fido.getInstance().setFidoSetting(new BaseFido.FidoSetting());
        // One permit, so whichever context holds it blocks every other context on this semaphore.
        Semaphore semaphore = new Semaphore(1);
        ApiContext outer = new ApiContext(app, semaphore);
        Map<Integer, ResultCode> codes = new HashMap<>();
        FidoListener<ApiResponse> listener = (requestCode, result) -> codes.put(requestCode, result.getResultCode());

        // The outer context takes the only permit.
        assertTrue(outer.lock());
        // Job 1 reuses the outer context, so it gets past the lock and stops at a later check.
        new ApiResetInfo(outer, 1, listener).process();
        // Job 2 has its own context on the same semaphore and finds the permit already taken.
        new ApiResetInfo(new ApiContext(app, semaphore), 2, listener).process();
        // Polls at most 200 times 10 ms, about 2 s, idling the main looper each pass so listener
        // callbacks are delivered.
        for (int i = 0; i < 200 && codes.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(ResultCode.ERROR_INVALID_SDK_USER_INFO, codes.get(1));   // ran past the lock
        assertEquals(ResultCode.ERROR_ALREADY_PROCESSING_OTHER_API, codes.get(2));
        assertEquals(0, semaphore.availablePermits());   // the outer job still holds it
        outer.release();
        assertEquals(1, semaphore.availablePermits());   // refused job's release added no permit
    }
}
