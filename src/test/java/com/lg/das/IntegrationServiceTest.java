/*
 * Checks IntegrationService.autoLogin against the server at StandInServer.BASE, which DasRoutes
 * seeds with an SSO key per user id before the call. The class-level setup points the service
 * there once, before any test runs. Each test reads the RT code from the returned map. The
 * valid-key case also reads the user fields that were stored with the key.
 */
package com.lg.das;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;


import com.priralio.standin.DasRoutes;
import com.priralio.standin.StandInServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntegrationServiceTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final IntegrationService service = IntegrationService.getInstance();

    @BeforeClass
    public static void standIn() throws Exception {
        // Runs once for the whole class: the das.server property and the REAL server target make
        // autoLogin address StandInServer.BASE, and the server is started before any test calls
        // it.
        System.setProperty("das.server", StandInServer.BASE);
        HybridWebView.SetServerTarget.Server("REAL");
        StandInServer.start();
    }

    @Test
    public void autoLoginWithAKnownKeyGivesTheUser() {
        Map<String, String> user = new HashMap<>();
        user.put("ONEID_KEY", "OID1");
        user.put("NAME", "Kim");
        // The key expires 60 000 ms from now, so it is still valid when autoLogin runs on the next
        // line; the map holds the fields expected back in the result.
        DasRoutes.addSsoKey("kim@example.com", "SSO-OK", System.currentTimeMillis() + 60_000, user);

        Map result = service.autoLogin(ctx, "A69", "kim@example.com", "SSO-OK");

        // Besides RT "00000", the result carries the user id passed in and every field stored with
        // the key.
        assertEquals("00000", result.get("RT"));
        assertEquals("kim@example.com", result.get("USER_ID"));
        assertEquals("OID1", result.get("ONEID_KEY"));
        assertEquals("Kim", result.get("NAME"));
    }

    @Test
    public void expiredKeyIsDeletedAndUnknownKeyIsRefused() {
        // An expiry one millisecond in the past makes the key already expired by the first call.
        DasRoutes.addSsoKey("lee@example.com", "SSO-OLD", System.currentTimeMillis() - 1, new HashMap<>());

        // The first call with the expired key gives 06001; the identical second call gives 06003,
        // showing the key is gone from the server.
        assertEquals("06001", service.autoLogin(ctx, "A69", "lee@example.com", "SSO-OLD").get("RT"));
        // the delete was sent: the server no longer knows the key
        assertEquals("06003", service.autoLogin(ctx, "A69", "lee@example.com", "SSO-OLD").get("RT"));
    }

    @Test
    public void emptyInputGives06002WithoutACall() {
        // the stand-in would answer any call with another RT
        assertEquals("06002", service.autoLogin(ctx, "A69", "", "SSO-OK").get("RT"));
        // A null SSO key is refused with the same code as an empty user id.
        assertEquals("06002", service.autoLogin(ctx, "A69", "kim@example.com", null).get("RT"));
    }
}
