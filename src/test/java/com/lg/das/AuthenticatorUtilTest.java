/*
 * Robolectric test that AuthenticatorUtil gives the phone number, the USIM serial and the IMEI
 * once its agent client is set up. Telephony is filled with known values first, and then each
 * getter is checked. The line number is not returned raw: getCTN turns +821012345678 into
 * 010012345678.
 */
package com.lg.das;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthenticatorUtilTest {

    @Test
    public void identifiersComeFromTelephonyAndTheUsimAgent() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        tm.setLine1Number("+821012345678");
        tm.setSimSerialNumber("8982060000000000001");
        tm.setImei("356938035643809");

        // Clears the static client so initTsmClient sets up a new one instead of reusing one left
        // by an earlier test.
        AuthenticatorUtil.mClient = null;
        AuthenticatorUtil.initTsmClient(app);
        // Runs every task queued on the main looper, including any that initTsmClient posted,
        // before the identifiers are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("010012345678", AuthenticatorUtil.getCTN(app));
        assertEquals("8982060000000000001", AuthenticatorUtil.getUSIMSerialNo(app));
        assertEquals("356938035643809", AuthenticatorUtil.getIMEI(app));
    }
}
