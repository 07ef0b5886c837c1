/*
 * Runs the FIDO library's jobs (member check, registration, authentication, main type,
 * deregistration, reset, clear) through the Fido singleton against the relying-party route on
 * StandInServer, with SoftKeyStore as key storage. setUp starts the server, points the fido.url
 * property at it, fixes ANDROID_ID and installs a FidoSetting; tearDown removes the maintenance
 * flag and clears the singleton so each test starts over. Asynchronous jobs go through await,
 * which hands in a listener and polls the main looper until a result arrives. The authenticator
 * side is played by ui, which starts authenticating as soon as it is shown and answers PIN
 * requests from the pin field. Most tests call checkSupportDevice and then checkInfo first, since
 * the other jobs are refused without a checked device and a known member.
 */
package com.priralio.fido.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.priralio.fido.api.param.ApiResponse;
import com.priralio.fido.api.param.request.ReqAuthenticate;
import com.priralio.fido.api.param.request.ReqCheckInfo;
import com.priralio.fido.api.param.request.ReqDeregister;
import com.priralio.fido.api.param.request.ReqRegister;
import com.priralio.fido.api.param.request.ReqSetMainAuthenticatorType;
import com.priralio.fido.api.param.response.ResAuthenticate;
import com.priralio.fido.api.param.response.ResCheckInfo;
import com.priralio.fido.authenticator.AbsAuthenticator;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.authenticator.ExternAuthenticatorInterface;
import com.priralio.fido.authenticator.MessageCode;
import com.priralio.fido.network.NetworkManager;
import com.priralio.fido.network.OSType;
import com.priralio.standin.SoftKeyStore;
import com.priralio.standin.StandInServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

