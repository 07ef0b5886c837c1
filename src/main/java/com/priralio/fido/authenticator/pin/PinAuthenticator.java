/*
 * Runs a PIN-based authenticator session on top of the base authenticator's state machine.
 * prepareAuthenticate checks the state, then branches on cipher mode: for registration (encrypt
 * mode) it replaces the PIN slot's auth key pair, and for authentication (decrypt mode) it
 * requires a prior registration; it then shows the UI. startAuthenticate asks for a PIN through a
 * Handler, and the reply stores the PIN and runs processingAuthenticate, which either sets the
 * entered PIN on the element or verifies it. An empty PIN, or a PIN that fails verification, only
 * posts a message and leaves the session open. Any other outcome dismisses the UI, marks the
 * session done and reports success or an error.
 */
package com.priralio.fido.authenticator.pin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.priralio.fido.authenticator.AbsAuthenticator;
import com.priralio.fido.authenticator.AuthenticatorContext;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.authenticator.ErrorCode;
import com.priralio.fido.authenticator.MessageCode;
import com.priralio.fido.element.ElementManager;
import com.priralio.fido.element.IElement;
import com.priralio.fido.util.Logs;

import javax.crypto.Cipher;

public final class PinAuthenticator extends AbsAuthenticator {
	
	private static final String TAG = "PinAuthenticator";
	
	private static final int HND_MSG_RES_GET_PIN = 0;
	/**
	 * Element looked up for this context in the constructor; every PIN and key call goes through
	 * it, and clear() sets it to null, so no prepare or processing should run after clear.
	 */
	private IElement mElement;
	/**
	 * PIN delivered by the Handler message and read by processingAuthenticate; clear() drops it.
	 */
	private String mStrPIN;
	private boolean mIsSucceeded;

	public PinAuthenticator(AuthenticatorContext context) {
		super(context);
		mElement = ElementManager.getInstance().getElement(mContext);
	}
	
	@Override
	public void clear() {
		Logs.d(TAG, "clear");
		super.clear();
		mElement = null;
		mStrPIN = null;
	}
	
