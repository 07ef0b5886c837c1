/*
 * Runs a fingerprint check through FingerprintManagerCompat, using a keystore-backed Cipher that
 * the sensor unlocks, and on a match either registers with or authenticates against an element
 * from ElementManager. prepareAuthenticate checks state, hardware, enrollment and element
 * registration, builds the Cipher and calls show(). startAuthenticate then starts the sensor with
 * a new CancellationSignal. Sensor callbacks are posted as Messages to a Handler on the looper of
 * the thread that ran prepareAuthenticate, which passes them to the private handlers. On success,
 * ENCRYPT_MODE sets 8 random bytes as the element PIN and stores them encrypted; DECRYPT_MODE
 * decrypts the stored bytes and has the element verify them.
 */
package com.priralio.fido.authenticator.fingerprint;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.util.Log;
import android.util.Pair;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.priralio.fido.authenticator.AbsAuthenticator;
import com.priralio.fido.authenticator.AuthenticatorContext;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.authenticator.ErrorCode;
import com.priralio.fido.authenticator.MessageCode;
import com.priralio.fido.element.ElementManager;
import com.priralio.fido.element.IElement;
import com.priralio.fido.util.Logs;

import java.security.SecureRandom;

import javax.crypto.Cipher;

/**
 * Fields hold one session at a time: prepareAuthenticate fills the element, keystore, crypto
 * object and handler, startAuthenticate adds the cancellation signal, and clear drops them all.
 */
public final class FingerprintAuthenticator extends AbsAuthenticator {
    private final static String TAG = FingerprintAuthenticator.class.getSimpleName();

    private final static int SUPPORT_VERSION_MIN = 23;
    /**
     * isHardwareDetected and hasEnrolled return false on any SDK level above this, so
     * prepareAuthenticate fails with ERROR_HW_UNAVAILABLE there.
     */
    private final static int SUPPORT_VERSION_MAX = 28;

    /**
     * Message.what tags written by mAuthenticationCallback and read by the handler's switch; the
     * four values must stay distinct or callbacks are sent to the wrong handler.
     */
    private final static int HND_MSG_SUCCEEDED = 0;
    private final static int HND_MSG_ERROR = 1;
    private final static int HND_MSG_HELP = 2;
    private final static int HND_MSG_FAILED = 3;

    /**
     * Rebuilt on each prepareAuthenticate; the sensor callbacks use it without a null check, so
     * they rely on prepareAuthenticate having succeeded before startAuthenticate.
     */
    private Handler mAuthenticationCallbackHandler;
    private FingerprintManagerCompat mFingerprintMgr;
    private FingerprintAuthKeyStore mKeyStore;
    /**
     * Created on each startAuthenticate; stopAuthenticate and clear set it to null, and
     * onAuthenticationError cancels it only when it is still set.
     */
    private CancellationSignal mCancellationSignal;
    /**
     * Wraps the Cipher made in prepareAuthenticate; the same cipher comes back in the success
     * result and is used by regSuccessFlow or authSuccessFlow.
     */
    private FingerprintManagerCompat.CryptoObject mCryptoObject;
    private IElement mElement;
    /**
     * Reset to false in prepareAuthenticate and set from the success flow; while true,
     * onAuthenticationError returns at once, so an error that arrives after a successful match
     * cannot report a second outcome.
     */
    private boolean mIsSucceeded;

    public FingerprintAuthenticator(AuthenticatorContext context) {
        super(context);
        // clear sets this to null; after that the hardware and enrollment checks return false and
        // startAuthenticate reports ERROR_UNABLE_TO_PROCESS.
        this.mFingerprintMgr = FingerprintManagerCompat.from(context);

    }

    @Override
    public boolean reset() {
        // Besides the base reset, a keystore that already exists is renewed; without one, nothing
        // else happens. The result is true in both cases.
        super.reset();
        if(mKeyStore != null){
            mKeyStore.renewKeyStore();
        }
        return true;
    }

    @Override
    public void clear() {
        Logs.d(TAG, "clear");
        super.clear();
        this.mFingerprintMgr = null;
        this.mCancellationSignal = null;
        this.mCryptoObject = null;
        this.mElement = null;

        // The keystore is cleared before its reference is dropped, so the next prepareAuthenticate
        // builds a new FingerprintAuthKeyStore.
        if (mKeyStore != null) {
            mKeyStore.clear();
        }

        mKeyStore = null;
    }

