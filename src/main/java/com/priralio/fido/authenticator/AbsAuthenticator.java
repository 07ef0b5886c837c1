/*
 * Tracks an authentication session through PREPARE, START, PROCESSING, DONE or STOP, with one
 * method per step. prepareAuthenticate also clears the self-cancel flag, and stopAuthenticate
 * records whether the stop came from the app. Results go to the AuthenticatorListener and UI calls
 * go to the ExternAuthenticatorInterface, each skipped when its target is null. Every callback
 * except getPin is tagged with the subclass's getAuthenticatorType. clear() drops both targets, so
 * later callbacks are silently discarded until new ones are set.
 */
package com.priralio.fido.authenticator;

import android.os.Handler;

/**
 * Base of the authenticators: the session state and the hand-over to the listener (the ASM) and
 * to the app's ExternAuthenticatorInterface.
 */
public abstract class AbsAuthenticator {

    protected enum State { PREPARE, START, PROCESSING, DONE, STOP }

    protected AuthenticatorContext mContext;
    protected State mState;
    /**
     * Stored for subclasses; this base class never reads it.
     */
    protected int mCipherOpMode;
    /**
     * True only when the last stopAuthenticate was a self cancel; prepareAuthenticate resets it.
     */
    protected boolean mSelfCancelled;
    protected AuthenticatorListener mAuthenticatorListener;
    private ExternAuthenticatorInterface mExternInterface;

    protected AbsAuthenticator(AuthenticatorContext context) {
        mContext = context;
    }

    /**
     * Always returns true here; a subclass may override it to refuse starting a session.
     */
    public boolean prepareAuthenticate() {
        mState = State.PREPARE;
        mSelfCancelled = false;
        return true;
    }

    public void startAuthenticate() {
        mState = State.START;
    }

    protected void processingAuthenticate() {
        mState = State.PROCESSING;
    }

    public void stopAuthenticate(boolean isSelfCancel) {
        mSelfCancelled = isSelfCancel;
        mState = State.STOP;
    }

    protected void doneAuthenticate() {
        mState = State.DONE;
    }

    /**
     * The base version changes no state and reports success.
     */
    public boolean reset() {
        return true;
    }

    public void clear() {
        mAuthenticatorListener = null;
        mExternInterface = null;
    }

    protected abstract AuthenticatorType getAuthenticatorType();

    public abstract boolean isHardwareDetected();

    public abstract boolean hasEnrolled();

    public void setAuthenticatorListener(AuthenticatorListener listener) {
        mAuthenticatorListener = listener;
    }

    public void setCipherOpMode(int cipherOpMode) {
        mCipherOpMode = cipherOpMode;
    }

    public void setExternAuthenticatorInterface(ExternAuthenticatorInterface externInterface) {
        mExternInterface = externInterface;
    }

    protected void onSuccess() {
        if (mAuthenticatorListener != null) {
            mAuthenticatorListener.onSuccess(getAuthenticatorType());
        }
    }

    protected void onError(ErrorCode errorCode, CharSequence message) {
        if (mAuthenticatorListener != null) {
            mAuthenticatorListener.onError(getAuthenticatorType(), errorCode, message);
        }
    }

    protected void onMessage(MessageCode messageCode) {
        if (mExternInterface != null) {
            mExternInterface.onMessage(getAuthenticatorType(), messageCode);
        }
    }

    protected void show() {
        if (mExternInterface != null) {
            mExternInterface.show(getAuthenticatorType(), this);
        }
    }

    protected void dismiss() {
        if (mExternInterface != null) {
            mExternInterface.dismiss(getAuthenticatorType());
        }
    }

    /**
     * The PIN comes back as a message on the handler with code what. With no interface set,
     * nothing is requested and no message arrives.
     */
    protected void getPin(Handler handler, int what) {
        if (mExternInterface != null) {
            mExternInterface.getPin(handler, what);
        }
    }
}
