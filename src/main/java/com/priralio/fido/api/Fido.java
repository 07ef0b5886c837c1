/*
 * Holds one shared SDK object: getInstance builds it on the first call and then returns that same
 * one, logging the SDK version each time.
 */
package com.priralio.fido.api;

import com.priralio.fido.Constants;
import com.priralio.fido.util.Logs;

public final class Fido extends BaseFido {
    private static final String TAG = "Fido";

    private static Fido sInstance = null;

    private Fido() {
    }

    public static Fido getInstance() {
        Logs.d(TAG, "getInstance");
        Logs.d(TAG, "Fido SDK Version : " + Constants.Version.FULL_VERSION);

        if (sInstance == null) {
            sInstance = new Fido();
        }

        return sInstance;
    }

    @Override
    public void onClear() {
        Logs.d(TAG, "onClear");
        // After clear, the next getInstance builds a fresh object.
        sInstance = null;
    }


}