    @Override
    public boolean prepareAuthenticate() {
        Logs.d(TAG, "prepareAuthenticate : " + mState);
        Logs.d(TAG, "CipherOpMode : " + mCipherOpMode);
        // A session in START or PROCESSING is refused without onError, so the running session and
        // its listener are left alone.
        if (mState == State.START || mState == State.PROCESSING) {
            Logs.e(TAG, "Authenticator dose not prepare. current state is " + mState.name());
            return false;
        }

        if (!super.prepareAuthenticate()) {
            Logs.d(TAG, "super prepareAuthenticate false");
            return false;
        }

        // Hardware and enrollment failures call doneAuthenticate before onError; the element
        // failures in the switch below report onError without it, except the unregistered case.
        if (!isHardwareDetected()) {
            Logs.d(TAG, "isHardwareDetected false");

            doneAuthenticate();
            onError(ErrorCode.ERROR_HW_UNAVAILABLE, "");
            return false;
        }

        if(!hasEnrolled()){
            Logs.d(TAG, "hasEnrolled false");

            doneAuthenticate();
            onError(ErrorCode.ERROR_NO_FINGERPRINTS, "");
            return false;
        }

        // Cleared before a new session so that a success from an earlier session does not make
        // onAuthenticationError ignore this session's errors.
        mIsSucceeded = false;

        mElement = ElementManager.getInstance().getElement(mContext);

        // ENCRYPT_MODE is registration and recreates the element key pair; DECRYPT_MODE is
        // authentication and needs an existing registration; any other mode is rejected.
        switch (mCipherOpMode) {
            case Cipher.ENCRYPT_MODE:
                try {
                    // 기존 단말 등록번호 강제 삭제
                    mElement.deleteAuthKey(getAuthenticatorType().getAuthenticatorIndex());
                    // 인증에 사용할 키를 생성
                    mElement.genAuthKeyPair(getAuthenticatorType().getAuthenticatorIndex());
                } catch (Exception e) {
                    Logs.e(TAG, Log.getStackTraceString(e));

                    onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, e.getMessage());
                    return false;
                }
                break;
            case Cipher.DECRYPT_MODE:
                try {
                    // 단말 등록 여부 확인
                    if (!mElement.getRegisterState(getAuthenticatorType().getAuthenticatorIndex())) {
                        Logs.e(TAG, "fido not registered.");

                        doneAuthenticate();
                        onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, "Fingerprint not registered.");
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
            if (mKeyStore == null) {
                mKeyStore = new FingerprintAuthKeyStore(mContext);
            }

            // Only registration renews the keystore. Authentication must reuse the existing key,
            // because its cipher has to decrypt the PIN bytes written at registration.
            if (mCipherOpMode == Cipher.ENCRYPT_MODE) {
                mKeyStore.renewKeyStore();
            }

            cipher = mKeyStore.getCipher(mCipherOpMode);
        } catch (Exception e) {
            Logs.e(TAG, Log.getStackTraceString(e));
            doneAuthenticate();
            // Android throws KeyPermanentlyInvalidatedException when the key can no longer be
            // used, for example after fingerprints were added or removed, so the caller gets a
            // separate code for it.
            if(e instanceof KeyPermanentlyInvalidatedException){
                onError(ErrorCode.ERROR_INVALIDATED_BY_BIOMETRIC_ENROLLMENT, "");
            }else{
                onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, e.getMessage());
            }
            return false;
        }

