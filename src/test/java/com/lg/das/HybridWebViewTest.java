/*
 * Robolectric tests of the HybridWebView activity. Each test starts it with a FUNCTION_NAME and
 * extras, then checks one of three things: the form posted to the server, the result intent it
 * finishes with, or the javascript it loads in reply to calls on the HybridApp bridge. setUp fixes
 * the server base, runs AsyncTasks inline, grants the phone-number permission, fills telephony
 * with known values and connects the USIM agent client, so every expected string can be written
 * out in full. PostingWebView is installed through @Config so the posts can be read back.
 */
package com.lg.das;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.priralio.standin.StandInServer;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = HybridWebViewTest.PostingWebView.class)
public class HybridWebViewTest {
    /**
     * Every expected post URL starts with the server base plus /das, as in HEAD +
     * "/login/lgidLoginView.do".
     */
    private static final String HEAD = StandInServer.BASE + "/das";
    /**
     * Shared tail of the posts that carry FIDO fields; in these tests both support flags are N,
     * and deviceId and fidoRt are empty.
     */
    private static final String FIDO4 = "&isSupportDv=N&isSupportFp=N&deviceId=&fidoRt=";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Robolectric's WebView drops postUrl; this one keeps the last post. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Null until the page posts; each post overwrites these fields, so only the last one is
         * kept.
         */
        String postedUrl;
        String postedBody;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The body is decoded as UTF-8 so tests can compare it with plain strings.
            postedBody = new String(postData, StandardCharsets.UTF_8);
        }
    }

    @Before
    public void setUp() {
        // Sets das.server to StandInServer.BASE, which HEAD is built from, and selects the REAL
        // target before any activity starts.
        System.setProperty("das.server", StandInServer.BASE);
        HybridWebView.SetServerTarget.Server("REAL");
        // AsyncTasks run on the calling thread, so their work is done when execute returns and no
        // test has to wait.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Granted for every test so the normal path passes the permission check;
        // deniedPhonePermissionGivesPermissionError revokes it again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS);
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // The expected strings below are built from these values: line number, carrier name, SIM
        // serial and IMEI.
        tm.setLine1Number("+821012345678");
        tm.setNetworkOperatorName("LG U+");
        tm.setSimSerialNumber("8982060000000000001");
        tm.setImei("356938035643809");
        // Clears the static client so each test connects a new one; idle() below lets queued
        // connect work finish.
        AuthenticatorUtil.mClient = null;
        AuthenticatorUtil.initTsmClient(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the activity under test with a FUNCTION_NAME and optional extras, and returns once
     * its first work has run.
     */
    private HybridWebView start(String function, String... extras) {
        Intent intent = new Intent(app, HybridWebView.class).putExtra("FUNCTION_NAME", function);
        // Extras come as key/value pairs, so extras[i] is a key and extras[i + 1] its value; an
        // odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() goes through create, start and resume, and idle() then runs what was posted, so
        // the first load or post has happened when this returns.
        HybridWebView activity = Robolectric.buildActivity(HybridWebView.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertPosted(HybridWebView activity, String url, String body) {
        // Shadow.extract returns the PostingWebView shadow installed by @Config, which gives
        // access to its recorded fields.
        PostingWebView web = Shadow.extract(activity.mWebView);
        assertEquals(url, web.postedUrl);
        assertEquals(body, web.postedBody);
    }

    /** The page calls a HybridApp method by name and argument count. */
    private static void page(HybridWebView activity, String name, Object... args) throws Exception {
        // Fetches the object registered under HybridApp, the same one the page's JavaScript calls.
        Object bridge = shadowOf(activity.mWebView).getJavascriptInterface("HybridApp");
        for (Method m : bridge.getClass().getMethods()) {
            // Matches on name and parameter count only, and the first match wins, so overloads
            // with the same count cannot be told apart.
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // Lets the reflective call go through even when the bridge class itself is not
                // public.
                m.setAccessible(true);
                m.invoke(bridge, args);
                // Idles the looper so any work the bridge method posts is done before the caller
                // asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Thrown when no method fits, for example when a test passes the wrong number of
        // arguments.
        throw new NoSuchMethodException(name);
    }

    private static Intent result(HybridWebView activity) {
        // Fails unless the activity has finished and set RESULT_OK; only then is the result intent
        // returned.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private static String lastJs(HybridWebView activity) {
        // Replies to the page go through loadUrl with a javascript: URL, so the last loaded URL is
        // the latest reply.
        return shadowOf(activity.mWebView).getLastLoadedUrl();
    }

    @Test
    public void idpwLoginPostsTheSnsFormAsTheDasConfigAndStoredUserSay() {
        // With LGT_SNS_YN set to Y in DAS_LIBRARY, IDPW_LOGIN is expected to post to the sns login
        // page.
        app.getSharedPreferences("DAS_LIBRARY", 0).edit().putString("LGT_SNS_YN", "Y").commit();
        // The stored user is kept Base64-encoded under loginResult; it must appear decoded as
        // oneidEmailAddr.
        app.getSharedPreferences("USER_INFO", 0).edit().putString("loginResult", CryptUtil.getBase64encode("kim@example.com")).commit();

        HybridWebView activity = start("IDPW_LOGIN", "SERVICE_CD", "A69", "USER_ID", "", "SERVICE_LOGIN_TYPE", "0000");

        assertPosted(activity, HEAD + "/sns/snsLogin/snsLoginView.do",
                "serviceCd=A69&oneidEmailAddr=kim@example.com&serviceLoginType=0000" + FIDO4 + "&lgtNetYn=");
    }

    @Test
    public void ctnLoginRequestPostsTheCtnAndTheUsimSerialOfTheAgent() {
        HybridWebView activity = start("CTN_LOGIN_REQUEST", "SERVICE_CD", "A69", "SERVICE_LOGIN_TYPE", "0000",
                "SERVICE_ITEM_CODE", "111", "VTID_USE_YN", "Y");

        // ctn is the line number from setUp in its 010 form, and usim is the SIM serial, read
        // through the agent client. SERVICE_ITEM_CODE and VTID_USE_YN pass straight into the body,
        // and eventCd stays empty.
        assertPosted(activity, HEAD + "/login/lgidCtnLoginView.do",
                "serviceCd=A69&oneidEmailAddr=&ctn=010012345678&usim=8982060000000000001&lgtType=Y&serviceLoginType=0000"
                        + "&eventCd=&serviceItemCode=111&vtidUseYn=Y" + FIDO4 + "&lgtNetYn=");
    }

    @Test
    public void lgidIdpwLoginPostsServiceAndLoginType() {
        HybridWebView activity = start("LGID_IDPW_LOGIN", "SERVICE_CD", "A69", "SERVICE_LOGIN_TYPE", "0000");

        // This function posts only the service code and login type, without the FIDO tail or
        // lgtNetYn.
        assertPosted(activity, HEAD + "/login/lgidLoginView.do", "serviceCd=A69&serviceLoginType=0000");
    }

    @Test
    public void fidoConfigPostsTheUserAndOneIdKey() {
        HybridWebView activity = start("FIDO_CONFIG", "SERVICE_CD", "A69", "USER_ID", "kim@example.com",
                "ONEID_KEY", "OID1", "SERVICE_LOGIN_TYPE", "0000");

        // USER_ID is posted as oneidEmailAddr and ONEID_KEY as oneidMbrNo, followed by the FIDO
        // tail.
        assertPosted(activity, HEAD + "/fido/fidoAuthManager.do",
                "serviceCd=A69&oneidEmailAddr=kim@example.com&oneidMbrNo=OID1&serviceLoginType=0000" + FIDO4);
    }

    @Test
    public void loginResultGivesTheLoginResponseAndRemembersTheUser() throws Exception {
        HybridWebView activity = start("IDPW_LOGIN", "SERVICE_CD", "A69");
        // The 15-argument loginResult. The third argument becomes SSO_KEY, the fifth is the user
        // id that gets stored, the twelfth is G00, and the last becomes LGID_CTN.
        page(activity, "loginResult", "00000", "ok", "SSO1", "1", "kim@example.com", "OID1", "SK1", "Kim", "Y",
                "20260101", "A69", "G00", "PW", "kim@lgid.example", "01012345678");

        Intent data = result(activity);
        assertEquals("LOGIN_RESPONSE", data.getStringExtra("RESULT"));
        assertEquals("SSO1", data.getStringExtra("SSO_KEY"));
        assertEquals("01012345678", data.getStringExtra("LGID_CTN"));
        // The remembered user id is stored Base64-encoded, so it is decoded before comparing.
        assertEquals("kim@example.com",
                CryptUtil.getBase64decode(app.getSharedPreferences("USER_INFO", 0).getString("loginResult", null)));

        // a G01 (easy) id is not remembered
        activity = start("IDPW_LOGIN", "SERVICE_CD", "A69");
        page(activity, "loginResult", "00000", "ok", "SSO2", "1", "lee", "OID2", "SK2", "Lee", "N", "", "A69", "G01");
        assertEquals("lee", result(activity).getStringExtra("USER_ID"));
        assertEquals("", app.getSharedPreferences("USER_INFO", 0).getString("loginResult", null));
    }

    @Test
    public void ctnLoginResponseGivesTheLoginCtnKeptFromAnEarlierLogin() throws Exception {
        HybridWebView activity = start("CTN_LOGIN_REQUEST", "SERVICE_CD", "A69");
        // The 20-argument ctnLoginResponse. The eighteenth argument, CTN, comes back as AUTH_TYPE,
        // and 010-1234-5678 comes back as REQ_LOGIN_CTN.
        page(activity, "ctnLoginResponse", "00000", "ok", "SSO1", "3", "kim", "OID1", "SK1", "Kim", "Y", "", "A69",
                "G00", "010-1234-5678", "N", "", "", "HASH", "CTN", "", "010-1234-5678");
        Intent data = result(activity);
        assertEquals("CTN_LOGIN_RESPONSE", data.getStringExtra("RESULT"));
        assertEquals("010-1234-5678", data.getStringExtra("REQ_LOGIN_CTN"));
        assertEquals("CTN", data.getStringExtra("AUTH_TYPE"));

        // no CTN now: the one kept from the last login is given
        activity = start("CTN_LOGIN_REQUEST", "SERVICE_CD", "A69");
        // The 17-argument form with the thirteenth argument empty. REQ_LOGIN_CTN still gives the
        // earlier 010-1234-5678, so the CTN outlives the first activity instance.
        page(activity, "ctnLoginResponse", "00000", "ok", "SSO2", "3", "kim", "OID1", "SK1", "Kim", "Y", "", "A69",
                "G00", "", "N", "", "", "HASH");
        assertEquals("010-1234-5678", result(activity).getStringExtra("REQ_LOGIN_CTN"));
    }

    @Test
    public void pageQueriesAreAnsweredThroughJavascript() throws Exception {
        // A known config entry, so the config-list reply is predictable: with this entry the reply
        // is OT_SNS_YN:N followed by ;;.
        app.getSharedPreferences("DAS_LIBRARY", 0).edit().putString("OT_SNS_YN", "N").commit();
        HybridWebView activity = start("IDPW_LOGIN", "SERVICE_CD", "A69");

        page(activity, "getLibraryVersion");
        // Each query is answered by loading a javascript: URL that calls the matching set…
        // function with the value.
        assertEquals("javascript:setLibraryVersion('3.0.2')", lastJs(activity));
        page(activity, "getDasLibraryConfigList");
        assertEquals("javascript:setDasLibraryConfigList('OT_SNS_YN:N;;')", lastJs(activity));
        page(activity, "getIMEI");
        // IMEI, CTN and USIM serial joined by |, all taken from the setUp telephony values.
        assertEquals("javascript:setIMEI('356938035643809|010012345678|8982060000000000001')", lastJs(activity));
        page(activity, "getTelecomInfo");
        // Here the number is 01012345678, a different form from the CTN inside the getIMEI reply,
        // and the carrier is the operator name set in setUp.
        assertEquals("javascript:setTelecomInfo('01012345678','LG U+')", lastJs(activity));
        page(activity, "getPasswordEncryption", "pw");
        // The expected value is recomputed with CryptUtil.base64_sha512 on the same argument
        // rather than written out.
        assertEquals("javascript:setPasswordEncryption('" + CryptUtil.base64_sha512("pw") + "')", lastJs(activity));
    }

    @Test
    public void webviewFinishAndBackClose() throws Exception {
        HybridWebView activity = start("LGID_IDPW_LOGIN", "SERVICE_CD", "A69");
        page(activity, "webviewFinish");
        // webviewFinish finishes with RESULT CLOSE and CLOSE_ST 1; result() can be called twice
        // because it only reads the activity's result.
        assertEquals("CLOSE", result(activity).getStringExtra("RESULT"));
        assertEquals("1", result(activity).getStringExtra("CLOSE_ST"));

        activity = start("LGID_IDPW_LOGIN", "SERVICE_CD", "A69");
        // Back with no popup open finishes the activity with the same CLOSE result.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CLOSE", result(activity).getStringExtra("RESULT"));
    }

    @Test
    public void backClosesThePopupWhileNoViewHasFocus() {
        HybridWebView activity = start("LGID_IDPW_LOGIN", "SERVICE_CD", "A69");
        // The Message carries a WebViewTransport, through which the chrome client hands back the
        // new popup WebView.
        Message open = Message.obtain(new Handler(Looper.getMainLooper()), 0, activity.mWebView.new WebViewTransport());
        // Asks for a popup the way a page would: not a dialog, opened by a user gesture.
        shadowOf(activity.mWebView).getWebChromeClient().onCreateWindow(activity.mWebView, false, true, open);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = (ViewGroup) activity.mWebView.getParent();
        // The popup is added beside the main WebView in the same parent, making two children.
        assertEquals(2, container.getChildCount());

        // Back removes the popup first and leaves the activity open.
        activity.onBackPressed();
        assertEquals(1, container.getChildCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deniedPhonePermissionGivesPermissionError() {
        // With the phone-number permission revoked, IDPW_LOGIN finishes at once with
        // PERMISSION_ERROR and names the missing permission.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_NUMBERS);

        HybridWebView activity = start("IDPW_LOGIN", "SERVICE_CD", "A69");

        Intent data = result(activity);
        assertEquals("PERMISSION_ERROR", data.getStringExtra("RESULT"));
        assertEquals(Manifest.permission.READ_PHONE_NUMBERS, data.getStringExtra("PERMISSION"));
    }

    @Test
    public void dasPagesStayInTheWebViewOthersAreLoaded() {
        HybridWebView activity = start("LGID_IDPW_LOGIN", "SERVICE_CD", "A69");
        android.webkit.WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();

        // false lets the WebView load pages under HEAD itself; true means the client took over the
        // URL.
        assertFalse(client.shouldOverrideUrlLoading(activity.mWebView, HEAD + "/login/lgidHome.do"));
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "https://other.example/page"));
    }

    @Test
    public void foreignPagesOpenInTheBrowserNotInTheBridgedView() {
        HybridWebView activity = start("LGID_IDPW_LOGIN", "SERVICE_CD", "A69");
        android.webkit.WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();

        // The assertions show this URL ends up loaded in the same WebView, as its last loaded URL.
        client.shouldOverrideUrlLoading(activity.mWebView, "https://auth.example/userweb/login");
        assertEquals("https://auth.example/userweb/login", lastJs(activity));
        // other.example does not change the WebView's last loaded URL; instead an activity is
        // started with this URL as its data.
        client.shouldOverrideUrlLoading(activity.mWebView, "https://other.example/page");
        assertEquals("https://auth.example/userweb/login", lastJs(activity));
        assertEquals("https://other.example/page", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
