package com.priralio.ucare.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.priralio.start.AppHost;
import com.priralio.ucare.WebAppBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Runs ActivityMain as the app starts it, with the host's part of the start (AppHost), quietly. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class MainPageTestBase {
    static final String BASE_URL = "http://127.0.0.1:18080/";
    static final String[] APP_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.GET_ACCOUNTS};
    protected AppHost host;
    protected Application app;

    @Before
    public void host() throws Exception {
        AppHost.settings();
        app = RuntimeEnvironment.getApplication();
        host = new AppHost();
        host.print = false;
        host.v3Installed(true);
    }

    /** Lets what the app left queued (e.g. the engine unload of a closed main page) finish. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main page with the app's permissions granted earlier: splash, page loaded, splash closed. */
    protected ActivityMain openMainPage() throws InterruptedException {
        return openMainPage(new Intent(app, ActivityMain.class));
    }

    protected ActivityMain openMainPage(Intent intent) throws InterruptedException {
        shadowOf(app).grantPermissions(APP_PERMISSIONS);
        final AppHost.Screen main = host.launch(intent, null, -1);
        assertTrue(host.runUntil(() -> host.loadedUrls.contains(BASE_URL) && host.find("ActivitySplash2") == null
                && host.screens.size() > 1, 20000));
        return (ActivityMain) main.activity;
    }

    protected static WebAppBridge bridge(ActivityMain page) {
        return (WebAppBridge) shadowOf(page.mWebView).getJavascriptInterface("android");
    }

    protected static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Runs the main thread until the WebView loaded the given URL. */
    protected void awaitUrl(final WebView webView, final String url) throws InterruptedException {
        assertTrue("expected " + url + " but was " + lastUrl(webView),
                host.runUntil(() -> url.equals(lastUrl(webView)), 10000));
    }
}
