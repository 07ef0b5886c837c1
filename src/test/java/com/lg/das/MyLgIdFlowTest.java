/*
 * Runs the ID login flow under Robolectric: a HybridWebView opened with function LGID_IDPW_LOGIN,
 * the ActivityMyLgId it starts through its HybridApp script bridge, and the result handed back to
 * the page. setUp makes AsyncTask work run inline and gives the telephony shadow an operator name
 * and a line number, which the activity puts into the tab URL. Each test calls callMylgid and then
 * returnResult in that order: the first builds the activity from the intent the page asked for,
 * the second feeds its finish result back and drains the main looper. The tests then check what
 * the page loaded or whether it finished.
 */
package com.lg.das;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.priralio.standin.StandInServer;
import com.wellevel.mylgid.MyLgIdRulesTest;
import com.wellevel.mylgid.activity.ActivityMyLgId;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * LG ID login: the DAS page (LGID_IDPW_LOGIN) calls HybridApp.callMylgid(url), ActivityMyLgId opens the login
 * page in a Custom Tab, and the test plays the browser by delivering the mylgid: callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyLgIdFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Set before each test so the page built in dasLoginPage resolves its server to
        // StandInServer.BASE.
        System.setProperty("das.server", StandInServer.BASE);
        HybridWebView.SetServerTarget.Server("REAL");
        // AsyncTask work runs on the calling thread, so it has finished by the time the next line
        // or assertion runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setNetworkOperatorName("LG U+");
        // This number reappears as usimPhone in the tab URL the first test expects.
        shadowOf(tm).setLine1Number("01012345678");
    }

    /** The DAS page calls HybridApp.callMylgid(url); the activity LgidUtil asked for comes up. */
    private ActivityController<ActivityMyLgId> callMylgid(HybridWebView das, String url) throws Exception {
        // Fetches the object the page registered as "HybridApp" and calls callMylgid reflectively,
        // as page script would; setAccessible lets the invoke through even if the bridge class is
        // not public.
        Object bridge = shadowOf(das.mWebView).getJavascriptInterface("HybridApp");
        Method call = bridge.getClass().getMethod("callMylgid", String.class);
        call.setAccessible(true);
        call.invoke(bridge, url);
        // The page must have started an activity for result with request code 20000; that intent
        // is reused unchanged to build ActivityMyLgId.
        IntentForResult started = shadowOf(das).peekNextStartedActivityForResult();
        assertEquals(20000, started.requestCode);
        Thread.sleep(1100); // ActivityMyLgId refuses a start within 1 s of its last finish
        // setup() takes the activity through create, start and resume, so its permission request
        // and any immediate cancel have already happened on return.
        return Robolectric.buildActivity(ActivityMyLgId.class, started.intent).setup();
    }

    private static void returnResult(HybridWebView das, ActivityMyLgId mylgid) {
        // Only a finishing activity has a final result worth passing on.
        assertTrue(mylgid.isFinishing());
        // Delivers ActivityMyLgId's result code and intent to the page under
        // LgidUtil.REQ_CODE_MYLGID, as the system would on return.
        shadowOf(das).callOnActivityResult(LgidUtil.REQ_CODE_MYLGID,
                shadowOf(mylgid).getResultCode(), shadowOf(mylgid).getResultIntent());
        // Idling the main looper lets the page act on the result, loading a URL or finishing,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HybridWebView dasLoginPage() {
        // Builds the page with function LGID_IDPW_LOGIN, service code A69 and login type 0000 as
        // intent extras.
        Intent intent = new Intent(app, HybridWebView.class).putExtra("FUNCTION_NAME", "LGID_IDPW_LOGIN")
                .putExtra("SERVICE_CD", "A69").putExtra("SERVICE_LOGIN_TYPE", "0000");
        HybridWebView das = Robolectric.buildActivity(HybridWebView.class, intent).setup().get();
        // Drains work the page queued during setup so the bridge and WebView are ready before
        // callMylgid.
        shadowOf(Looper.getMainLooper()).idle();
        return das;
    }

    @Test
    public void loginInTheCustomTabRedirectsTheDasWebView() throws Exception {
        HybridWebView das = dasLoginPage();
        ActivityController<ActivityMyLgId> controller = callMylgid(das, MyLgIdRulesTest.LOGIN);
        ActivityMyLgId mylgid = controller.get();

        // The activity asks for READ_PHONE_STATE and READ_PHONE_NUMBERS together; the test grants
        // both and reports the grant itself, since no dialog answers under Robolectric.
        PermissionsRequest asked = shadowOf(mylgid).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS},
                asked.requestedPermissions);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        mylgid.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // LG U+ with no SIM data readable here: the USIM agent is asked (it gives no ids without an auth key)
        assertEquals(MyLgIdRulesTest.LOGIN + "?&mobwebflag=mobapp&packagename=com.priralio.ucare&uplus_yn=Y"
                + "&usimNumber=&usimPhone=01012345678&imei=", MyLgIdRulesTest.tabUrl(mylgid));

        // The redirect target lies under IntegrationConstants.URL_HEAD, the host the flow is
        // expected to accept.
        String next = IntegrationConstants.URL_HEAD + "/lgid/lgidHome.do";
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("mylgid://login?redirect_url=" + Uri.encode(CryptUtil.getBase64encode(next)))));
        // The callback alone makes the activity set RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(mylgid).getResultCode());
        returnResult(das, mylgid);
        // The page loads exactly the decoded redirect URL.
        assertEquals(next, shadowOf(das.mWebView).getLastLoadedUrl());
    }

    @Test
    public void redirectToAForeignHostIsNotLoadedAndTheDasPageGoesBack() throws Exception {
        HybridWebView das = dasLoginPage();
        ActivityController<ActivityMyLgId> controller = callMylgid(das, MyLgIdRulesTest.LOGIN);
        // Same callback shape as the first test, but the decoded target is on a host outside
        // URL_HEAD.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mylgid://login?redirect_url="
                + Uri.encode(CryptUtil.getBase64encode("https://other.example/page")))));
        returnResult(das, controller.get());
        assertNotEquals("https://other.example/page", shadowOf(das.mWebView).getLastLoadedUrl());
        // Instead of loading the foreign URL, the page finishes.
        assertTrue(das.isFinishing());
    }

    @Test
    public void notPermittedUrlIsCanceledAndTheDasPageGoesBack() throws Exception {
        HybridWebView das = dasLoginPage();
        // A login URL outside the permitted ones: the activity cancels during setup, with no
        // callback needed.
        ActivityMyLgId mylgid = callMylgid(das, "http://login.example/userweb/login").get();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(mylgid).getResultCode());
        // The page stays open until the canceled result reaches it through returnResult.
        assertFalse(das.isFinishing());
        returnResult(das, mylgid);
        assertTrue(das.isFinishing());
    }
}
