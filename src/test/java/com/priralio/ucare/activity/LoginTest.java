package com.priralio.ucare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lg.das.HybridWebView;
import com.priralio.standin.DasRoutes;
import com.priralio.ucare.AccountPrefs;
import com.priralio.ucare.CryptoUtils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * The login jobs: each starts the DAS screen (HybridWebView) with its FUNCTION_NAME; the test plays that
 * screen's result. RT 00000 stores the credentials encrypted and answers the page; loginAuto signs in again
 * with them against the stand-in DAS server; logoutDas clears them.
 */
public class LoginTest extends MainPageTestBase {

    @Test
    public void loginIdPwdStoresTheCredentialsEncryptedAndAnswersThePage() throws Exception {
        ActivityMain page = openMainPage();
        bridge(page).loginIDPWD("");
        Intent das = started("IDPW_LOGIN");
        // Starting the ID/password login already records OT_SNS_YN "N", before the DAS screen
        // answers.
        assertEquals("N", app.getSharedPreferences(AccountPrefs.DAS_LIBRARY, Context.MODE_PRIVATE).getString("OT_SNS_YN", null));

        shadowOf(page).receiveResult(das, Activity.RESULT_OK, result("LOGIN_RESPONSE", "1"));
        // The page's arguments follow a fixed extra order: RT, RT_MSG, SSO_KEY, LOGIN_TYPE,
        // USER_ID, ONEID_KEY, SERVICE_KEY, NAME, LGT_TYPE, PW_UPDATE_DT, TOS_SERVICE_CD, ID_TYPE.
        awaitUrl(page.mWebView, "javascript:resLoginResponse('00000', 'ok', 'SSO-1', '1', 'kim@example.com', 'OID1', "
                + "'SK', 'Kim', 'L', '20240101', 'TOS', 'ID')");
        // The stored values are ciphertext; decrypting them gives back the plain extras.
        assertEquals("kim@example.com", decrypt(prefs(AccountPrefs.AUTO_ACCOUNT).getString("USER_ID", null)));
        assertEquals("SSO-1", decrypt(prefs(AccountPrefs.AUTO_ACCOUNT).getString("SSO_KEY", null)));
        assertEquals("OID1", decrypt(AccountPrefs.getOneIdKey(app)));
    }

    @Test
    public void loginCtnAnswersResCtnLoginResponse() throws Exception {
        ActivityMain page = openMainPage();
        bridge(page).loginCTN("");
        Intent das = started("CTN_LOGIN_REQUEST");
        // Only the CTN request carries VTID_USE_YN "Y".
        assertEquals("Y", das.getStringExtra("VTID_USE_YN"));

        shadowOf(page).receiveResult(das, Activity.RESULT_OK, result("CTN_LOGIN_RESPONSE", "2"));
        // The six trailing fields are absent from the result and reach the page as the text
        // 'null'.
        awaitUrl(page.mWebView, "javascript:resCtnLoginResponse('00000', 'ok', 'SSO-1', '2', 'kim@example.com', 'OID1', "
                + "'SK', 'Kim', 'L', '20240101', 'TOS', 'ID', 'null', 'null', 'null', 'null', 'null', 'null')");
        // A CTN login stores the user id as the easy account.
        assertEquals("kim@example.com", decrypt(AccountPrefs.getEasyAccount(app)));
    }

    @Test
    public void myLgIdLoginAnswersResMyLGIDLoginResponse() throws Exception {
        ActivityMain page = openMainPage();
        bridge(page).lgidLoginIdPwd("");
        Intent das = started("LGID_IDPW_LOGIN");

        // The added AUTH_TYPE becomes the thirteenth argument; the two fields after it were not
        // set and appear as 'null'.
        shadowOf(page).receiveResult(das, Activity.RESULT_OK, result("LOGIN_RESPONSE", "3").putExtra("AUTH_TYPE", "LGID"));
        awaitUrl(page.mWebView, "javascript:resMyLGIDLoginResponse('00000', 'ok', 'SSO-1', '3', 'kim@example.com', 'OID1', "
                + "'SK', 'Kim', 'L', '20240101', 'TOS', 'ID', 'LGID', 'null', 'null')");
    }