	@Override
	public boolean prepareAuthenticate() {
		Logs.d(TAG, "prepareAuthenticate : " + mState);
		Logs.d(TAG, "CipherOpMode : " + mCipherOpMode);
		// A session that has already started or is in progress cannot be prepared again; every
		// other state, including null, goes on to the base checks.
		if(mState == State.START || mState == State.PROCESSING) {
			Logs.e(TAG, "Authenticator dose not prepare. current state is " + mState.name());
			return false;
		}
		
		if(!super.prepareAuthenticate()) {
			Logs.d(TAG, "prepareAuthenticate false");
			return false;
		}
		
		mIsSucceeded = false;
		// On registration, any existing auth key at the PIN index is deleted before a new pair is
		// generated, so each registration starts from a fresh key.
		if(mCipherOpMode == Cipher.ENCRYPT_MODE) {
			mElement.deleteAuthKey(getAuthenticatorType().getAuthenticatorIndex());
			mElement.genAuthKeyPair(getAuthenticatorType().getAuthenticatorIndex());
		} else if(mCipherOpMode == Cipher.DECRYPT_MODE) {
			// Authentication needs a registered PIN slot; otherwise the session is closed with
			// doneAuthenticate before the error is reported, and the UI is never shown.
			if(!mElement.getRegisterState(getAuthenticatorType().getAuthenticatorIndex())) {
				Logs.e(TAG, "fido not registered.");
				doneAuthenticate();
				onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, "");
				return false;
			}
		} 
		show();
		return true;
	}
	
	@Override
	public void startAuthenticate() {
		Logs.d(TAG, "startAuthenticate : " + mState);
		// PREPARE is the normal entry, but START and PROCESSING are accepted too, so a PIN can be
		// requested again while a session is running.
		if(mState == State.PREPARE || mState == State.START || mState == State.PROCESSING) {
			super.startAuthenticate();
			// The handler is built on the calling thread's Looper, so that thread must have one;
			// the PIN reply comes back as HND_MSG_RES_GET_PIN.
			getPin(generatePinAuthenticatorHandler(), HND_MSG_RES_GET_PIN);
		} else {
			Logs.e(TAG, "Authenticator dose not start. it not prepared.");
			return ;
		}
	}
	
	@Override
	protected void processingAuthenticate() {
		Logs.d(TAG, "processingAuthenticate : " + mState);
		super.processingAuthenticate();
		
		mIsSucceeded = false;
		
		// An empty or null PIN posts ACQUIRED_PIN_EMPTY and returns before dismiss and
		// doneAuthenticate, so the session stays open.
		if (TextUtils.isEmpty(mStrPIN)) {
			Logs.d(TAG, "mStrPIN is empty string");
			onMessage(MessageCode.ACQUIRED_PIN_EMPTY);
			return;
		}
		Logs.d(TAG, "mCipherOpMode : "+mCipherOpMode);
		if(mCipherOpMode == Cipher.ENCRYPT_MODE) {
			mIsSucceeded = regSuccessFlow();
		} else if(mCipherOpMode == Cipher.DECRYPT_MODE) {
			// A failed verification, including one that threw, posts ACQUIRED_PIN_MISMATCH and
			// also keeps the session open; a failed registration instead falls through to the
			// error path below.
			if(!authSuccessFlow()) {
				Logs.d(TAG, "auth false");
				onMessage(MessageCode.ACQUIRED_PIN_MISMATCH);
				return;
			}
			mIsSucceeded = true;
		}

		// With any other cipher mode mIsSucceeded stays false, so the session ends with
		// ERROR_UNABLE_TO_PROCESS.
		dismiss();
		doneAuthenticate();

		Logs.d(TAG, "mIsSucceeded : "+mIsSucceeded);
		if (mIsSucceeded) {
			onSuccess();
		} else {
			onError(ErrorCode.ERROR_UNABLE_TO_PROCESS, "");
		}
	}

	@Override
	public void stopAuthenticate(boolean isSelfCancel) {
		Logs.d(TAG, "stopAuthenticate : " + mState);
		Logs.d(TAG, "isSelfCancel : "+isSelfCancel);
		if(mState == State.STOP) {
			Logs.e(TAG, "Authenticator state is already stop.");
			return ;
		}
		
		// Stopping an unfinished session reports ERROR_CANCELED first; a DONE session, or one with
		// no state, stops without an error.
		if(mState != null && mState != State.DONE) {
			onError(ErrorCode.ERROR_CANCELED, "");
		}
		super.stopAuthenticate(isSelfCancel);
	}
	@Override
	protected AuthenticatorType getAuthenticatorType() {
		return AuthenticatorType.PIN;
	}
	
	@Override
	public boolean isHardwareDetected() {
		Logs.d(TAG, "isHardwareDetected");
		// base hardware is detected
		return true;
	}

	@Override
	public boolean hasEnrolled() {
		Logs.d(TAG, "hasEnrolled");
		return false;
	}
	
	private boolean regSuccessFlow() {
		Logs.d(TAG, "regSuccessFlow");
		boolean bRet = false;
		
		try {
			// Registration changes the element's PIN from a fixed initial value to the entered
			// one; any exception is logged and turns into a false result.
			byte[] oldPin = "00000000".getBytes();
			mElement.changePin(getAuthenticatorType().getAuthenticatorIndex(), oldPin, mStrPIN.getBytes());
			bRet = true;
		} catch (Exception e) {
			Logs.e(TAG, "regSuccessFlow Exception : "+Log.getStackTraceString(e));
		}
		
		return bRet;
	}
	
	private boolean authSuccessFlow() {
		Logs.d(TAG, "authSuccessFlow");
		boolean bRet = false;
		try {
			// The PIN bytes come from the same getBytes conversion that registration used, so the
			// same string yields the same bytes in both flows.
			bRet = mElement.verifyPin(getAuthenticatorType().getAuthenticatorIndex(), mStrPIN.getBytes());
		} catch (Exception e) {
			Logs.e(TAG, "authSuccessFlow Exception : "+Log.getStackTraceString(e));
			bRet = false;
		}
		return bRet;
	}
	/***********************************************************
	 * Generate Handler
	 ***********************************************************/
	private Handler generatePinAuthenticatorHandler() {
		Logs.d(TAG, "generatePinAuthenticatorHandler");
		
		return new Handler(Looper.myLooper()) {
			
			@Override
			public void handleMessage(Message msg) {
				
				if (msg == null) {
					Logs.d(TAG, "handleMessage msg null");
					return;
				}
				Logs.d(TAG, "PinAuthenticator handler : " + msg.what);
				
				switch (msg.what) {
				case HND_MSG_RES_GET_PIN:
					// msg.obj must be a String or null, since any other type throws
					// ClassCastException here; null is treated as an empty PIN.
					mStrPIN = (String) msg.obj;
					processingAuthenticate();
					break;
				}
			}
		};
	}
}
