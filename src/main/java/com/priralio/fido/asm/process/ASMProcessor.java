/*
 * Sends each ASM request to a per-type process object, after a one-time discovery step that tells
 * the ASM manager whether fingerprint and biometric-prompt hardware are present. A lazily created
 * singleton holds the isDiscovered flag. clear() resets that flag and drops the instance, so the
 * next getInstance builds a fresh one and discovery runs again. process wraps the caller's
 * listener so that an exception thrown from the caller's onResult is logged instead of reaching
 * the process object. A true return only means a process was started; the outcome arrives later
 * through the listener.
 */
package com.priralio.fido.asm.process;

import android.content.Context;
import android.util.Log;

import com.priralio.fido.asm.ASMManager;
import com.priralio.fido.asm.ASMRequest;
import com.priralio.fido.asm.ASMRequestType;
import com.priralio.fido.asm.ASMResponse;
import com.priralio.fido.asm.process.protocol.AuthenticateOut;
import com.priralio.fido.asm.process.protocol.GetInfoOut;
import com.priralio.fido.asm.process.protocol.GetRegistrationsOut;
import com.priralio.fido.asm.process.protocol.RegisterOut;
import com.priralio.fido.authenticator.AbsAuthenticator;
import com.priralio.fido.authenticator.AuthenticatorManager;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.util.Logs;

public final class ASMProcessor {
    private static final String TAG = "ASMProcessor";

    /**
     * Set after the first call to process with a non-null request, even when the manager lookup
     * returns null, so discovery is not retried until clear().
     */
    private boolean isDiscovered = false;

    private static ASMProcessor sInstance;

    private ASMProcessor() {
        Logs.d(TAG, "ASMProcessor Constructor");
    }

    /**
     * Creates the instance on first use and returns the same one until clear() drops it.
     */
    public static ASMProcessor getInstance() {
        Logs.d(TAG, "getInstance");

        if (sInstance == null) sInstance = new ASMProcessor();

        return sInstance;
    }

    /**
     * Returns false for a null request, or for a request type with no case below, since asmProcess
     * then stays null. Otherwise it returns true right after asmProcess.process() starts the work.
     */
    public boolean process(Context context, ASMRequest asmRequest, final ASMProcessListener asmProcessListener) {
        Logs.d(TAG, "process");

        if (asmRequest == null) {
            Logs.d(TAG, "asmRequest null");
            return false;
        }

        // Discovery runs before the switch, so the capability flags are already set on the manager
        // when the first process object is built.
        if (isDiscovered == false) {
            Logs.d(TAG, "isDiscovered false");

            // If no manager comes back, the flags are left unset but discovery is still marked
            // done.
            ASMManager.IASMManager asmManager = ASMManager.getInstance().getManager(new ASMContext(context));

            if (asmManager != null) {
                asmManager.setAllowFingerPrint(isValidFingerPrint(context));
                asmManager.setAllowBiometricPrompt(isValidBiometricPrompt(context));
            } else {
                Logs.d(TAG, "asmManager null");
            }

            isDiscovered = true;
        }

        ASMBaseProcess asmProcess = null;
        ASMRequestType asmRequestType = asmRequest.getRequestType();

        Logs.d(TAG, "ASMRequestType : " + asmRequestType);

        // Every case wraps the same caller listener in a typed adapter, so the per-type process
        // can report its own output class.
        switch (asmRequestType) {
            case REGISTER:
                asmProcess = new ASMRegister(context, asmRequest, new ASMProcessListener<RegisterOut>() {
                    @Override
                    public void onResult(ASMResponse<RegisterOut> asmResponse) {
                        // Catching here keeps a failing caller callback from propagating back into
                        // the process object that delivered the result.
                        try {
                            asmProcessListener.onResult(asmResponse);
                        } catch (Exception e) {
                            Logs.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                });

                break;

            case AUTHENTICATE:
                asmProcess = new ASMAuthenticate(context, asmRequest, new ASMProcessListener<AuthenticateOut>() {
                    @Override
                    public void onResult(ASMResponse<AuthenticateOut> asmResponse) {
                        try {
                            asmProcessListener.onResult(asmResponse);
                        } catch (Exception e) {
                            Logs.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                });

                break;

            case DEREGISTER:
                // Deregister uses the raw listener type, so its response is passed through without
                // a typed payload.
                asmProcess = new ASMDeregister(context, asmRequest, new ASMProcessListener() {
                    @Override
                    public void onResult(ASMResponse asmResponse) {
                        try {
                            asmProcessListener.onResult(asmResponse);
                        } catch (Exception e) {
                            Logs.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                });

                break;

            case GET_INFO:
                // GET_INFO is the only process built without the request; it needs just the
                // context.
                asmProcess = new ASMGetInfo(context, new ASMProcessListener<GetInfoOut>() {
                    @Override
                    public void onResult(ASMResponse<GetInfoOut> asmResponse) {
                        try {
                            asmProcessListener.onResult(asmResponse);
                        } catch (Exception e) {
                            Logs.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                });

                break;

            case GET_REGISTRATIONS:
                asmProcess = new ASMGetRegistrations(context, asmRequest, new ASMProcessListener<GetRegistrationsOut>() {
                    @Override
                    public void onResult(ASMResponse<GetRegistrationsOut> asmResponse) {
                        try {
                            asmProcessListener.onResult(asmResponse);
                        } catch (Exception e) {
                            Logs.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                });

                break;
        }

        if (asmProcess != null) {
            asmProcess.process();
        } else {
            Logs.d(TAG, "asmProcess null");
            return false;
        }

        return true;
    }

    /**
     * True only when a fingerprint authenticator is returned and reports its hardware as detected.
     * A null context, a null authenticator or any exception gives false.
     */
    private boolean isValidFingerPrint(Context context) {
        Logs.d(TAG, "isValidFingerPrint");

        boolean isValid = false;

        if (context == null) {
            Logs.d(TAG, "context null");
            return false;
        }

        try {
            AbsAuthenticator authenticator =
                    AuthenticatorManager.getInstance().getAuthenticator(context, AuthenticatorType.FINGERPRINT);

            if (authenticator != null) {
                isValid = authenticator.isHardwareDetected();
            }
        } catch (Exception e) {
            Logs.e(TAG, Log.getStackTraceString(e));
        }

        return isValid;
    }

    /**
     * Same pattern as isValidFingerPrint, applied to the biometric-prompt authenticator.
     */
    private boolean isValidBiometricPrompt(Context context) {
        Logs.d(TAG, "isValidBiometricPrompt");

        boolean isValid = false;

        if (context == null) {
            Logs.d(TAG, "context null");
            return false;
        }

        try {
            AbsAuthenticator authenticator =
                    AuthenticatorManager.getInstance().getAuthenticator(context, AuthenticatorType.BIOMETRIC_PROMPT);

            if (authenticator != null) {
                isValid = authenticator.isHardwareDetected();
            }
        } catch (Exception e) {
            Logs.e(TAG, Log.getStackTraceString(e));
        }

        return isValid;
    }

    /**
     * Resetting the flag before dropping the instance also covers any caller that still holds the
     * old reference: its next process call runs discovery again.
     */
    public static void clear() {
        Logs.d(TAG, "clear");

        if (sInstance != null) {
            sInstance.isDiscovered = false;
        }

        sInstance = null;
    }
}
