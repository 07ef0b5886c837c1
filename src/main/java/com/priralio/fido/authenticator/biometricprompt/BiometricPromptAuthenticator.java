/*
 * Runs a biometric prompt whose success unlocks a keystore cipher that guards a PIN held by an
 * element. prepareAuthenticate checks the hardware, enrollment and registration, builds the cipher
 * for mCipherOpMode, wraps it in a CryptoObject and creates a Handler; startAuthenticate then
 * opens the system prompt with that CryptoObject. Prompt callbacks are posted as Messages to that
 * Handler and handled by private methods on its looper. On success, encrypt mode sets a new random
 * PIN on the element and stores it encrypted, while decrypt mode decrypts the stored PIN and
 * verifies it. A stop can come from the negative button, from stopAuthenticate, or from a
 * BiometricPromptObservable STOP while the prompt runs.
 */
package com.priralio.fido.authenticator.biometricprompt;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.priralio.fido.authenticator.AbsAuthenticator;
import com.priralio.fido.authenticator.AuthenticatorContext;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.authenticator.ErrorCode;
import com.priralio.fido.authenticator.MessageCode;
import com.priralio.fido.element.ElementManager;
import com.priralio.fido.element.IElement;
import com.priralio.fido.util.Logs;

import java.security.SecureRandom;
import java.util.Observable;
import java.util.Observer;

import javax.crypto.Cipher;

public class BiometricPromptAuthenticator extends AbsAuthenticator {

    private static final String TAG = BiometricPromptAuthenticator.class.getSimpleName();

    /**
     * API level 29 (Q); every version guard in the class compares against it, so below it the
     * constructor builds nothing, and isHardwareDetected and hasEnrolled return false.
     */
    private static final int SUPPORT_VERSION = Build.VERSION_CODES.Q;

    /**
     * Message.what values for the callback-to-handler hop; they only have to differ from each
     * other, because only this class's handler reads them.
     */
    private static final int HND_MSG_SUCCEEDED = 0;
    private static final int HND_MSG_ERROR = 1;
    private static final int HND_MSG_HELP = 2;
    private static final int HND_MSG_FAILED = 3;

    private BiometricManager mBiometricManager;
    private FingerprintManagerCompat mFingerprintMgr;
    /**
     * Built once in the constructor and reused for every session; it stays null below API 29 or if
     * building throws, and startAuthenticate then reports "Unsupported version.".
     */
    private BiometricPrompt mBiometricPrompt;
    private BiometricPrompt.AuthenticationCallback mAuthenticationCallback;
    /**
     * A new signal is made for each startAuthenticate and set to null by stopAuthenticate;
     * onAuthenticationError cancels it only if it is still set.
     */
    private CancellationSignal mCancellationSignal;
    /**
     * Wraps the cipher from the latest prepareAuthenticate; the prompt hands the same cipher back
     * in the AuthenticationResult once it is unlocked.
     */
    private BiometricPrompt.CryptoObject mCryptoObject;
    /**
     * Assigned in prepareAuthenticate; the callback reads this field each time an event arrives,
     * so prepareAuthenticate must run before startAuthenticate passes the callback to the prompt.
     */
    private Handler mAuthenticationCallbackHandler;

    // custom
    private IElement mElement;
    /**
     * Created lazily in prepareAuthenticate and reused, renewed by reset and by encrypt-mode
     * prepares, cleared and set to null in clear; the two success flows keep the encrypted PIN
     * through it.
     */
    private BiometricPromptAuthKeyStore mKeyStore;
    /**
     * Reset to false in each prepareAuthenticate and set from the success flow result; while true,
     * onAuthenticationError returns at once, so an error that arrives after a success is not
     * reported.
     */
    private boolean mIsSucceeded;

    /**
     * The receiver and filter are only built on API 29 and above; registerReceiver skips the
     * broadcast registration when either is null.
     */
    private BiometricPromptBroadcastReceiver biometricPromptBroadcastReceiver;
    private IntentFilter intentFilter;
    /**
     * Only the STOP string from BiometricPromptObservable acts; it stops with isSelfCancel false,
     * so the prompt is dismissed and ERROR_CANCELED is reported. It is added in registerReceiver
     * and removed in unregisterReceiver.
     */
    private Observer observer = new Observer() {
        @Override
        public void update(Observable observable, Object arg) {
            Logs.d(TAG,"observer update");

            if (observable instanceof BiometricPromptObservable) {
                Logs.d(TAG,"observable BiometricPromptObservable");

                if(arg instanceof String) {

                    if (BiometricPromptObservable.STOP.equals(arg)) {
                        Logs.d(TAG,"BiometricPromptObservable.STOP");
                        stopAuthenticate(false);
                    }
                }
            }
        }
    };

