package com.priralio.fido.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.google.gson.Gson;
import com.priralio.fido.api.BaseFido;
import com.priralio.fido.api.Fido;
import com.priralio.fido.api.FidoListener;
import com.priralio.fido.api.Result;
import com.priralio.fido.api.param.ApiResponse;
import com.priralio.fido.api.param.request.ReqAuthenticate;
import com.priralio.fido.api.param.request.ReqCheckInfo;
import com.priralio.fido.api.param.request.ReqDeregister;
import com.priralio.fido.api.param.request.ReqRegister;
import com.priralio.fido.api.param.request.ReqSetMainAuthenticatorType;
import com.priralio.fido.authenticator.AbsAuthenticator;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.authenticator.ExternAuthenticatorInterface;
import com.priralio.fido.authenticator.MessageCode;
import com.priralio.fido.network.DeviceType;
import com.priralio.fido.network.MobileVendor;
import com.priralio.fido.network.NetworkType;
import com.priralio.fido.network.OSType;
import com.priralio.standin.SoftKeyStore;
import com.priralio.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * The FIDO library's example: the caller's part (FidoSetting, a PIN prompt) and every job, against
 * the stand-in relying party. Run: mvn -q test -Dtest=FidoExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FidoExample {

    /**
     * Every getPin request is answered with this same value.
     */
    private static final String PIN = "1234";

    /** The app's PIN prompt: it starts the authenticator when shown and answers with the PIN. */
    private final ExternAuthenticatorInterface pinPrompt = new ExternAuthenticatorInterface() {
        // Starting the authenticator as soon as it is shown means no user action is needed.
        public void show(AuthenticatorType type, AbsAuthenticator authenticator) {
            authenticator.startAuthenticate();
        }

        public void dismiss(AuthenticatorType type) {
        }

        public void onMessage(AuthenticatorType type, MessageCode messageCode) {
            System.out.println("  message: " + messageCode);
        }

        public void getPin(Handler handler, int what) {
            // The PIN goes back as the message's obj with the caller's what code; it is handled
            // when that handler's looper runs, which for the main looper happens in await's idle
            // loop.
            Message.obtain(handler, what, PIN).sendToTarget();
        }
    };

    @Test
    public void run() throws Exception {
        // The host's part: the stand-in server, a key store, the granted permissions and a device id.
        StandInServer.start();
        System.setProperty("fido.url", System.getProperty("fido.url", StandInServer.BASE + "/fidosdk_rp"));
        SoftKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // A fixed ANDROID_ID gives every run the same secure-settings value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e13");

        Fido fido = Fido.getInstance();
        BaseFido.FidoSetting setting = new BaseFido.FidoSetting();
        setting.setFidoSdkPartnerCode("PARTNER01");
        setting.setDeviceType(DeviceType.PHONE);
        setting.setOsType(OSType.ANDROID);
        setting.setOsVersion("15");
        setting.setNetworkType(NetworkType.WIFI);
        setting.setMobileVendor(MobileVendor.ETC);
        setting.setDeviceModel("example-device");
        // The setting is filled in full and handed to the singleton before the first job.
        fido.setFidoSetting(setting);

        print("checkSupportDevice", fido.checkSupportDevice(app));

        ReqCheckInfo checkInfo = new ReqCheckInfo();
        checkInfo.setPartnerServiceCode("SVC01");
        checkInfo.setPartnerUserId("example-user");
        checkInfo.setCtn("01012345678");
        // Each job gets its own request code; l is the listener that await builds to capture the
        // result.
        await("checkInfo", l -> fido.checkInfo(app, 1, checkInfo, l));
        print("getDeviceId", fido.getDeviceId(app));
        print("getSurrogateKey", fido.getSurrogateKey(app));

        ReqRegister register = new ReqRegister();
        register.setAuthenticatorType(AuthenticatorType.PIN);
        // Only register and authenticate take the PIN prompt; the later jobs name the
        // authenticator type only.
        register.setExternAuthenticatorInterface(pinPrompt);
        await("register", l -> fido.register(app, 2, register, l));

        ReqAuthenticate authenticate = new ReqAuthenticate();
        authenticate.setAuthenticatorType(AuthenticatorType.PIN);
        authenticate.setExternAuthenticatorInterface(pinPrompt);
        await("authenticate", l -> fido.authenticate(app, 3, authenticate, l));

        ReqSetMainAuthenticatorType main = new ReqSetMainAuthenticatorType();
        main.setAuthenticatorType(AuthenticatorType.PIN);
        await("setMainAuthenticatorType", l -> fido.setMainAuthenticatorType(app, 4, main, l));

        ReqDeregister deregister = new ReqDeregister();
        deregister.setAuthenticatorType(AuthenticatorType.PIN);
        await("deRegister", l -> fido.deRegister(app, 5, deregister, l));

        await("resetInfo", l -> fido.resetInfo(app, 6, l));
        // clear runs after resetInfo, once every job has reported.
        fido.clear();
    }

    /** Starts an async job and waits for its result on this (main) thread. */
    private static <T extends ApiResponse> void await(String name, Consumer<FidoListener<T>> job) throws InterruptedException {
        // Null means no result yet; the listener may be called from another thread, so the slot is
        // atomic.
        AtomicReference<Result<T>> result = new AtomicReference<>();
        job.accept((requestCode, r) -> result.set(r));
        // At most 1500 passes of a 10 ms sleep plus a main-looper idle, about 15 s; on timeout the
        // null result prints as "no result".
        for (int i = 0; i < 1500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(name, result.get());
    }

    private static void print(String name, Result<?> result) {
        // The line reads "name: code json" with " (description)" added only when the description
        // is neither null nor empty.
        System.out.println(name + ": " + (result == null ? "no result"
                : result.getResultCode() + " " + new Gson().toJson(result.getApiResponse())
                + (result.getDescription() == null || result.getDescription().isEmpty() ? "" : " (" + result.getDescription() + ")")));
    }
}
