/*
 * Drives the main page's start-up under the AppHost harness and checks where each branch ends.
 * Granted permissions lead through the permission screen and splash to the loaded page. Back on
 * the splash, cancel, permanent denial, a newer version, a missing V3 app and exit each end the
 * app in their own way. Every test launches ActivityMain with no caller and request code -1. It
 * then steps the main looper through runUntil until its condition holds or the timeout passes. The
 * host, app, BASE_URL, APP_PERMISSIONS, openMainPage and bridge are inherited from
 * MainPageTestBase.
 */
package com.priralio.ucare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebSettings;

import com.priralio.start.AppHost;
import com.priralio.ucare.AppHelper;
import com.priralio.ucare.R;
import com.priralio.ucare.WebAppBridge;

import com.telsarix.enginesdk.SDKManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start path of the main page: version check, permission screen, permissions, splash and page. */
public class StartPathTest extends MainPageTestBase {

    @Test
    public void permissionsGrantedOpenSplashAndPageWhichClosesTheSplash() throws Exception {
        // host.user runs after each new screen is shown; tap only posts the click, so a later
        // runUntil step delivers it.
        host.user = screen -> {
            if (screen.activity instanceof ActivityPermission) host.tap(screen, R.id.btn_confirm);
        };
        AppHost.Screen main = host.launch(new Intent(app, ActivityMain.class), null, -1);
        // Three screens means main, permission and splash; find returns null once the splash is
        // closed, so together with BASE_URL being loaded this shows the page closed the splash.
        assertTrue(host.runUntil(() -> host.loadedUrls.contains(BASE_URL) && host.screens.size() == 3
                && host.find("ActivitySplash2") == null, 20000));

        assertEquals("ActivityPermission", host.screens.get(1).activity.getClass().getSimpleName());
        // The splash finished with RESULT_OK, which AppHost delivers back to the main screen that
        // started it for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(host.screens.get(2).activity).getResultCode());
        assertTrue(host.screens.get(2).activity instanceof ActivitySplash2);
        assertTrue(shadowOf(((ActivityMain) main.activity).mWebView).getJavascriptInterface("android") instanceof WebAppBridge);
        // The WebView must refuse mixed http content on the https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((ActivityMain) main.activity).mWebView.getSettings().getMixedContentMode());
        assertTrue(!main.activity.isFinishing());
        assertSame(main.activity, AppHelper.getCurrentActivity());
    }

    @Test
    public void backOnTheSplashClosesTheApp() throws Exception {
        // With pages not played, no page finishes, so the splash stays open long enough to receive
        // the back press.
        host.playPages = false;
        // Granting the permissions up front means this test scripts no tap on a permission screen.
        shadowOf(app).grantPermissions(APP_PERMISSIONS);
        AppHost.Screen main = host.launch(new Intent(app, ActivityMain.class), null, -1);
        assertTrue(host.runUntil(() -> host.find("ActivitySplash2") != null, 20000));
        host.find("ActivitySplash2").activity.onBackPressed();
        assertTrue(host.runUntil(() -> main.activity.isFinishing(), 5000));
    }

    @Test
    public void permissionScreenCancelledClosesTheApp() throws Exception {
        host.user = screen -> {
            if (screen.activity instanceof ActivityPermission) host.tap(screen, R.id.btn_cancel);
        };
        AppHost.Screen main = host.launch(new Intent(app, ActivityMain.class), null, -1);
        assertTrue(host.runUntil(() -> main.activity.isFinishing(), 20000));
    }

    @Test
    public void permanentlyDeniedShowsTheSettingsGuide() throws Exception {
        // With grantPermissions false, AppHost denies the system dialog; answerYes false answers
        // every AlertDialog with its negative button.
        host.grantPermissions = false;
        host.answerYes = false;
        host.user = screen -> {
            if (screen.activity instanceof ActivityPermission) host.tap(screen, R.id.btn_confirm);
        };
        host.launch(new Intent(app, ActivityMain.class), null, -1);
        assertTrue(host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000));
        // The guide is recognised by a fragment of its message text.
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("'앱 정보> 권한'"));
    }

    @Test
    public void newerVersionAsksForTheUpdateAndOpensTheMarket() throws Exception {
        // Set before launch so the version check reads it, and cleared in finally so later tests
        // in the same JVM never see it.
        System.setProperty("webapp.version", "36");
        try {
            shadowOf(app).grantPermissions(APP_PERMISSIONS);
            AppHost.Screen main = host.launch(new Intent(app, ActivityMain.class), null, -1);
            assertTrue(host.runUntil(() -> main.activity.isFinishing(), 20000));
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(update);
            // AppHost records intents without an app component in outside; the positive answer to
            // the update dialog produced this one.
            Intent market = host.outside.get(0);
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals(app.getString(R.string.url_market_real), market.getDataString());
        } finally {
            System.clearProperty("webapp.version");
        }
    }

    @Test
    public void withoutTheV3AppItAsksToInstallItAndCloses() throws Exception {
        // Removing the package is what drives the install prompt and the market intent checked
        // below.
        shadowOf(app.getPackageManager()).removePackage("com.telsarix.v3mobileplus");
        shadowOf(app).grantPermissions(APP_PERMISSIONS);
        AppHost.Screen main = host.launch(new Intent(app, ActivityMain.class), null, -1);
        assertTrue(host.runUntil(() -> main.activity.isFinishing(), 20000));
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("V3"));
        assertEquals("market://details?id=com.telsarix.v3mobileplus", host.outside.get(0).getDataString());
    }

    @Test
    public void closingTheMainPageUnloadsTheEngine() throws Exception {
        ActivityMain page = openMainPage();
        assertNotNull(SDKManager.getInstance());
        // Exiting through the JS bridge must clear the engine singleton once the main page is torn
        // down.
        bridge(page).reqExit();
        assertTrue(host.runUntil(() -> SDKManager.getInstance() == null, 5000));
    }
}
