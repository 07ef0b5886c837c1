/*
 * Listens for the biometric authentication stop broadcast and forwards it as a STOP notification
 * to observers of the shared BiometricPromptObservable. A null intent or any other action is
 * ignored.
 */
package com.priralio.fido.authenticator.biometricprompt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priralio.fido.util.Logs;

public class BiometricPromptBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = BiometricPromptBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logs.d(TAG, "onReceive");

        if (intent == null) {
            Logs.d(TAG, "intent is null");
            return;
        }

        String action = intent.getAction();
        Logs.d(TAG, "intent : " + action);
        if (ACTION_BIOMETRIC_AUTHENTICATION_STOP.equals(action)) {
            // Observers are notified synchronously inside this call, on the receiver's thread.
            BiometricPromptObservable.getInstance().onStop();
        }
    }

    public static final String ACTION_BIOMETRIC_AUTHENTICATION_STOP = "com.samsung.android.intent.action.BIOMETRIC_AUTHENTICATION_STOP";
}
