/*
 * Lazily created singleton that sends the STOP string to its observers whenever onStop is called.
 */
package com.priralio.fido.authenticator.biometricprompt;

import java.util.Observable;

class BiometricPromptObservable extends Observable {
	private static BiometricPromptObservable INSTANCE = null;

	private BiometricPromptObservable() {
		
	}
	
	public static BiometricPromptObservable getInstance() {
		if( INSTANCE == null ) {
			INSTANCE = new BiometricPromptObservable();
		}

		return INSTANCE;
	}

	void onStop() {
		// notifyObservers does nothing unless the changed flag is set first.
		setChanged();
		notifyObservers(STOP);
	}

	static final String STOP = "BIOMETRIC_AUTHENTICATION_STOP";
}