    @Test
    public void configFidoWithoutAStoredUserAnswersFalse() throws Exception {
        ActivityMain page = openMainPage();
        bridge(page).configFido("");
        // With no stored user, the page is answered false directly.
        awaitUrl(page.mWebView, "javascript:onResultConfigFido(false)");
    }

    @Test
    public void afterLoginAndLoginAutoConfigFidoStartsWithThePlainUserAndMemberNumber() throws Exception {
        ActivityMain page = openMainPage();
        bridge(page).loginIDPWD("");
        shadowOf(page).receiveResult(started("IDPW_LOGIN"), Activity.RESULT_OK, result("LOGIN_RESPONSE", "1"));
        DasRoutes.addSsoKey("kim@example.com", "SSO-1", System.currentTimeMillis() + 60_000, new HashMap<>());

        bridge(page).loginAuto("");
        // An automatic login answers with login type '2', unlike the '1' of the login above.
        assertEquals(true, host.runUntil(() -> lastUrl(page.mWebView).contains("'SSO-1', '2', 'kim@example.com'"), 10000));
        bridge(page).configFido("");
        Intent das = started("FIDO_CONFIG");
        // The extras are plain text: the stored ciphertext is decrypted before configFido starts
        // the DAS screen.
        assertEquals("kim@example.com", das.getStringExtra("USER_ID"));
        assertEquals("OID1", das.getStringExtra("ONEID_KEY"));
    }

    @Test
    public void loginAutoSignsInAgainWithTheStoredKeyAndLogoutClearsIt() throws Exception {
        ActivityMain page = openMainPage();
        Map<String, String> user = new HashMap<>();
        user.put("ONEID_KEY", "OID9");
        user.put("NAME", "Lee");
        // The user map supplies the ONEID_KEY and NAME that the server returns for this key.
        DasRoutes.addSsoKey("lee@example.com", "SSO-9", System.currentTimeMillis() + 60_000, user);
        // Stores the account encrypted, as a login would, without going through the DAS screen.
        AccountPrefs.saveAutoAccount(app, CryptoUtils.encryptAes("lee@example.com", ActivityMain.kkValue),
                CryptoUtils.encryptAes("SSO-9", ActivityMain.kkValue));

        bridge(page).loginAuto("");
        assertEquals(true, host.runUntil(() -> lastUrl(page.mWebView).startsWith("javascript:resLoginResponse('00000', "), 10000));
        assertEquals(true, lastUrl(page.mWebView).contains("'SSO-9', '2', 'lee@example.com', 'OID9'"));

        bridge(page).logoutDas("");
        // Logout clears all three account stores, not only the automatic one.
        assertNull(AccountPrefs.getAutoAccount(app).get("USER_ID"));
        assertNull(AccountPrefs.getEasyAccount(app));
        assertNull(AccountPrefs.getNormalAccount(app).get("USER_ID"));
    }

    /** The DAS screen the page's call started, taken before the host would start it. */
    private Intent started(String functionName) {
        // Takes the next started activity and checks its component, FUNCTION_NAME and SERVICE_CD
        // "A69".
        Intent das = shadowOf(app).getNextStartedActivity();
        assertEquals(HybridWebView.class.getName(), das.getComponent().getClassName());
        assertEquals(functionName, das.getStringExtra("FUNCTION_NAME"));
        assertEquals("A69", das.getStringExtra("SERVICE_CD"));
        return das;
    }

    private static Intent result(String kind, String loginType) {
        // RT "00000" marks success. Every other extra is fixed, so expected answers differ only by
        // RESULT kind and LOGIN_TYPE.
        return new Intent().putExtra("RESULT", kind).putExtra("RT", "00000").putExtra("RT_MSG", "ok")
                .putExtra("SSO_KEY", "SSO-1").putExtra("LOGIN_TYPE", loginType).putExtra("USER_ID", "kim@example.com")
                .putExtra("ONEID_KEY", "OID1").putExtra("SERVICE_KEY", "SK").putExtra("NAME", "Kim")
                .putExtra("LGT_TYPE", "L").putExtra("PW_UPDATE_DT", "20240101").putExtra("TOS_SERVICE_CD", "TOS")
                .putExtra("ID_TYPE", "ID");
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Uses the activity's own key, so a value encrypted by the app decrypts back to what it
     * stored.
     */
    private static String decrypt(String value) throws Exception {
        return CryptoUtils.decryptAes(value, ActivityMain.kkValue);
    }
}
