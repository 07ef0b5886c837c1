package com.priralio.fido.authenticator;

import android.os.Handler;

/**
 * The app's user interface for an authenticator. show() hands over the authenticator: the app
 * calls startAuthenticate() when ready and stopAuthenticate(true) when the user cancels. getPin
 * is answered with Message.obtain(handler, what, pinString).sendToTarget(). Calls arrive on the
 * SDK's worker thread.
 */
public interface ExternAuthenticatorInterface {
    void show(AuthenticatorType type, AbsAuthenticator authenticator);

    void dismiss(AuthenticatorType type);

    void onMessage(AuthenticatorType type, MessageCode messageCode);

    void getPin(Handler handler, int what);
}
