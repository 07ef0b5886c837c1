/*
 * Lazily builds and caches one authenticator per type behind a synchronized singleton, each
 * wrapping the application context instead of the caller's. The support and enrolled lists query
 * every type in enum order and keep those whose check passes. clear() detaches each cached
 * authenticator's listener and interface before dropping the singleton, so the next getInstance
 * starts with an empty cache.
 */
package com.priralio.fido.authenticator;

import android.content.Context;

import com.priralio.fido.authenticator.biometricprompt.BiometricPromptAuthenticator;
import com.priralio.fido.authenticator.fingerprint.FingerprintAuthenticator;
import com.priralio.fido.authenticator.pin.PinAuthenticator;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Keeps one authenticator per type, so the interface set by the API layer is the one the ASM uses.
 */
public final class AuthenticatorManager {

    private static AuthenticatorManager sInstance = null;

    private final EnumMap<AuthenticatorType, AbsAuthenticator> mAuthenticators = new EnumMap<>(AuthenticatorType.class);

    public static synchronized AuthenticatorManager getInstance() {
        if (sInstance == null) {
            sInstance = new AuthenticatorManager();
        }
        return sInstance;
    }

    public synchronized AbsAuthenticator getAuthenticator(Context context, AuthenticatorType type) {
        AbsAuthenticator authenticator = mAuthenticators.get(type);
        // A null context or type returns the cached value, which is null on a miss. A later call
        // that passes a context creates the authenticator.
        if (authenticator == null && context != null && type != null) {
            // The application context keeps a cached authenticator from holding on to the caller's
            // context.
            AuthenticatorContext ac = new AuthenticatorContext(context.getApplicationContext());
            switch (type) {
                case PIN:
                    authenticator = new PinAuthenticator(ac);
                    break;
                case FINGERPRINT:
                    authenticator = new FingerprintAuthenticator(ac);
                    break;
                case BIOMETRIC_PROMPT:
                    authenticator = new BiometricPromptAuthenticator(ac);
                    break;
            }
            mAuthenticators.put(type, authenticator);
        }
        return authenticator;
    }

    /**
     * @return the types whose hardware is present
     */
    public ArrayList<AuthenticatorType> getSupportAuthenticatorTypes(Context context) {
        ArrayList<AuthenticatorType> types = new ArrayList<>();
        for (AuthenticatorType type : AuthenticatorType.values()) {
            // With a null context and an uncached type, getAuthenticator returns null and this
            // call throws NullPointerException.
            if (getAuthenticator(context, type).isHardwareDetected()) {
                types.add(type);
            }
        }
        return types;
    }

    /**
     * @return the types the user has enrolled on the device
     */
    public ArrayList<AuthenticatorType> getEnrolledAuthenticatorTypes(Context context) {
        ArrayList<AuthenticatorType> types = new ArrayList<>();
        for (AuthenticatorType type : AuthenticatorType.values()) {
            if (getAuthenticator(context, type).hasEnrolled()) {
                types.add(type);
            }
        }
        return types;
    }

    public static synchronized void clear() {
        if (sInstance != null) {
            for (AbsAuthenticator authenticator : sInstance.mAuthenticators.values()) {
                // Callbacks are detached first, so an authenticator still held elsewhere no longer
                // reaches the old listener or UI.
                authenticator.clear();
            }
        }
        sInstance = null;
    }
}
