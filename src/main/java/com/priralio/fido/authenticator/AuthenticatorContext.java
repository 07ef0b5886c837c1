/*
 * Wraps the application context handed to authenticators; the package-private constructor limits
 * creation to this package.
 */
package com.priralio.fido.authenticator;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context for the authenticators
 */
public final class AuthenticatorContext extends ContextWrapper {

    AuthenticatorContext(Context base) {
        super(base);
    }
}
