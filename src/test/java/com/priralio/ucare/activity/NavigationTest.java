/*
 * Checks how ActivityMain routes deep links, Back presses and links the page opens. Deep links
 * reach the page as onInitialParams calls, whether they arrive by newIntent on a running page or
 * in the launch intent once the page has loaded. Link routing calls
 * WebViewClient.shouldOverrideUrlLoading directly. Each link tested returns true and is either
 * loaded in the WebView or sent out as a started activity.
 */
package com.priralio.ucare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Deep links, Back on the main page and on a sub-page, and the routing of the links the page opens. */
public class NavigationTest extends MainPageTestBase {

    @Test
    public void deepLinkReachesThePage() throws Exception {
        ActivityMain page = openMainPage();
        // Delivered as a new intent to the running activity, through its controller.
        host.find("ActivityMain").controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ldc://open?menu=claim")));
        awaitUrl(page.mWebView, "javascript:onInitialParams('ldc://open?menu=claim')");
    }

    @Test
    public void linkThatStartedTheAppReachesThePageOnceLoaded() throws Exception {
        // The link rides on the launch intent and reaches the page only after it has loaded, so
        // the test waits for it.
        ActivityMain page = openMainPage(new Intent(Intent.ACTION_VIEW, Uri.parse("ldc://claim/new?policy=UC-77&step=1"), app, ActivityMain.class));
        awaitUrl(page.mWebView, "javascript:onInitialParams('ldc://claim/new?policy=UC-77&step=1')");
    }

    @Test
    public void backGoesBackInThePageElseTwicePressedExits() throws Exception {
        ActivityMain page = openMainPage();
        // When the WebView has history, Back is handed to the page's goBack() instead of the
        // activity.
        shadowOf(page.mWebView).setCanGoBack(true);
        page.onBackPressed();
        awaitUrl(page.mWebView, "javascript:goBack()");

        shadowOf(page.mWebView).setCanGoBack(false);
        // The first press without history only shows the toast; the second press within the exit
        // window finishes.
        page.onBackPressed();
        assertEquals("Press Back again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backOnASubPageAsksTheOpenerPage() throws Exception {
        ActivityMain page = openMainPage();
        bridge(page).callNewPage(BASE_URL + "sub", true);
        assertTrue(host.runUntil(() -> host.find("WebViewActivity") != null, 10000));
        host.find("WebViewActivity").activity.onBackPressed();
        // The question goes to the main page's WebView, not to the sub-page's.
        awaitUrl(page.mWebView, "javascript:resPgBackInfo()");
    }

    @Test
    public void webLinksLoadInPlaceAndAppSchemesOpenTheAppOrItsMarketPage() throws Exception {
        ActivityMain page = openMainPage();
        WebViewClient client = shadowOf(page.mWebView).getWebViewClient();
        // http links load in the same WebView, and true means the WebView did not handle them
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, BASE_URL + "terms"));
        assertEquals(BASE_URL + "terms", lastUrl(page.mWebView));
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, BASE_URL + "v3mobile.apk")); // plain http: no download
        assertEquals(BASE_URL + "v3mobile.apk", lastUrl(page.mWebView));

        // A market link leaves the app as a started activity.
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, "market://details?id=com.example.card"));
        assertEquals("market://details?id=com.example.card", shadowOf(app).getNextStartedActivity().getDataString());

        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, "paypin://pay?order=1"));
        // Without the app, its market page is opened; startsWith allows for more text after the
        // package id.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("market://details?id=com.skp.android.paypin"));

        PackageInfo paypin = new PackageInfo();
        paypin.packageName = "com.skp.android.paypin";
        shadowOf(app.getPackageManager()).installPackage(paypin);
        // Once the package is installed, the scheme link itself is started.
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, "paypin://pay?order=1"));
        assertEquals("paypin://pay?order=1", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