/** The FIDO library's jobs through Fido.getInstance() against the stand-in relying party, PIN authenticator. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FidoJobsTest {

    private Application app;
    private Fido fido;
    /**
     * The PIN handed to every getPin request; a test changes it to force a mismatch.
     */
    private String pin = "1234";
    /**
     * Message codes the authenticator reported through onMessage, in arrival order.
     */
    private final List<MessageCode> messages = new ArrayList<>();

    /** The app's part: starts the authenticator when shown, answers the PIN, cancels after a mismatch. */
    private final ExternAuthenticatorInterface ui = new ExternAuthenticatorInterface() {
        // The last authenticator passed to show, kept so onMessage can stop it.
        AbsAuthenticator shown;

        public void show(AuthenticatorType type, AbsAuthenticator authenticator) {
            shown = authenticator;
            // Starts at once, with no user input.
            authenticator.startAuthenticate();
        }

        public void dismiss(AuthenticatorType type) {
        }

        public void onMessage(AuthenticatorType type, MessageCode messageCode) {
            messages.add(messageCode);
            // Stopping after any message ends the attempt, which the wrong-PIN test sees as
            // CANCELED.
            shown.stopAuthenticate(true);
        }

        public void getPin(Handler handler, int what) {
            // Sends the PIN as the message object with the requested what code to the handler the
            // authenticator supplied.
            Message.obtain(handler, what, pin).sendToTarget();
        }
    };

    @Before
    public void setUp() throws Exception {
        // The server is started before fido.url points at it.
        StandInServer.start();
        System.setProperty("fido.url", StandInServer.BASE + "/fidosdk_rp");
        // Installed for every test; installing it again mid-test, as the first test does, leaves
        // the stored user unreadable.
        SoftKeyStore.install();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        fido = Fido.getInstance();
        // Partner code, OS type and version and device model form the setting the jobs read from
        // the singleton.
        BaseFido.FidoSetting setting = new BaseFido.FidoSetting();
        setting.setFidoSdkPartnerCode("PARTNER01");
        setting.setOsType(OSType.ANDROID);
        setting.setOsVersion("15");
        setting.setDeviceModel("robolectric");
        fido.setFidoSetting(setting);
    }

    @After
    public void tearDown() {
        // Removes the flag serverMaintenanceIsReported sets, so later tests get normal answers.
        System.clearProperty("standin.fido.maintenance");
        // clear() drops the setting (resetInfoAndClear sees getFidoSetting return null
        // afterwards), so the next setUp starts from a reset singleton.
        fido.clear();
    }

    /**
     * Passes the job a listener that collects results, then polls up to 1000 times 10 ms, about 10
     * s, idling the main looper each pass. If nothing arrived, results.get(0) throws
     * IndexOutOfBoundsException and fails the test.
     */
    private <T extends ApiResponse> Result<T> await(Consumer<FidoListener<T>> job) {
        List<Result<T>> results = new ArrayList<>();
        job.accept((requestCode, result) -> results.add(result));
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            sleepIdle();
        }
        return results.get(0);
    }

    private static void sleepIdle() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Rethrown unchecked so sleepIdle can be called inside lambdas.
            throw new RuntimeException(e);
        }
        // Idling after the sleep runs main-looper callbacks that background work posted meanwhile.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up the member by service code, user id and a fixed phone number; each job type uses
     * its own request code, which the listener ignores.
     */
    private Result<ResCheckInfo> checkInfo(String userId) throws InterruptedException {
        ReqCheckInfo req = new ReqCheckInfo();
        req.setPartnerServiceCode("SVC01");
        req.setPartnerUserId(userId);
        req.setCtn("01000000000");
        return await(l -> fido.checkInfo(app, 1, req, l));
    }

    /**
     * Registers the PIN authenticator with ui handling its UI; only the result code is returned.
     */
    private ResultCode register() throws InterruptedException {
        ReqRegister req = new ReqRegister();
        req.setAuthenticatorType(AuthenticatorType.PIN);
        req.setExternAuthenticatorInterface(ui);
        return await(l -> fido.register(app, 2, req, l)).getResultCode();
    }

    private Result<ResAuthenticate> authenticate() throws InterruptedException {
        ReqAuthenticate req = new ReqAuthenticate();
        req.setAuthenticatorType(AuthenticatorType.PIN);
        req.setExternAuthenticatorInterface(ui);
        return await(l -> fido.authenticate(app, 3, req, l));
    }

    /**
     * Unlike register and authenticate, sets no authenticator interface.
     */
    private ResultCode deRegister() throws InterruptedException {
        ReqDeregister req = new ReqDeregister();
        req.setAuthenticatorType(AuthenticatorType.PIN);
        return await(l -> fido.deRegister(app, 4, req, l)).getResultCode();
    }

    /**
     * Member lookup of an unknown user joins it; the next lookup finds the same user. When the stored
     * user can no longer be read, a nested resetInfo (on the same lock) and a new join follow.
     */
    @Test
    public void checkInfoJoinsAnUnknownMemberThenFindsIt() throws Exception {
        // Before checkSupportDevice, checkInfo ends with ERROR_UNSUPPORTED_DEVICE; the support
        // check then lists PIN.
        assertEquals(ResultCode.ERROR_UNSUPPORTED_DEVICE, checkInfo("u-" + UUID.randomUUID()).getResultCode());
        assertTrue(fido.checkSupportDevice(app).getApiResponse().getSupportAuthenticatorTypes().contains(AuthenticatorType.PIN));
        String userId = "u-" + UUID.randomUUID();

        // The first lookup of a new user id joins it; the second finds it and returns the same SDK
        // user id.
        Result<ResCheckInfo> joined = checkInfo(userId);
        Result<ResCheckInfo> found = checkInfo(userId);

        assertEquals(ResultCode.SUCCESS, joined.getResultCode());
        assertEquals(ResultCode.SUCCESS, found.getResultCode());
        assertEquals(joined.getApiResponse().getSdkUserId(), found.getApiResponse().getSdkUserId());
        // Reinstalling SoftKeyStore makes the stored user unreadable, so the next lookup goes
        // through the nested reset and a new join, giving a different SDK user id.
        SoftKeyStore.install();
        Result<ResCheckInfo> rejoined = checkInfo(userId);
        assertEquals(ResultCode.SUCCESS, rejoined.getResultCode());
        assertNotEquals(joined.getApiResponse().getSdkUserId(), rejoined.getApiResponse().getSdkUserId());
    }

    /** Device id and surrogate key need no server; the key needs the user info checkInfo brings. */
    @Test
    public void surrogateKeyIsDeviceIdPlusSdkUser() throws Exception {
        fido.checkSupportDevice(app);
        // Without checkInfo there is no SDK user, so getSurrogateKey is refused.
        assertEquals(ResultCode.ERROR_INVALID_SDK_USER_INFO, fido.getSurrogateKey(app).getResultCode());
        ResCheckInfo info = checkInfo("u-" + UUID.randomUUID()).getApiResponse();

        String deviceId = fido.getDeviceId(app).getApiResponse().getDeviceId();

        // The key is plain concatenation: device id "D" and SDK user id "S" give
        // "DScom.priralio.fido".
        assertEquals(deviceId + info.getSdkUserId() + "com.priralio.fido", fido.getSurrogateKey(app).getApiResponse().getSurrogateKey());
    }

    /** Register, authenticate (token), main type, deregister: then authenticate is refused. */
    @Test
    public void pinRegistersAuthenticatesAndDeregisters() throws Exception {
        fido.checkSupportDevice(app);
        String userId = "u-" + UUID.randomUUID();
        checkInfo(userId);

        // Authentication only succeeds after registration and returns a non-empty token.
        assertEquals(ResultCode.SUCCESS, register());
        Result<ResAuthenticate> auth = authenticate();
        assertEquals(ResultCode.SUCCESS, auth.getResultCode());
        assertFalse(auth.getApiResponse().getAuthToken().isEmpty());

        ReqSetMainAuthenticatorType main = new ReqSetMainAuthenticatorType();
        main.setAuthenticatorType(AuthenticatorType.PIN);
        assertEquals(ResultCode.SUCCESS, await(l -> fido.setMainAuthenticatorType(app, 5, main, l)).getResultCode());
        // A later lookup reports PIN both as the main type and first in the registered types.
        ResCheckInfo info = checkInfo(userId).getApiResponse();
        assertEquals(AuthenticatorType.PIN, info.getMainAuthenticatorType());
        assertEquals(AuthenticatorType.PIN, info.getRegisteredAuthenticatorTypes().get(0));

        assertEquals(ResultCode.SUCCESS, deRegister());
        assertEquals("", app.getSharedPreferences("com.priralio.fido.memory.sharedpref", 0).getString("pin_app_id", ""));   // app ID cleared with the key
        assertEquals(ResultCode.NETWORK_API_ERROR, deRegister());   // the server no longer knows the key
        assertEquals(ResultCode.NETWORK_API_ERROR, authenticate().getResultCode());
    }

    /** A wrong PIN is reported to the UI, which cancels; without registration nothing is signed. */
    @Test
    public void authenticateRefusesWrongPinAndMissingRegistration() throws Exception {
        fido.checkSupportDevice(app);
        checkInfo("u-" + UUID.randomUUID());
        // The member is known but nothing is registered yet.
        assertEquals(ResultCode.NETWORK_API_ERROR, authenticate().getResultCode());   // not registered
        assertEquals(ResultCode.SUCCESS, register());

        // Later getPin answers give the wrong PIN; ui stops the authenticator on the mismatch
        // message, so the job ends CANCELED and the first message is ACQUIRED_PIN_MISMATCH.
        pin = "9999";
        assertEquals(ResultCode.CANCELED, authenticate().getResultCode());
        assertEquals(MessageCode.ACQUIRED_PIN_MISMATCH, messages.get(0));
    }

    /** resetInfo drops the user locally and on the server; clear() drops the whole setup. */
    @Test
    public void resetInfoAndClear() throws Exception {
        fido.checkSupportDevice(app);
        checkInfo("u-" + UUID.randomUUID());
        assertEquals(ResultCode.SUCCESS, register());

        // The explicit type argument tells await which response type resetInfo's listener carries.
        assertEquals(ResultCode.SUCCESS, this.<ApiResponse>await(l -> fido.resetInfo(app, 6, l)).getResultCode());
        // After the reset, getSurrogateKey is refused just as when checkInfo never ran.
        assertEquals(ResultCode.ERROR_INVALID_SDK_USER_INFO, fido.getSurrogateKey(app).getResultCode());

        fido.clear();
        // The instance returned after clear() has no setting, so getDeviceId is refused with
        // ERROR_INVALID_FIDO_SETTINGS.
        fido = Fido.getInstance();
        assertNull(fido.getFidoSetting());
        assertEquals(ResultCode.ERROR_INVALID_FIDO_SETTINGS, fido.getDeviceId(app).getResultCode());
    }

    /** Before checkSupportDevice the gate gives no device id: the setting's id stays unset instead of throwing. */
    @Test
    public void settingDeviceIdBeforeSupportCheckStaysUnset() {
        // A new setting with no prior support check returns null for the device id.
        assertNull(new BaseFido.FidoSetting().getDeviceId(app));
    }

    /** The same object set up again after clear() discovers again: register ends with a result instead of throwing. */
    @Test
    public void sameObjectSetUpAgainAfterClearRegisters() throws Exception {
        // Reuses the very setting object from setUp across clear().
        BaseFido.FidoSetting setting = fido.getFidoSetting();
        fido.clear();
        fido.setFidoSetting(setting);
        fido.checkSupportDevice(app);

        // Checks only that register ends with some result code, not which.
        assertNotNull(register());
    }

    /** BIOMETRIC_PROMPT runs under the biometric shadows up to the prompt; the user's cancel ends it. */
    @Test
    public void biometricPromptRegistrationCancelledByUser() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        assertTrue(fido.checkSupportDevice(app).getApiResponse().getSupportAuthenticatorTypes().contains(AuthenticatorType.BIOMETRIC_PROMPT));
        checkInfo("u-" + UUID.randomUUID());
        ReqRegister req = new ReqRegister();
        req.setAuthenticatorType(AuthenticatorType.BIOMETRIC_PROMPT);
        req.setExternAuthenticatorInterface(ui);

        // The lambda starts registration, waits up to 500 times 10 ms for the prompt to appear,
        // then cancels it as the user would; await collects the result afterwards.
        Result<ApiResponse> result = this.<ApiResponse>await(l -> {
            fido.register(app, 7, req, l);
            for (int i = 0; i < 500 && ShadowBiometricPrompt.getCurrentPrompt() == null; i++) {
                sleepIdle();
            }
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled");
        });

        // The user's cancel error ends the job with USER_CANCELED.
        assertEquals(ResultCode.USER_CANCELED, result.getResultCode());
    }

    /** A request the network layer cannot send (its delegate cleared) ends the job instead of keeping the lock. */
    @Test
    public void unsentRequestEndsTheJob() throws Exception {
        fido.checkSupportDevice(app);
        // Clearing the network layer's delegate leaves the request unsendable; the job must still
        // end, with NETWORK_ERROR.
        NetworkManager.getInstance().internalClear();

        assertEquals(ResultCode.NETWORK_ERROR, checkInfo("u-" + UUID.randomUUID()).getResultCode());
    }

    /** A response body cut short while being read ends the job with a network error. */
    @Test
    public void truncatedResponseBodyEndsTheJob() throws Exception {
        fido.checkSupportDevice(app);
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            // Declares a 100-byte body but writes far fewer bytes before closing, so the client's
            // read hits the end early.
            ex.sendResponseHeaders(200, 100);
            ex.getResponseBody().write("{\"statusCode\":".getBytes());
            ex.close();
        });
        server.start();
        // Points this test's jobs at the local server; setUp sets fido.url again for the next
        // test.
        System.setProperty("fido.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/fidosdk_rp");
        try {
            assertEquals(ResultCode.NETWORK_ERROR, checkInfo("u-" + UUID.randomUUID()).getResultCode());
        } finally {
            // Stopped in finally so the port is freed even when the assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void serverMaintenanceIsReported() throws Exception {
        fido.checkSupportDevice(app);
        // The property makes StandInServer answer as under maintenance; tearDown removes it.
        System.setProperty("standin.fido.maintenance", "true");

        assertEquals(ResultCode.NETWORK_SERVER_MAINTENANCE, checkInfo("u-" + UUID.randomUUID()).getResultCode());
    }
}
