/*
 * Tests the rules under the MyLgId login. UrlValidator admits only https URLs on exact login
 * hosts. PermissionUtil treats an empty grant array as refusal. ActivityMyLgId builds a Custom Tab
 * URL from the given one. That URL always gets mobwebflag, packagename and uplus_yn appended. The
 * ICCID, line number and IMEI are added only when the network operator name is "LG U+". setUp
 * grants the phone permissions and fixes the line number and IMEI on the shadow TelephonyManager,
 * which the activity reads when it builds the URL. A callback deep link delivered through
 * newIntent makes the activity open the Base64-decoded redirect_url with the same parameters.
 */
package com.wellevel.mylgid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import androidx.browser.customtabs.CustomTabsIntent;

import com.wellevel.mylgid.activity.ActivityMyLgId;
import com.wellevel.mylgid.util.PermissionUtil;
import com.wellevel.mylgid.util.UrlValidator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

/** The rules the MyLgId login rests on: which URLs are let through, and which device data the URL carries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyLgIdRulesTest {
    public static final String LOGIN = "https://login.example/userweb/login";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so reading the SIM data is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setLine1Number("01012345678");
        shadowOf(tm).setImei("356938035643809");
    }

    /** Starts the activity as LgidUtil does; it refuses a start within 1 s of the last finish (a static throttle). */
    public static ActivityController<ActivityMyLgId> start(String url) throws InterruptedException {
        // 1100 ms clears the 1 s throttle with a 100 ms margin, even when the previous test
        // finished the activity just before.
        Thread.sleep(1100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMyLgId.class).putExtra("MYLGID_URL", url);
        return Robolectric.buildActivity(ActivityMyLgId.class, intent).setup();
    }

    public static String tabUrl(ActivityMyLgId activity) {
        // The tab is launched from a posted task, so the main looper must idle before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        IntentForResult tab = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1000 and the EXTRA_SESSION extra identify the Custom Tabs launch.
        assertEquals(1000, tab.requestCode);
        assertEquals(Intent.ACTION_VIEW, tab.intent.getAction());
        assertTrue(tab.intent.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        return tab.intent.getDataString();
    }

    @Test
    public void onlyHttpsOnTheLoginHostsIsAllowed() {
        assertTrue(UrlValidator.isAllowedUrl(LOGIN));
        // Upper-case scheme and host, a port and a query all pass.
        assertTrue(UrlValidator.isAllowedUrl("HTTPS://Auth.Example:8443/x?y=1"));
        assertFalse(UrlValidator.isAllowedUrl("http://login.example/userweb/login"));
        // A lookalike host and the allowed host with a suffix are both refused, so the host must
        // match exactly, not by prefix.
        assertFalse(UrlValidator.isAllowedUrl("https://login-staging.example/"));
        assertFalse(UrlValidator.isAllowedUrl("https://login.example.evil.example/"));
        // A non-URL, the empty string and null are all refused.
        assertFalse(UrlValidator.isAllowedUrl("A69"));
        assertFalse(UrlValidator.isAllowedUrl(""));
        assertFalse(UrlValidator.isAllowedUrl(null));
    }

    @Test
    public void aCancelledPermissionRequestIsNotAGrant() {
        assertFalse(PermissionUtil.allGranted(new int[0]));
    }

    @Test
    public void otherCarrierUrlCarriesNoDeviceData() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("KT");
        ActivityMyLgId activity = start(LOGIN).get();
        // With operator "KT" only the fixed parameters are added; a URL without a query gets "?"
        // followed by "&mobwebflag=...", hence "?&".
        assertEquals(LOGIN + "?&mobwebflag=mobapp&packagename=com.priralio.ucare&uplus_yn=N", tabUrl(activity));
    }

    @Test
    public void lgUplusUrlCarriesSimDataAndUsimTermsGoThroughTheAgent() throws Exception {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setNetworkOperatorName("LG U+");
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setIccId("8982060000000000001").buildSubscriptionInfo());
        // With an existing query "?a=1", the parameters are appended straight after it as
        // "&mobwebflag=...".
        ActivityController<ActivityMyLgId> controller = start(LOGIN + "?a=1");
        assertEquals(LOGIN + "?a=1&mobwebflag=mobapp&packagename=com.priralio.ucare&uplus_yn=Y"
                + "&usimNumber=8982060000000000001&usimPhone=01012345678&imei=356938035643809", tabUrl(controller.get()));

        // The server asks for the USIM terms; the phone now keeps the IMEI (as from API 29 on), so the next
        // page opens once the USIM agent has answered.
        shadowOf(tm).setImei(null);
        String terms = "https://auth.example/userweb/usimTerms";
        // redirect_url carries the next page as NO_WRAP Base64, then URL-encoded so "+", "/" and
        // "=" survive the query string.
        String b64 = Base64.encodeToString(terms.getBytes(), Base64.NO_WRAP);
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("mylgid://callback?usim_terms_yn=Y&redirect_url=" + Uri.encode(b64))));
        // The null IMEI comes out as an empty "imei=" value, while the ICCID and line number stay.
        assertEquals(terms + "?&mobwebflag=mobapp&packagename=com.priralio.ucare&uplus_yn=Y"
                + "&usimNumber=8982060000000000001&usimPhone=01012345678&imei=", tabUrl(controller.get()));
    }
}
