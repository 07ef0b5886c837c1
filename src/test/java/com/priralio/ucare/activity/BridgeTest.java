/*
 * Drives the JavaScript interface named "android" on the main page's WebView by calling its Java
 * methods directly, as the page script would. Each answer is checked where it lands: a toast, a
 * started intent, or a javascript: URL loaded back into the WebView. Answers to the page come
 * through the main thread, so tests wait for them with awaitUrl instead of asserting at once.
 * File-chooser and camera flows are finished with receiveResult, so the activity's own result
 * handling delivers URIs to the chooser callback. Page setup and the AppHost that runs the main
 * thread come from MainPageTestBase.
 */
package com.priralio.ucare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;


import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/** The page's calls through the bridge `android`, each as the page makes it, and their answers to the page. */
public class BridgeTest extends MainPageTestBase {

    @Test
    public void toastsAndDial() throws Exception {
        ActivityMain page = openMainPage();
        // getTextOfLatestToast reads only the most recent toast, so each assertion must follow its
        // own call.
        bridge(page).toastLong("long");
        assertEquals("long", ShadowToast.getTextOfLatestToast());
        bridge(page).toastShort("short");
        assertEquals("short", ShadowToast.getTextOfLatestToast());
        // Dialing opens the dialer with ACTION_DIAL and passes the tel: URI unchanged.
        bridge(page).dial("tel:0212345678");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0212345678", dial.getDataString());
    }

    @Test
    public void myIpAddressAnswersTheWifiAddress() throws Exception {
        ActivityMain page = openMainPage();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers a connected Wi-Fi network; the address reported to the page comes from the
        // WifiInfo set next.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.0.23"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The empty argument is the page's call as it is made.
        bridge(page).getMyIpAddress("");
        awaitUrl(page.mWebView, "javascript:resDeviceIP('192.168.0.23')");
    }

    @Test
    public void myLocationAnswersTheDeviceLocationOrZero() throws Exception {
        ActivityMain page = openMainPage();
        // Permission is granted but no provider is enabled and no location is known, so the first
        // answer is 0, 0.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        bridge(page).getMyLocation("");
        awaitUrl(page.mWebView, "javascript:resLocation(0, 0)");

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5665);
        here.setLongitude(126.978);
        // With GPS enabled and a last known fix, the page receives the coordinates as given.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        bridge(page).getMyLocation("");
        awaitUrl(page.mWebView, "javascript:resLocation(37.5665, 126.978)");
    }

    @Test
    public void fileChooserGivesThePickedPictureToThePage() throws Exception {
        ActivityMain page = openMainPage();
        // A one-element holder, because the anonymous callback can only write through an
        // effectively final reference.
        final Uri[][] picked = new Uri[1][];
        shadowOf(page.mWebView).getWebChromeClient().onShowFileChooser(page.mWebView,
                new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        picked[0] = value;
                    }
                }, params(false));
        // With capture off in params(false), a chooser intent is started rather than the camera.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The URI in the result's data arrives as the first element of the callback's array.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, picked[0][0]);
    }

    @Test
    public void cameraTakesThePictureForTheOcrAndForThePagesFileChooserWhichHearsOfACancel() throws Exception {
        ActivityMain page = openMainPage();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registers an app that handles ACTION_IMAGE_CAPTURE, so the capture intent has a target
        // to resolve to.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        bridge(page).captureOCRbyNormal(true);
        Intent capture = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to a URI from the app's FileProvider authority, not to a raw file
        // path.
        assertEquals("com.priralio.ucare.fileprovider", output.getAuthority());

        final Uri[][] taken = new Uri[1][];
        shadowOf(page.mWebView).getWebChromeClient().onShowFileChooser(page.mWebView,
                new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        taken[0] = value;
                    }
                }, params(true));
        // With capture on in params(true), the chooser request starts the camera directly.
        capture = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A non-null marker, so the null assertion proves the callback ran with null on cancel
        // instead of never running.
        taken[0] = new Uri[0];
        shadowOf(page).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(taken[0]);
    }

    @Test
    public void subPageClosesWithTheCommandTheOpenerRuns() throws Exception {
        ActivityMain page = openMainPage();
        bridge(page).callNewPage(BASE_URL + "sub", true);
        // Waits for both the sub-page screen and its URL load, since closePage needs a loaded
        // WebViewActivity.
        assertTrue(host.runUntil(() -> host.find("WebViewActivity") != null
                && host.loadedUrls.contains(BASE_URL + "sub"), 10000));
        WebViewActivity sub = (WebViewActivity) host.find("WebViewActivity").activity;
        // The first argument names the opener's JavaScript function; the rest become its quoted
        // string arguments in the main page.
        bridge(sub).closePage("resSub", "00", "detail", "key", "token");
        awaitUrl(page.mWebView, "javascript:resSub('00', 'detail', 'key', 'token')");
    }

    @Test
    public void historyReloadAndLoadUrl() throws Exception {
        ActivityMain page = openMainPage();
        bridge(page).clearWebviewHistory();
        // Clearing history takes effect at the next visited-history update, which the test fires
        // by hand.
        shadowOf(page.mWebView).getWebViewClient().doUpdateVisitedHistory(page.mWebView, BASE_URL + "next", false);
        assertTrue(shadowOf(page.mWebView).wasClearHistoryCalled());
        bridge(page).reloadWebView();
        // The reload runs later on the main thread, so the test waits for the reload count.
        host.runUntil(() -> shadowOf(page.mWebView).getReloadInvocations() == 1, 5000);
        assertEquals(1, shadowOf(page.mWebView).getReloadInvocations());
        bridge(page).loadUrl(BASE_URL + "other");
        awaitUrl(page.mWebView, BASE_URL + "other");
    }

    @Test
    public void reqExitFinishes() throws Exception {
        ActivityMain page = openMainPage();
        bridge(page).reqExit();
        assertTrue(page.isFinishing());
    }

    @Test
    public void callNativeOpensTheAppOrItsMarketPage() throws Exception {
        ActivityMain page = openMainPage();
        bridge(page).callNativeUri("intent://run#Intent;scheme=other;package=com.example.other;end");
        // The package is not installed, so the page is told false and its market page is opened;
        // host.outside records intents that leave the app.
        awaitUrl(page.mWebView, "javascript:onResultCallNative(false)");
        assertEquals("market://details?id=com.example.other", host.outside.get(0).getDataString());

        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // Once the package is installed, the same URI answers true and launches an intent aimed at
        // that package.
        shadowOf(app.getPackageManager()).installPackage(other);
        bridge(page).callNativeUri("intent://run#Intent;scheme=other;package=com.example.other;end");
        awaitUrl(page.mWebView, "javascript:onResultCallNative(true)");
        assertEquals("com.example.other", host.outside.get(1).getPackage());

        // Opening by package name falls back to the market page the same way when the package is
        // absent.
        bridge(page).callNativePackageName("com.example.none");
        awaitUrl(page.mWebView, "javascript:onResultCallNative(false)");
        assertEquals("market://details?id=com.example.none", host.outside.get(2).getDataString());
    }

    /**
     * A minimal FileChooserParams with mode and accept types fixed to multiple images; only the
     * capture flag varies between tests.
     */
    private static WebChromeClient.FileChooserParams params(final boolean capture) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN_MULTIPLE; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return capture; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }
}