    /**
     * Below API 29 only the base class is set up. Otherwise the prompt texts are looked up by
     * resource name in the calling package, and any failure here is logged and leaves the affected
     * fields null.
     */
    public BiometricPromptAuthenticator(AuthenticatorContext context) {

        super(context);

        if (Build.VERSION.SDK_INT >= SUPPORT_VERSION) {

            try {

                Logs.d(TAG, "call pkg : " + context.getPackageName());

                String biometric_title;

                try {
                    // getIdentifier returns 0 when no such string exists, and getString(0) then
                    // throws Resources.NotFoundException, which falls through to an empty string.
                    biometric_title = context.getString(context.getResources().getIdentifier("biometric_title", "string", context.getPackageName()));
                } catch( Exception e) {
                    Logs.e(TAG, Log.getStackTraceString(e));
                    biometric_title = "";
                }

                String biometric_subtitle;

                try {
                    biometric_subtitle = context.getString(context.getResources().getIdentifier("biometric_subtitle", "string", context.getPackageName()));
                } catch( Exception e) {
                    Logs.e(TAG, Log.getStackTraceString(e));
                    biometric_subtitle = "";
                }

                String biometric_description;

                try {
                    biometric_description = context.getString(context.getResources().getIdentifier("biometric_description", "string", context.getPackageName()));
                } catch( Exception e) {
                    Logs.e(TAG, Log.getStackTraceString(e));
                    biometric_description = "";
                }

                String biometric_negative_button;

                try {
                    biometric_negative_button = context.getString(context.getResources().getIdentifier("biometric_negative_button", "string", context.getPackageName()));
                } catch( Exception e) {
                    Logs.e(TAG, Log.getStackTraceString(e));
                    biometric_negative_button = "";
                }

                // An empty string, whether from a missing resource or an empty one, selects the
                // built-in English default for that text.
                String title = TextUtils.isEmpty(biometric_title) ? "Biometric Authenticate" : biometric_title;
                String subTitle = TextUtils.isEmpty(biometric_subtitle) ? "Authentication is required to continue" : biometric_subtitle;
                String description = TextUtils.isEmpty(biometric_description) ? "This app uses biometric authentication to protect your data." : biometric_description;
                String negativeText = TextUtils.isEmpty(biometric_negative_button) ? "Cancel" : biometric_negative_button;

                // BiometricPrompt
                mBiometricPrompt = new BiometricPrompt.Builder(context)
                        .setTitle(title)
                        .setSubtitle(subTitle)
                        .setDescription(description)
                        .setNegativeButton(negativeText, context.getMainExecutor(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Logs.d(TAG, "negativeButton OnClickListener : " + i);
                                // 사용자가 핸드폰에서 Cancel 을 누른경우 여기를 들어온다.
                                stopAuthenticate(true);
                            }
                        })
                        .build();

                // One callback instance serves every session; it only forwards events, so it holds
                // no per-session state.
                mAuthenticationCallback = getAuthenticationCallback();

                biometricPromptBroadcastReceiver = new BiometricPromptBroadcastReceiver();
                intentFilter = new IntentFilter();

                intentFilter.addAction(BiometricPromptBroadcastReceiver.ACTION_BIOMETRIC_AUTHENTICATION_STOP);

            } catch (Exception e) {
                Logs.e(TAG, Log.getStackTraceString(e));
            }

            // BiometricManager
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mBiometricManager = (BiometricManager) context.getSystemService(Context.BIOMETRIC_SERVICE);
                } else {
                    mFingerprintMgr = FingerprintManagerCompat.from(context);
                }
            } catch (Exception e) {
                Logs.e(TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Renews the key store only if one was created by an earlier prepare; always returns true,
     * whatever the base reset did.
     */
    @Override
    public boolean reset() {
        super.reset();

        if (null != mKeyStore) {
            mKeyStore.renewKeyStore();
        }

        return true;
    }

    /**
     * Drops the platform objects so the next prepare has to rebuild what it needs; the prompt
     * itself is not rebuilt by prepareAuthenticate.
     */
    @Override
    public void clear() {

        Logs.d(TAG, "clear");

        super.clear();

        mFingerprintMgr = null;
        mBiometricPrompt = null;
        mBiometricManager = null;
        mCancellationSignal = null;
        mCryptoObject = null;

        // custom
        mElement = null;
        // A failure in mKeyStore.clear is only logged; finally still sets the field to null, so
        // the next prepare creates a new store.
        try {
            if (null != mKeyStore) {
                mKeyStore.clear();
            }
        } catch (Exception e) {
            Logs.e(TAG, Log.getStackTraceString(e));
        } finally {
            mKeyStore = null;
        }

        // receiver unregister
        unregisterReceiver();
        biometricPromptBroadcastReceiver = null;
    }

    /**
     * Checks run in a fixed order: state, base prepare, hardware, enrollment, element key or
     * registration for the mode, then the cipher. Each failure reports an error and returns false.
     * Only when all pass does it build the CryptoObject and handler, call show() and return true.
     */
    @Override
    public boolean prepareAuthenticate() {

        Logs.d(TAG, "prepareAuthenticate : " + mState);
        Logs.d(TAG, "CipherOpMode : " + mCipherOpMode);

        // Refuses while a session is in START or PROCESSING, so the cipher and handler of a
        // running prompt are not replaced.
        if (State.START == mState || State.PROCESSING == mState) {

            Logs.e(TAG, "Authenticator dose not prepare. current state is " + mState.name());
            return false;
        }

        if (false == super.prepareAuthenticate()) {

            Logs.d(TAG, "super prepareAuthenticate false");
            return false;
        }

        if (false == isHardwareDetected()) {

            Logs.d(TAG, "isHardwareDetected false");
            doneAuthenticate();
            onError(ErrorCode.ERROR_HW_UNAVAILABLE, "");
            return false;
        }

        if (false == hasEnrolled()) {

            Logs.d(TAG, "hasEnrolled false");
            doneAuthenticate();
            onError(ErrorCode.ERROR_NO_BIOMETRICS, "");
            return false;
        }

        // Cleared before each new session so that a success from an earlier session does not block
        // error reports.
        mIsSucceeded = false;
        mElement = ElementManager.getInstance().getElement(mContext);

        switch (mCipherOpMode) {

            // Encrypt mode acts as registration: any old auth key at this authenticator's index is
            // deleted and a new pair is generated.
            case Cipher.ENCRYPT_MODE:
                try {

                    mElement.deleteAuthKey(this.getAuthenticatorType().getAuthenticatorIndex());
                    mElement.genAuthKeyPair(this.getAuthenticatorType().getAuthenticatorIndex());

                } catch (Exception e) {
                    Logs.e(TAG, Log.getStackTraceString(e));
                    onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, e.getMessage());
                    return false;
                }

                break;

            // Decrypt mode needs an earlier registration at the same index; otherwise it ends with
            // "Biometric not registered.".
            case Cipher.DECRYPT_MODE:
                try {

                    if (mElement.getRegisterState(this.getAuthenticatorType().getAuthenticatorIndex()) == false) {

                        Logs.e(TAG, "fido not registered.");
                        doneAuthenticate();
                        onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, "Biometric not registered.");
                        return false;
                    }

                } catch (Exception e) {
                    Logs.e(TAG, Log.getStackTraceString(e));
                    onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, e.getMessage());
                    return false;
                }

                break;

            default:
                onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, "undefined mode.");
                return false;
        }

        Cipher cipher;

        try {

            if(mKeyStore == null) {
                mKeyStore = new BiometricPromptAuthKeyStore(mContext);
            }

            // Registration renews the store so that a fresh key wraps the new PIN; decrypt mode
            // keeps the key that wrapped the stored PIN.
            if (mCipherOpMode == Cipher.ENCRYPT_MODE) {
                mKeyStore.renewKeyStore();
            }

            cipher = mKeyStore.getCipher(mCipherOpMode);
        } catch (Exception e) {
            Logs.e(TAG, Log.getStackTraceString(e));
            doneAuthenticate();
            // The Android keystore throws KeyPermanentlyInvalidatedException when the key is
            // invalidated, for example by a new biometric enrollment, so that case gets its own
            // error code.
            if (e instanceof KeyPermanentlyInvalidatedException) {
                onError(ErrorCode.ERROR_INVALIDATED_BY_BIOMETRIC_ENROLLMENT, "");
            } else {
                onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, e.getMessage());
            }

            return false;
        }

        if (null != cipher) {

            if (Build.VERSION.SDK_INT >= SUPPORT_VERSION) {
                mCryptoObject = new BiometricPrompt.CryptoObject(cipher);
            } else {
                doneAuthenticate();
                onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, "Unsupported version.");
                return false;
            }

        } else {

            Logs.d(TAG, "cipher null");
            doneAuthenticate();
            onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, "Cipher is null.");
            return false;
        }

        // A new handler is made for each session, bound to the looper of the thread that calls
        // prepareAuthenticate.
        mAuthenticationCallbackHandler = generateAuthenticationCallbackHandler();

        show();

        return true;
    }

    /**
     * Runs only from PREPARE. It makes a fresh CancellationSignal whose cancel also unregisters
     * the receiver and observer, registers both, opens the prompt on the main executor, and calls
     * processingAuthenticate only if authenticate did not throw.
     */
    @Override
    public void startAuthenticate() {

        Logs.d(TAG, "startAuthenticate : " + mState);

        if (mState != State.PREPARE) {
            Logs.e(TAG, "Authenticator dose not start. it state not prepared.");
            return;
        }

        super.startAuthenticate();

        if (Build.VERSION.SDK_INT >= SUPPORT_VERSION
                && null != mBiometricPrompt
                && null != mCryptoObject) {

            // A CancellationSignal stays cancelled once cancel is called, so a new one is needed
            // for each prompt.
            mCancellationSignal = new CancellationSignal();
            mCancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
                @Override
                public void onCancel() {
                    Logs.d(TAG, "onCancel");
                    unregisterReceiver();
                }
            });

            try {

                // Registration comes before authenticate so that a STOP sent while the prompt is
                // showing reaches the observer or receiver.
                registerReceiver();
                mBiometricPrompt.authenticate(mCryptoObject, mCancellationSignal, mContext.getMainExecutor(), mAuthenticationCallback);
                processingAuthenticate();

            } catch (Exception e) {
                Logs.e(TAG, Log.getStackTraceString(e));
                onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, e.getMessage());
            }
        } else {
            Logs.d(TAG, "mBiometricPrompt : " + mBiometricPrompt);
            Logs.d(TAG, "mCryptoObject : " + mCryptoObject);
            onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, "Unsupported version.");
        }
    }

    /**
     * isSelfCancel is true from the negative button and false from the STOP observer. In an active
     * state, the platform request is cancelled only in PROCESSING with a live signal. A non-self
     * stop dismisses and reports ERROR_CANCELED; a self stop reports ERROR_USER_CANCELED without
     * dismiss. The base stop always runs last unless the state is already STOP.
     */
    @Override
    public void stopAuthenticate(boolean isSelfCancel) {

        Logs.d(TAG, "stopAuthenticate : " + mState);
        Logs.d(TAG, "isSelfCancel : " + isSelfCancel);

        if (mState == State.STOP) {
            Logs.e(TAG, "Authenticator state is already stop.");
            return;
        }

        if(null != mState && State.DONE != mState) {

            boolean reqCancelled = false;

            if(State.PROCESSING == mState && null != mCancellationSignal && ! mCancellationSignal.isCanceled()) {
                Logs.e(TAG, "Request Cancel");
                mCancellationSignal.cancel();
                reqCancelled = true;
            }

            Logs.e(TAG, "reqCancelled : " + reqCancelled);

            if (!isSelfCancel) {
                dismiss();
                onError(ErrorCode.ERROR_CANCELED, "");
            } else {
                onError(ErrorCode.ERROR_USER_CANCELED, "");
            }

            // With the signal gone, a cancel error that arrives later from the prompt finds no
            // signal in onAuthenticationError and only logs it.
            mCancellationSignal = null;
        }

        super.stopAuthenticate(isSelfCancel);
    }

    @Override
    protected AuthenticatorType getAuthenticatorType() {
        return AuthenticatorType.BIOMETRIC_PROMPT;
    }

    /**
     * Needs the USE_BIOMETRIC permission, a BiometricManager and a canAuthenticate result other
     * than HW_UNAVAILABLE or NO_HARDWARE. For example, BIOMETRIC_ERROR_NONE_ENROLLED counts as
     * hardware present here but fails hasEnrolled, so prepare reports ERROR_NO_BIOMETRICS rather
     * than ERROR_HW_UNAVAILABLE.
     */
    @Override
    public boolean isHardwareDetected() {

        Logs.d(TAG, "isHardwareDetected");

        if (Build.VERSION.SDK_INT < SUPPORT_VERSION) {

            Logs.d(TAG, "Android version is lower than 29");
            return false;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mContext, Manifest.permission.USE_BIOMETRIC)) {

                Logs.d(TAG, "Manifest.permission.USE_BIOMETRIC PERMISSION_DENIED");
                return false;
            }

            if (null == mBiometricManager) {

                Logs.d(TAG, "BiometricManager is null");
                return false;
            }

            int errCode;

            try {

                errCode = mBiometricManager.canAuthenticate();
                Logs.d(TAG, "canAuthenticate : " + errCode);

            } catch (Exception e) {

                Logs.e(TAG, Log.getStackTraceString(e));
                return false;
            }

            switch (errCode) {

                case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                    return false;
            }

            return true;

        } else {

            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mContext, Manifest.permission.USE_FINGERPRINT)) {

                Logs.d(TAG, "Manifest.permission.USE_FINGERPRINT PERMISSION_DENIED");
                return false;
            }

            if (null == mFingerprintMgr) {

                Logs.d(TAG, "FingerprintManager is Null");
                return false;
            }

            return mFingerprintMgr.isHardwareDetected();
        }
    }

    /**
     * Returns true only for BIOMETRIC_SUCCESS; any other canAuthenticate result, a hardware error
     * included, reads as not enrolled.
     */
    @Override
    public boolean hasEnrolled() {

        Logs.d(TAG, "hasEnrolled");

        if (Build.VERSION.SDK_INT < SUPPORT_VERSION) {

            Logs.d(TAG, "Android version is lower than 29");
            return false;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mContext, Manifest.permission.USE_BIOMETRIC)) {

                Logs.d(TAG, "Manifest.permission.USE_BIOMETRIC PERMISSION_DENIED");
                return false;
            }

            if (null == mBiometricManager) {

                Logs.d(TAG, "BiometricManager is null");
                return false;
            }

            int errCode;

            try {

                errCode = mBiometricManager.canAuthenticate();
                Logs.d(TAG, "canAuthenticate : " + errCode);

            } catch (Exception e) {

                Logs.e(TAG, Log.getStackTraceString(e));
                return false;
            }

            switch (errCode) {

                case BiometricManager.BIOMETRIC_SUCCESS:
                    return true;
                case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                    return false;
            }

            return false;

        } else {

            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mContext, Manifest.permission.USE_FINGERPRINT)) {

                Logs.d(TAG, "Manifest.permission.USE_FINGERPRINT PERMISSION_DENIED");
                return false;
            }

            if (null == mFingerprintMgr) {

                Logs.d(TAG, "FingerprintManager is Null");
                return false;
            }

            if (false == mFingerprintMgr.isHardwareDetected()) {

                Logs.d(TAG, "isHardwareDetected false");
                return false;
            }

            return mFingerprintMgr.hasEnrolledFingerprints();
        }
    }

    /**
     * Adds the observer even when no broadcast receiver was built; java.util.Observable ignores an
     * observer it already holds.
     */
    private void registerReceiver() {

        if (null != biometricPromptBroadcastReceiver && null != intentFilter) {
            mContext.registerReceiver(biometricPromptBroadcastReceiver, intentFilter);
        }
        BiometricPromptObservable.getInstance().addObserver(observer);
    }

    /**
     * Called from the cancel listener, the error and success handlers and clear, so it often runs
     * when nothing is registered. Context.unregisterReceiver then throws IllegalArgumentException,
     * which is logged. The two removals sit in separate try blocks so one failure does not skip
     * the other.
     */
    private void unregisterReceiver() {

        try {
            BiometricPromptObservable.getInstance().deleteObserver(observer);
        } catch (Exception e) {
            Logs.e(TAG, Log.getStackTraceString(e));
        }

        try {
            if (null != biometricPromptBroadcastReceiver) {
                mContext.unregisterReceiver(biometricPromptBroadcastReceiver);
            }
        } catch (Exception e) {
            Logs.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Each platform callback only copies its arguments into a Message and posts it, so all
     * handling runs on the handler's looper inside its catch-all. Returns null below API 29.
     */
    private BiometricPrompt.AuthenticationCallback getAuthenticationCallback() {

        if(Build.VERSION.SDK_INT < SUPPORT_VERSION) {

            Logs.d(TAG, "Android version is lower than 29");
            return null;
        }

        return new BiometricPrompt.AuthenticationCallback() {

            // Shadows the outer TAG, so these logs carry the AuthenticationCallback class name.
            private final String TAG = BiometricPrompt.AuthenticationCallback.class.getSimpleName();

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {

                Logs.d(TAG, "onAuthenticationError errorCode :" + errMsgId);
                Logs.d(TAG, "onAuthenticationError errString :" + errString);

                // Message.obtain takes a message from the shared pool; the Looper recycles it
                // after handleMessage returns.
                Message msg = Message.obtain();
                msg.what = HND_MSG_ERROR;
                msg.arg1 = errMsgId;
                msg.obj = errString;
                mAuthenticationCallbackHandler.sendMessage(msg);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

                Logs.d(TAG, "onAuthenticationHelp helpMsgId :" + helpMsgId);
                Logs.d(TAG, "onAuthenticationHelp helpString :" + helpString);

                Message msg = Message.obtain();
                msg.what = HND_MSG_HELP;
                msg.arg1 = helpMsgId;
                msg.obj = helpString;
                mAuthenticationCallbackHandler.sendMessage(msg);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {

                Logs.d(TAG, "onAuthenticationSucceeded cipherOpMode : " + mCipherOpMode);

                Message msg = Message.obtain();
                msg.what = HND_MSG_SUCCEEDED;
                msg.obj = result;
                mAuthenticationCallbackHandler.sendMessage(msg);
            }

            @Override
            public void onAuthenticationFailed() {

                Logs.d(TAG, "onAuthenticationFailed");

                Message msg = Message.obtain();
                msg.what = HND_MSG_FAILED;
                mAuthenticationCallbackHandler.sendMessage(msg);
            }
        };
    }

    /**
     * Dispatches on msg.what and ignores unknown values. Any Exception or Error thrown while
     * handling a message is turned into ERROR_UNABLE_TO_PROCESS, so a failure in the success flows
     * still reaches the listener.
     */
    private Handler generateAuthenticationCallbackHandler() {

        Logs.d(TAG, "generateAuthenticationCallbackHandler");

        return new Handler(Looper.myLooper()) {

            @Override
            public void handleMessage(Message msg) {

                if(null == msg) {
                    Logs.d(TAG, "msg null");
                    return;
                }

                Logs.d(TAG, "BiometricPromptAuthenticator handler : " + msg.what);

                try {
                    switch (msg.what) {
                        case HND_MSG_SUCCEEDED:
                            if(Build.VERSION.SDK_INT >= SUPPORT_VERSION) {
                                onAuthenticationSucceeded((BiometricPrompt.AuthenticationResult) msg.obj);
                            } else {
                                stopAuthenticate(false);
                            }
                            break;

                        case HND_MSG_ERROR:
                            onAuthenticationError(msg.arg1, (CharSequence)msg.obj);
                            break;

                        case HND_MSG_HELP:
                            onAuthenticationHelp(msg.arg1, (CharSequence)msg.obj);
                            break;

                        case HND_MSG_FAILED:
                            onAuthenticationFailed();
                            break;
                    }

                } catch(Exception | Error e) {
                    Logs.e(TAG, Log.getStackTraceString(e));
                    onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, "");
                }
            }
        };
    }

    /**
     * Ignored after a success. The platform id is mapped to the first ErrorCode with the same
     * getErrCode, or to UNDEFINED if none matches. Cancel codes are treated differently from all
     * other errors: the STOP state check decides whether to report at all, and mSelfCancelled
     * decides both dismissal and the reported code.
     */
    private void onAuthenticationError(int errMsgId, CharSequence errString) {

        Logs.d(TAG, "onAuthenticationError errMsgId :" + errMsgId);
        Logs.d(TAG, "onAuthenticationError errString :" + errString);
        Logs.d(TAG, "onAuthenticationError isSucceeded :" + mIsSucceeded);
        Logs.d(TAG, "onAuthenticationError State :" + mState);

        if (mIsSucceeded) {
            return;
        }

        // 리시버 해제
        unregisterReceiver();

        ErrorCode statusCode = ErrorCode.UNDEFINED;

        for (ErrorCode code : ErrorCode.values()) {
            // ERROR_NO_FINGERPRINTS is never chosen here; an id that only it matches ends as
            // UNDEFINED.
            if (ErrorCode.ERROR_NO_FINGERPRINTS == code) {
                continue;
            }
            if (errMsgId == code.getErrCode()) {
                statusCode = code;
                break;
            }
        }

        Logs.d(TAG, "statusCode : " + statusCode);
        // Cancelling fires the onCancel listener set in startAuthenticate, which unregisters
        // again; those repeat removals only log.
        if(null != mCancellationSignal) {
            Logs.d(TAG, "CancellationSignal cancel");
            mCancellationSignal.cancel();
        } else {
            Logs.d(TAG, "CancellationSignal null");
        }

        if (ErrorCode.ERROR_CANCELED == statusCode || ErrorCode.ERROR_USER_CANCELED == statusCode) {

            Logs.d(TAG, "mSelfCancelled : " + mSelfCancelled);

            // In STOP, stopAuthenticate has already reported the cancel, so returning here avoids
            // a second report.
            if (State.STOP == mState) {

                return;

            } else {

                if (false == mSelfCancelled) {

                    dismiss();
                }
            }

            doneAuthenticate();

            if (false == mSelfCancelled) {

                onError(statusCode, errString);

            } else {

                onError(ErrorCode.ERROR_USER_CANCELED, errString);
            }

        } else {

            // Any error that is not a cancel always dismisses, ends the session and reports the
            // mapped code with the platform's text.
            dismiss();
            doneAuthenticate();
            onError(statusCode, errString);
        }
    }

    /**
     * Help is not final: the id is mapped to the first MessageCode with the same value (UNDEFINED
     * if none) and forwarded through onMessage, and the prompt keeps running.
     */
    private void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

        Logs.d(TAG, "onAuthenticationHelp helpMsgId :" + helpMsgId);

        MessageCode statusCode = MessageCode.UNDEFINED;

        for (MessageCode code : MessageCode.values()) {

            if (helpMsgId == code.getMsgCode()) {

                statusCode = code;
                break;
            }
        }

        Logs.d(TAG, "statusCode : " + statusCode);
        onMessage(statusCode);
    }

    /**
     * Unregisters, runs the flow for mCipherOpMode to set mIsSucceeded, then calls
     * doneAuthenticate and dismiss before notifying. With no listener, nothing is reported. A
     * failure without a code, or an unknown mode, is reported as ERROR_UNABLE_TO_PROCESS.
     */
    private void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {

        Logs.d(TAG, "onAuthenticationSucceeded cipherOpMode : " + mCipherOpMode);

        unregisterReceiver();

        Pair<Boolean, ErrorCode> resultPair;
        ErrorCode errorCode = null;

        switch (mCipherOpMode) {

            case Cipher.ENCRYPT_MODE:
                resultPair = regSuccessFlow(result.getCryptoObject());
                mIsSucceeded = resultPair.first;
                errorCode = resultPair.second;
                break;

            case Cipher.DECRYPT_MODE:
                resultPair = authSuccessFlow(result.getCryptoObject());
                mIsSucceeded = resultPair.first;
                errorCode = resultPair.second;
                break;

            default:
                mIsSucceeded = false;
                break;
        }

        Logs.d(TAG, "mIsSucceeded : " + mIsSucceeded);

        doneAuthenticate();

        dismiss();

        if(null != mAuthenticatorListener) {

            if(mIsSucceeded) {

                onSuccess();

            } else {

                onError((null == errorCode) ? ErrorCode.ERROR_UNABLE_TO_PROCESS : errorCode, "");
            }

        } else {

            Logs.d(TAG, "mAuthenticatorListener null");
        }
    }

    /**
     * A biometric that does not match is not final; it is reported as ACQUIRED_BIOMETRIC_MISMATCH
     * and the prompt goes on.
     */
    private void onAuthenticationFailed() {

        Logs.d(TAG, "onAuthenticationFailed");
        onMessage(MessageCode.ACQUIRED_BIOMETRIC_MISMATCH);
    }

    /**
     * Draws 8 random bytes and encrypts them with the cipher the prompt unlocked, then changes the
     * element PIN at this index to those bytes and saves the ciphertext. The PIN only changes
     * after encryption has worked. Encryption exceptions map to
     * ERROR_INVALIDATED_BY_BIOMETRIC_ENROLLMENT, and element or store failures map to
     * ERROR_UNABLE_TO_PROCESS.
     */
    private Pair<Boolean, ErrorCode> regSuccessFlow(BiometricPrompt.CryptoObject cryptoObject) {

        Logs.d(TAG, "regSuccessFlow");

        // replace the default PIN with a random one and keep it encrypted by the biometric-bound cipher
        byte[] oldSysPin = "00000000".getBytes();
        byte[] newSysPin = new byte[8];
        byte[] encNewPin;

        try {

            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.nextBytes(newSysPin);

            if (null == cryptoObject) {
                return new Pair(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
            }

            Cipher cipher = cryptoObject.getCipher();

            if (null == cipher) {
                return new Pair(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
            }

            // doFinal works only on a cipher the prompt has authenticated; the result is the only
            // form of the new PIN that is kept.
            encNewPin = cipher.doFinal(newSysPin);

        } catch (Exception e) {

            Logs.e(TAG, "regSuccessFlow Exception : " + Log.getStackTraceString(e));
            return new Pair(false, ErrorCode.ERROR_INVALIDATED_BY_BIOMETRIC_ENROLLMENT);
        }

        if (encNewPin == null) {

            Logs.d(TAG, "encNewPin null");
            return new Pair(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
        }

        try {

            // changePin takes the current PIN and the new one; false leaves the session failed
            // with nothing written to the store.
            if (mElement.changePin(this.getAuthenticatorType().getAuthenticatorIndex(), oldSysPin, newSysPin) == false) {
                return new Pair(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
            }

            // authSuccessFlow reads this ciphertext back and decrypts it with the same key,
            // because decrypt-mode prepares do not renew the store.
            mKeyStore.writePin(encNewPin);

        } catch (Exception e) {

            Logs.e(TAG, "regSuccessFlow Exception : " + Log.getStackTraceString(e));
            return new Pair(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
        }

        return new Pair(true, null);
    }

    /**
     * Reads the stored ciphertext, decrypts it with the unlocked cipher and has the element verify
     * the result at this index. A decrypt exception maps to
     * ERROR_INVALIDATED_BY_BIOMETRIC_ENROLLMENT; a false or throwing verify maps to
     * ERROR_UNABLE_TO_PROCESS.
     */
    private Pair<Boolean, ErrorCode> authSuccessFlow(BiometricPrompt.CryptoObject cryptoObject) {

        Logs.d(TAG, "authSuccessFlow");

        // readPin sits outside the try blocks, so if it throws, the exception passes through
        // onAuthenticationSucceeded to the handler's catch, which reports ERROR_UNABLE_TO_PROCESS.
        byte[] encPlainPin = mKeyStore.readPin();
        byte[] plainPin;

        try {

            if (null == cryptoObject) {
                return new Pair(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
            }

            Cipher cipher = cryptoObject.getCipher();

            if (null == cipher) {
                return new Pair(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
            }

            plainPin = cipher.doFinal(encPlainPin);

        } catch (Exception e) {

            Logs.e(TAG, "authSuccessFlow Exception : " + Log.getStackTraceString(e));
            return new Pair(false, ErrorCode.ERROR_INVALIDATED_BY_BIOMETRIC_ENROLLMENT);
        }

        if (plainPin == null) {

            Logs.d(TAG, "plainPin null");
            return new Pair(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
        }

        try {

            // Only a true result from verifyPin lets onAuthenticationSucceeded call onSuccess in
            // decrypt mode.
            if (mElement.verifyPin(this.getAuthenticatorType().getAuthenticatorIndex(), plainPin) == false) {
                return new Pair(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
            }

        } catch (Exception e) {

            Logs.e(TAG, "authSuccessFlow Exception : " + Log.getStackTraceString(e));
            return new Pair(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
        }

        return new Pair(true, null);
    }

}
