/*
 * Runs a UAF deregistration through the ASM layer and reports the outcome to the caller.
 * setAuthenticatorType must be called before process. process checks the request, builds a
 * DEREGISTER request from the app ID and the first authenticator's key ID, and hands it to
 * ASMProcessor with this object as listener. The ASM result code then comes back through onResult
 * and is forwarded.
 */
package com.priralio.fido.uaf;

import android.content.Context;

import com.priralio.fido.api.ResultCode;
import com.priralio.fido.asm.ASMRequest;
import com.priralio.fido.asm.ASMRequestType;
import com.priralio.fido.asm.ASMResponse;
import com.priralio.fido.asm.process.ASMProcessListener;
import com.priralio.fido.asm.process.ASMProcessor;
import com.priralio.fido.asm.process.protocol.DeregisterIn;
import com.priralio.fido.asm.process.protocol.Version;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.uaf.protocol.DeregisterAuthenticator;
import com.priralio.fido.uaf.protocol.ReqDeregistration;
import com.priralio.fido.util.Logs;

final class UAFDeregistration implements ASMProcessListener<Void> {
    private static final String TAG = UAFDeregistration.class.getSimpleName();

    private Context mContext;
    private ReqDeregistration mReqDeregistration;
    private UAFProcessor.UAFProcessorListener mUafProcessorListener;

    private AuthenticatorType mAuthenticatorType;

    /**
     * Stores the inputs without checking them, and the null check on the request happens in
     * process.
     */
    UAFDeregistration(Context context, ReqDeregistration reqDeregistration,
                      UAFProcessor.UAFProcessorListener uafProcessorListener) {

        mContext = context;
        mReqDeregistration = reqDeregistration;
        mUafProcessorListener = uafProcessorListener;
    }

    public void process() {
        Logs.d(TAG, "process");

        if (mReqDeregistration == null) {
            Logs.d(TAG, "ReqDeregistration is null.");
            mUafProcessorListener.onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR,
                    "ReqDeregistration is null."));
            return;
        }

        DeregisterAuthenticator[] deregisterAuthenticators = mReqDeregistration.getAuthenticators();

        // Null and empty arrays are both rejected as UAF_NO_SUITABLE_AUTHENTICATOR before any ASM
        // call is made.
        if (deregisterAuthenticators == null || deregisterAuthenticators.length < 1) {
            mUafProcessorListener.onResult(new UAFResult(ResultCode.UAF_NO_SUITABLE_AUTHENTICATOR,
                    "DeregisterAuthenticator is null or empty"));
            return;
        }

        DeregisterIn deregisterIn = new DeregisterIn();
        deregisterIn.setAppID(mReqDeregistration.getHeader().getAppID());
        // Only element 0 is used. With two authenticators listed, only the first key ID reaches
        // the ASM.
        deregisterIn.setKeyID(deregisterAuthenticators[0].getKeyID());

        ASMRequest<DeregisterIn> request = new ASMRequest<>();
        request.setRequestType(ASMRequestType.DEREGISTER);
        request.setArgs(deregisterIn);
        request.setAsmVersion(new Version());
        // Throws NullPointerException if setAuthenticatorType was not called first. The cast to
        // short keeps the low 16 bits of the index.
        request.setAuthenticatorIndex((short) mAuthenticatorType.getAuthenticatorIndex());

        // A false return is reported here as ASM_ACCESS_DENIED instead of through onResult.
        if (!ASMProcessor.getInstance().process(mContext, request, this)) {
            Logs.d(TAG, "Request ASMProcessor process failed.");
            mUafProcessorListener.onResult(new UAFResult(ResultCode.ASM_ACCESS_DENIED,
                    "Request ASMProcessor process failed."));
        }
    }

    void setAuthenticatorType(AuthenticatorType authenticatorType) {
        mAuthenticatorType = authenticatorType;
    }

    /**
     * Forwards only the result code. Unlike UAFAuthenticate, no description or data is passed on,
     * since the response payload is Void.
     */
    @Override
    public void onResult(ASMResponse<Void> response) {
        Logs.d(TAG, "onResult");

        ResultCode resultCode = response.getResultCode();
        Logs.d(TAG, "onResult resultCode : " + resultCode);

        mUafProcessorListener.onResult(new UAFResult(resultCode));
    }
}