        if (cipher != null) {
            mCryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);
        } else {
            Logs.d(TAG, "cipher null");

            doneAuthenticate();
            onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, "Cipher is null.");
            return false;
        }

        // The Handler is bound to the looper of the thread calling prepareAuthenticate, so all
        // result handling and listener calls run on that thread.
        mAuthenticationCallbackHandler = generateAuthenticationCallbackHandler();
        show();

        return true;
    }

    @Override
    public void startAuthenticate() {
        Logs.d(TAG, "startAuthenticate : " + mState);
        // Starting is allowed only from PREPARE; any other state returns silently without reaching
        // the listener.
        if (mState != State.PREPARE) {
            Logs.e(TAG, "Authenticator dose not start. it state not prepared.");

            return;
        }

        super.startAuthenticate();

        if (mFingerprintMgr != null) {
            mCancellationSignal = new CancellationSignal();
            // Zero flags and a null handler are passed; every callback goes to
            // mAuthenticationCallback, which forwards it to mAuthenticationCallbackHandler.
            mFingerprintMgr.authenticate(mCryptoObject, 0, mCancellationSignal, mAuthenticationCallback, null);
            processingAuthenticate();
        } else {
            onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, "FingerprintMgr is null.");
        }
    }

    @Override
    public void stopAuthenticate(boolean isSelfCancel) {
        Logs.d(TAG, "stopAuthenticate : " + mState);
        Logs.d(TAG, "isSelfCancel : " + isSelfCancel);

        // Stopping twice is ignored once the state is STOP.
        if (mState == State.STOP) {
            Logs.e(TAG, "Authenticator state is already stop.");
            return;
        }

        boolean reqCancelled = false;
        // With no state or a finished (DONE) session, no cancel or error is sent; only the base
        // stopAuthenticate runs.
        if (mState != null && mState != State.DONE) {
            // The sensor is cancelled only while PROCESSING and not yet cancelled; reqCancelled is
            // logged and not used for anything else.
            if (mState == State.PROCESSING && mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
                Logs.e(TAG, "Request Cancel");
                mCancellationSignal.cancel();

                reqCancelled = true;
            } else {
                reqCancelled = false;
            }

            Logs.e(TAG, "reqCancelled : " + reqCancelled);
            // An external stop dismisses and reports ERROR_CANCELED; a self cancel reports
            // ERROR_USER_CANCELED and skips dismiss.
            if (!isSelfCancel) {
                dismiss();

                onError(ErrorCode.ERROR_CANCELED, "");
            } else {
                onError(ErrorCode.ERROR_USER_CANCELED, "");
            }

            // Dropping the signal here means the cancel error that may follow finds no signal in
            // onAuthenticationError and does not cancel again.
            mCancellationSignal = null;
        }

        super.stopAuthenticate(isSelfCancel);
    }

    @Override
    protected AuthenticatorType getAuthenticatorType() {
        return AuthenticatorType.FINGERPRINT;
    }

    @Override
    public boolean isHardwareDetected() {
        Logs.d(TAG, "isHardwareDetected");
        if (Build.VERSION.SDK_INT > SUPPORT_VERSION_MAX) {
            Logs.d(TAG, "isHardwareDetected not support : " + Build.VERSION.SDK_INT);
            return false;
        }

        // Without USE_FINGERPRINT permission the check returns false before the manager is used.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            Logs.d(TAG, "Manifest.permission.USE_FINGERPRINT PERMISSION_DENIED");
            return false;
        }

        if (mFingerprintMgr == null) {
            Logs.d(TAG, "FingerprintManager is Null");
            return false;
        }

        return mFingerprintMgr.isHardwareDetected();
    }

    @Override
    public boolean hasEnrolled() {
        Logs.d(TAG, "hasEnrolled");
        if (Build.VERSION.SDK_INT > SUPPORT_VERSION_MAX) {
            Logs.d(TAG, "hasEnrolled not support : " + Build.VERSION.SDK_INT);
            return false;
        }

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            Logs.d(TAG, "Manifest.permission.USE_FINGERPRINT PERMISSION_DENIED");
            return false;
        }

        if (mFingerprintMgr == null) {
            Logs.d(TAG, "FingerprintManager is Null");
            return false;
        }

        // hasEnrolled also checks hardware, so it gives a safe false on its own, without
        // isHardwareDetected being called first.
        if (!mFingerprintMgr.isHardwareDetected()) {
            Logs.d(TAG, "isHardwareDetected false");
            return false;
        }

        return mFingerprintMgr.hasEnrolledFingerprints();
    }

    private Handler generateAuthenticationCallbackHandler() {
        Logs.d(TAG, "generateAuthenticationCallbackHandler");
        return new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg == null) {
                    Logs.d(TAG, "msg null");
                    return;
                }

                Logs.d(TAG, "FingerprintAuthenticator handler : " + msg.what);

                // Unknown what values fall through; any Exception or Error in a handler becomes
                // ERROR_UNABLE_TO_PROCESS.
                try {
                    switch (msg.what) {
                        case HND_MSG_SUCCEEDED:
                            FingerprintManagerCompat.AuthenticationResult result = (FingerprintManagerCompat.AuthenticationResult)msg.obj;
                            onAuthenticationSucceeded(result);
                            break;
                        case HND_MSG_ERROR:
                            int errMsgId = msg.arg1;
                            CharSequence errString = (CharSequence)msg.obj;
                            onAuthenticationError(errMsgId, errString);
                            break;
                        case HND_MSG_HELP:
                            int helpMsgId = msg.arg1;
                            CharSequence helpString = (CharSequence)msg.obj;
                            onAuthenticationHelp(helpMsgId, helpString);
                            break;
                        case HND_MSG_FAILED:
                            onAuthenticationFailed();
                            break;
                    }
                } catch (Exception | Error e) {
                    Logs.e(TAG, Log.getStackTraceString(e));
                    onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, "");
                }
            }
        };
    }

    /**
     * Runs on the thread the fingerprint framework calls back on; each method only packs its code
     * into arg1 and its text or result into obj, then posts to the handler.
     */
    private FingerprintManagerCompat.AuthenticationCallback mAuthenticationCallback = new FingerprintManagerCompat.AuthenticationCallback() {
        private final String TAG = FingerprintManagerCompat.AuthenticationCallback.class.getSimpleName();

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            Logs.d(TAG, "onAuthenticationError errMsgId :" + errMsgId);

            Message msg = Message.obtain();
            msg.what = HND_MSG_ERROR;
            msg.arg1 = errMsgId;
            msg.obj = errString;

            mAuthenticationCallbackHandler.sendMessage(msg);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            Logs.d(TAG, "onAuthenticationHelp helpMsgId :" + helpMsgId);

            Message msg = Message.obtain();
            msg.what = HND_MSG_HELP;
            msg.arg1 = helpMsgId;
            msg.obj = helpString;

            mAuthenticationCallbackHandler.sendMessage(msg);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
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

    private void onAuthenticationError(int errMsgId, CharSequence errString) {
        Logs.d(TAG, "onAuthenticationError errMsgId :" + errMsgId);
        Logs.d(TAG, "onAuthenticationError errString :" + errString);
        Logs.d(TAG, "onAuthenticationError isSucceeded :" + mIsSucceeded);
        Logs.d(TAG, "onAuthenticationError State :" + mState);
        if (mIsSucceeded) {
            return;
        }

        // Maps the platform code to the first ErrorCode with the same getErrCode, skipping
        // ERROR_NO_BIOMETRICS; with no match the code stays UNDEFINED.
        ErrorCode statusCode = ErrorCode.UNDEFINED;
        for (ErrorCode code : ErrorCode.values()) {
            if (code != ErrorCode.ERROR_NO_BIOMETRICS && errMsgId == code.getErrCode()) {
                statusCode = code;
                break;
            }
        }

        Logs.d(TAG, "statusCode : " + statusCode);
        if (mCancellationSignal != null) {
            Logs.d(TAG, "CancellationSignal cancel");

            mCancellationSignal.cancel();
        } else {
            Logs.d(TAG, "CancellationSignal null");
        }

        // For cancel codes, a STOP state means stopAuthenticate has already reported, so returning
        // avoids a second callback. Otherwise a self cancel is reported as ERROR_USER_CANCELED
        // without dismiss.
        if (statusCode == ErrorCode.ERROR_CANCELED || statusCode == ErrorCode.ERROR_USER_CANCELED) {
            Logs.d(TAG, "mSelfCancelled : " + mSelfCancelled);
            if(mState == State.STOP){
                return;
            }

            if (!mSelfCancelled) {
                dismiss();
            }

            doneAuthenticate();

            if(!mSelfCancelled){
                onError(statusCode, errString);
            }else{
                onError(ErrorCode.ERROR_USER_CANCELED, errString);
            }
        } else {
            // Other errors end the session: the UI is dismissed, the session is marked done and
            // the mapped code is reported.
            dismiss();
            doneAuthenticate();

            onError(statusCode, errString);
        }
    }

    private void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Logs.d(TAG, "onAuthenticationHelp helpMsgId :" + helpMsgId);

        // Help codes are matched on getMsgCode; an unknown code is still sent to onMessage as
        // UNDEFINED, and the session keeps running.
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

    private void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        Logs.d(TAG, "onAuthenticationSucceeded cipherOpMode : " + mCipherOpMode);

        ErrorCode errCode = null;
        Pair<Boolean, ErrorCode> resPair;

        // In the default branch errCode stays null and is later reported as
        // ERROR_UNABLE_TO_PROCESS.
        switch (mCipherOpMode) {
            case Cipher.ENCRYPT_MODE: // 단말 등록 (pin 값 등록)
                resPair = regSuccessFlow(result.getCryptoObject());
                mIsSucceeded = resPair.first;
                errCode = resPair.second;
                break;
            case Cipher.DECRYPT_MODE: // 인증 (pin 값 복호화 및 기기 인증)
                resPair = authSuccessFlow(result.getCryptoObject());
                mIsSucceeded = resPair.first;
                errCode = resPair.second;
                break;
            default:
                mIsSucceeded = false;
                break;
        }

        Logs.d(TAG, "mIsSucceeded : " + mIsSucceeded);

        // The session is finished and dismissed before the listener hears the outcome, whatever
        // the result.
        doneAuthenticate();
        dismiss();

        // With no listener the outcome is only logged, though mIsSucceeded is still set.
        if (mAuthenticatorListener != null) {
            if (mIsSucceeded) {
                onSuccess();
            } else {
                if (errCode == null) {
                    errCode = ErrorCode.ERROR_UNABLE_TO_PROCESS;
                }

                onError(errCode, "");
            }
        } else {
            Logs.d(TAG, "mAuthenticatorListener null");
        }
    }

    /**
     * A finger that does not match only produces a message, not an error, so the sensor keeps
     * waiting for another try.
     */
    private void onAuthenticationFailed() {
        Logs.d(TAG, "onAuthenticationFailed");

        onMessage(MessageCode.ACQUIRED_FINGERPRINT_MISMATCH);
    }

    /**
     * Makes 8 random bytes and encrypts them with the unlocked cipher. The element then changes
     * its PIN from the fixed initial value to those bytes, and only after the element accepts is
     * the ciphertext written. Any exception gives false with ERROR_UNABLE_TO_PROCESS.
     */
    private Pair<Boolean, ErrorCode> regSuccessFlow(FingerprintManagerCompat.CryptoObject cryptoObject) {
        Logs.d(TAG, "regSuccessFlow");
        byte[] plainPin = "00000000".getBytes();
        byte[] plainRandomPin = new byte[8];
        byte[] encRandomPin;

        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.nextBytes(plainRandomPin);

            if (cryptoObject == null) {
                return new Pair<>(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
            }

            Cipher cipher = cryptoObject.getCipher();
            if (cipher == null) {
                return new Pair<>(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
            }

            encRandomPin = cipher.doFinal(plainRandomPin);
            if (encRandomPin == null) {
                Logs.d(TAG, "encNewPin null");
                return new Pair<>(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
            }

            if(!mElement.changePin(getAuthenticatorType().getAuthenticatorIndex(), plainPin, plainRandomPin)){
                return new Pair<>(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
            }

            // Writing after changePin keeps the stored ciphertext in step with the PIN the element
            // now holds; if writePin throws, the catch below reports failure.
            mKeyStore.writePin(encRandomPin);
            return new Pair<>(true, null);
        } catch (Exception e) {
            Logs.e(TAG, "regSuccessFlow Exception : " + Log.getStackTraceString(e));
            return new Pair<>(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
        }
    }

    /**
     * Decrypts the stored PIN bytes with the unlocked cipher, then asks the element to verify
     * them. Decryption failures and element failures are in separate try blocks so they map to
     * different error codes.
     */
    private Pair<Boolean, ErrorCode> authSuccessFlow(FingerprintManagerCompat.CryptoObject cryptoObject) {
        Logs.d(TAG, "authSuccessFlow");
        // readPin is outside the try, so an exception here reaches the handler's catch and is
        // reported as ERROR_UNABLE_TO_PROCESS.
        byte[] encPin = mKeyStore.readPin();
        byte[] plainPin;

        try {
            if (cryptoObject == null) {
                return new Pair<>(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
            }

            Cipher cipher = cryptoObject.getCipher();
            if (cipher == null) {
                return new Pair<>(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
            }

            plainPin = cipher.doFinal(encPin);
            if (plainPin == null) {
                Logs.d(TAG, "plainPin null");
                return new Pair<>(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
            }
        } catch (Exception e) {
            Logs.e(TAG, "authSuccessFlow Exception : " + Log.getStackTraceString(e));
            // Any failure to decrypt, including a key made unusable by changed enrollment, is
            // reported as ERROR_INVALIDATED_BY_BIOMETRIC_ENROLLMENT.
            return new Pair<>(false, ErrorCode.ERROR_INVALIDATED_BY_BIOMETRIC_ENROLLMENT);
        }

        try {
            // A rejected PIN and an exception from the element are both reported as
            // ERROR_UNABLE_TO_PROCESS.
            if(!mElement.verifyPin(getAuthenticatorType().getAuthenticatorIndex(), plainPin)){
                return new Pair<>(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
            }

            return new Pair<>(true, null);
        } catch (Exception e) {
            Logs.e(TAG, "authSuccessFlow Exception : " + Log.getStackTraceString(e));
            return new Pair<>(false, ErrorCode.ERROR_UNABLE_TO_PROCESS);
        }
    }
}
