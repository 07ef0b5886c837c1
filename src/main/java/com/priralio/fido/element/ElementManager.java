/*
 * Hands out the element implementation that matches the caller's context, from a lazily created
 * process-wide singleton. One in-memory element is built on first use from the application context
 * and shared. API callers get a restricted view that forwards state, key ID and deletion calls to
 * it and stubs out PIN, signing and key generation; ASM and authenticator callers get the
 * in-memory element itself. clear() tears the shared element down and drops the singleton, so the
 * next getInstance starts over.
 */
package com.priralio.fido.element;

import android.content.Context;

import com.priralio.fido.api.ApiContext;
import com.priralio.fido.asm.process.ASMContext;
import com.priralio.fido.authenticator.AuthenticatorContext;
import com.priralio.fido.util.Logs;

public final class ElementManager {

	private static final String TAG = "ElementManager";

	private static ElementManager sInstance = null;

	private MemoryElementImpl mMemoryElement;
	private ElementForApi mElementForApi;

	private ElementManager() {
		Logs.d(TAG, "ElementManager constructor");
	}

	public static ElementManager getInstance() {
		Logs.d(TAG, "getInstance");
		if (sInstance == null) {
			sInstance = new ElementManager();
		}

		return sInstance;
	}
	
	public IElement getElement(Context context) {
		Logs.d(TAG, "getElement");

		IElement element = null;

		// A null context, or one without an application context, yields null and creates nothing.
		if (context == null) {
			Logs.d(TAG, "context is null");
			return element;
		}

		if (context.getApplicationContext() == null) {
			Logs.d(TAG, "ApplicationContext is null");
			return element;
		}

		// Created before the type check and for any context type, because the API view delegates
		// to it; it keeps the application context, not the caller's context.
		if (mMemoryElement == null) {
			mMemoryElement = new MemoryElementImpl(new ElementContext(context.getApplicationContext()));
		}

		if (context instanceof ApiContext) {
			if(mElementForApi == null) {
				mElementForApi = new ElementForApi();
			}
			Logs.d(TAG, "Request from ApiContext, return Element for Api");
			element = mElementForApi;
		} else if (context instanceof ASMContext || context instanceof AuthenticatorContext) {
			Logs.d(TAG, "Request from ASMContext or AuthenticatorContext, return MemoryElement");
			element = mMemoryElement;
		}

		return element;
	}
	
	public static void clear() {
		Logs.d(TAG, "clear");
		
		if(sInstance != null) {
			// The in-memory element is cleared before it is dropped, then both references and the
			// singleton are reset; elements handed out earlier are not tracked here.
			if(sInstance.mMemoryElement != null) {
				sInstance.mMemoryElement.clear();
			}
			sInstance.mMemoryElement = null;
			sInstance.mElementForApi = null;
		}
		
		sInstance = null;
	}
	
	/**
	 * Non-static inner class: each forwarding call reads the owning manager's mMemoryElement at
	 * the moment of the call, not a copy taken when the view was made.
	 */
	class ElementForApi implements IElement {

		@Override
		public void setRegisterState(int authIndex, boolean isRegistered) {
			// Api does not change the register state
		}
		
		@Override
		public boolean getRegisterState(int authIndex) {
			return mMemoryElement.getRegisterState(authIndex);
		}
		
		@Override
		public boolean changePin(int authIndex, byte[] oldPin, byte[] newPin) {
			// Api do not support Pin interface
			return false;
		}
		@Override
		public int getRegCount(int authIndex) {
			// Counters, public key, app ID and key generation are hidden from API callers: they
			// return zero, an empty array or null, or do nothing.
			return 0;
		}
		
		@Override
		public int getSignCount(int authIndex) {
			return 0;
		}
		
		@Override
		public byte[] getKeyId(int authIndex) {
			return mMemoryElement.getKeyId(authIndex);
		}
		
		@Override
		public boolean verifyPin(int authIndex, byte[] pin) {
			// Api do not support Pin interface
			return false;
		}
		
		@Override
		public int getPinTryRemain(int authIndex) {
			// Api do not support Pin interface
			return 0;
		}
		
		@Override
		public byte[] getPublicKey(int authIndex) {
			return new byte[0];
		}
		
		@Override
		public void setAppID(int authIndex, String appID) {
		}

		@Override
		public String getAppID(int authIndex) {
			return null;
		}
		
		@Override
		public byte[] authSign(int authIndex, byte[] apduCmd) {
			// Api do not support Sign interface
			return new byte[0];
		}
		
		@Override
		public byte[] attesSign(int authIndex, byte[] apduCmd) {
			// Api do not support Sign interface
			return new byte[0];
		}
		
		@Override
		public void genAuthKeyPair(int authIndex) {
		}
		
		/**
		 * Deletion calls are forwarded unchanged, so API callers can remove keys from the shared
		 * in-memory element.
		 */
		@Override
		public boolean deleteAuthKeyPair(int authIndex) {
			return mMemoryElement.deleteAuthKeyPair(authIndex);
		}

		@Override
		public boolean deleteAuthKey(int authIndex) {
			return mMemoryElement.deleteAuthKey(authIndex);
		}
		
		@Override
		public boolean deleteAuthKey(int authIndex, byte[] id) {
			return mMemoryElement.deleteAuthKey(authIndex, id);
		}
		@Override
		public boolean deleteAuthKeyAll() {
			return mMemoryElement.deleteAuthKeyAll();
		}
		
		@Override
		public boolean deleteAuthKeyPairAll() {
			return mMemoryElement.deleteAuthKeyPairAll();
		}
	}
}
