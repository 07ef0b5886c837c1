/*
 * Runs one UAF registration in two phases. process() picks the authenticator group that the
 * request policy allows and that holds the chosen authenticator type, builds the final challenge,
 * and sends a REGISTER request to the ASM processor. The ASM reply then arrives in onResult, which
 * turns it into a registration response message. The three setters must be called before
 * process(). Every outcome, success or failure, reaches the caller only through
 * UAFProcessorListener.onResult, either straight from process() or later from the ASM callback.
 */
package com.priralio.fido.uaf;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priralio.fido.api.ResultCode;
import com.priralio.fido.asm.ASMRequest;
import com.priralio.fido.asm.ASMRequestType;
import com.priralio.fido.asm.ASMResponse;
import com.priralio.fido.asm.Tags;
import com.priralio.fido.asm.process.ASMProcessListener;
import com.priralio.fido.asm.process.ASMProcessor;
import com.priralio.fido.asm.process.protocol.AppRegistration;
import com.priralio.fido.asm.process.protocol.GetRegistrationsOut;
import com.priralio.fido.asm.process.protocol.RegisterIn;
import com.priralio.fido.asm.process.protocol.RegisterOut;
import com.priralio.fido.asm.process.protocol.Version;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.uaf.protocol.Authenticator;
import com.priralio.fido.uaf.protocol.AuthenticatorRegistrationAssertion;
import com.priralio.fido.uaf.protocol.Policy;
import com.priralio.fido.uaf.protocol.ReqRegistration;
import com.priralio.fido.uaf.protocol.ResRegistration;
import com.priralio.fido.uaf.protocol.UAFMessage;
import com.priralio.fido.util.Logs;

import java.util.ArrayList;

/**
 * Listens for the ASM reply to its own REGISTER request, so one instance serves one registration:
 * mFinalChallenge is written in process() and read again in resReg().
 */
final class UAFRegistration implements ASMProcessListener<RegisterOut> {
    private static final String TAG = "UAFRegistration";

    private Context mContext;

    private Gson mGson;
    private ReqRegistration mReqRegistration;
    private Authenticator[] mAvailableAuthenticators;
    private AuthenticatorType mAuthenticatorType;
    private String mStrGetRegistrationsOut;
    private String mFacetID;
    private String mChannelBinding;

    /**
     * Written by process() and read by resReg(), so the fcParams sent back are the same value that
     * was passed to the ASM in RegisterIn.
     */
    private String mFinalChallenge;
    private UAFProcessor.UAFProcessorListener mUafProcessorListener;

    UAFRegistration(Context context, ReqRegistration reqRegistration,
                           String facetID,
                           String channelBinding,
                           UAFProcessor.UAFProcessorListener uafProcessorListener) {
        mContext = context;
        mReqRegistration = reqRegistration;
        mFacetID = facetID;
        mChannelBinding = channelBinding;
        mUafProcessorListener = uafProcessorListener;

        mGson = new GsonBuilder().create();
    }

    public void process() {
        Logs.d(TAG, "process");

        // Gson returns null for a null or empty string, so a GetRegistrationsOut that was never
        // set ends here with UAF_PROTOCOL_ERROR.
        final GetRegistrationsOut getRegistrationsOut = mGson.fromJson(mStrGetRegistrationsOut,
                GetRegistrationsOut.class);
        if (getRegistrationsOut == null) {
            String errorDesc = "GetRegistrationsOut is null.";
            Logs.d(TAG, errorDesc);
            mUafProcessorListener.onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR, errorDesc));
            return;
        }

        if (mReqRegistration == null) {
            String errorDesc = "ReqRegistration is null.";
            Logs.d(TAG, errorDesc);
            mUafProcessorListener.onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR, errorDesc));
            return;
        }

        final AppRegistration[] appRegs = getRegistrationsOut.getAppRegs();
        final Policy policy = mReqRegistration.getPolicy();

        // Each inner list is one accepted policy group with the disallowed authenticators taken
        // out. When there are no app registrations, every group comes back empty, so registration
        // stops with UAF_NO_SUITABLE_AUTHENTICATOR.
        final ArrayList<ArrayList<Authenticator>> matchedAuthenticatorList = UAFUtil.findPolicyMatchedAuthenticator(
                policy, mAvailableAuthenticators, appRegs);
        if (matchedAuthenticatorList == null
                || matchedAuthenticatorList.isEmpty()) {
            String errorDesc = "Matched AuthenticatorList is null or empty.";
            Logs.d(TAG, "matchedAuthenticatorList is empty");
            mUafProcessorListener.onResult(new UAFResult(ResultCode.UAF_NO_SUITABLE_AUTHENTICATOR, errorDesc));
            return;
        }

        ArrayList<Authenticator> selectedAuthenticatorList = null;
        // The break leaves only the inner loop, so the scan goes on and the last group that holds
        // the chosen AAID wins: for groups [A,B] and [B,C] with AAID B, [B,C] is picked.
        // mAuthenticatorType must be set before this point.
        for (ArrayList<Authenticator> authenticatorList : matchedAuthenticatorList) {
            for (Authenticator authenticator : authenticatorList) {
                if (authenticator.getAaid().equals(mAuthenticatorType.getAaid())) {
                    selectedAuthenticatorList = authenticatorList;
                    break;
                }
            }
        }

        if (selectedAuthenticatorList == null || selectedAuthenticatorList.isEmpty()) {
            String errorDesc = "Selected AuthenticatorList is null or empty.";
            Logs.d(TAG, "selectedAuthenticatorList is empty");
            mUafProcessorListener.onResult(new UAFResult(ResultCode.UAF_NO_SUITABLE_AUTHENTICATOR, errorDesc));
            return;
        }

        final String appID = mReqRegistration.getHeader().getAppID();
        final String reqRegistrationChallenge = mReqRegistration.getChallenge();
        final String reqRegistrationUsername = mReqRegistration.getUsername();

        mFinalChallenge = UAFUtil.createFinalChallenge(appID, mFacetID,
                reqRegistrationChallenge, mChannelBinding);

        RegisterIn registerIn = new RegisterIn();
        registerIn.setAppID(appID);
        registerIn.setFinalChallenge(mFinalChallenge);
        registerIn.setUsername(reqRegistrationUsername);
        // Default attestation type, replaced below by the first attestation type of each available
        // authenticator whose AAID equals the chosen one; when several match, the last one
        // decides.
        registerIn.setAttestationType(Tags.TAG_ATTESTATION_BASIC_FULL);

        if (mAvailableAuthenticators != null && mAvailableAuthenticators.length >= 1) {
            for (Authenticator authenticator : mAvailableAuthenticators) {
                if (authenticator.getAaid().equals(mAuthenticatorType.getAaid())) {
                    registerIn.setAttestationType(authenticator.getAttestationTypes()[0]);
                }
            }
        }

        ASMRequest<RegisterIn> registerRequest = new ASMRequest<>();
        registerRequest.setRequestType(ASMRequestType.REGISTER);
        registerRequest.setArgs(registerIn);
        registerRequest.setAsmVersion(new Version());
        // The index comes from the chosen AuthenticatorType, not from the matched group, and is
        // narrowed to short for the ASM request.
        registerRequest.setAuthenticatorIndex((short) mAuthenticatorType.getAuthenticatorIndex());
        // A false return means the request was not started and the caller gets ASM_ACCESS_DENIED;
        // otherwise the ASM reply comes back later through onResult on this object.
        if (!ASMProcessor.getInstance().process(mContext, registerRequest, this)) {
            Logs.d(TAG, "Request ASMProcessor process failed.");
            mUafProcessorListener.onResult(new UAFResult(ResultCode.ASM_ACCESS_DENIED, "Request ASMProcessor process failed."));
        }
    }

    void setAuthenticatorType(AuthenticatorType authenticatorType) {
        mAuthenticatorType = authenticatorType;
    }

    void setAuthenticators(Authenticator[] availableAuthenticators) {
        mAvailableAuthenticators = availableAuthenticators;
    }

    void setGetRegistrationsOut(String strGetRegistrationsOut) {
        mStrGetRegistrationsOut = strGetRegistrationsOut;
    }

    /**
     * Wraps RegisterOut in a ResRegistration with one assertion, reusing the request header and
     * the stored final challenge as fcParams.
     */
    private void resReg(ASMResponse<RegisterOut> registerOutASMResponse) {
        Logs.d(TAG, "resReg");

        RegisterOut registerOut = registerOutASMResponse.getResponseData();

        AuthenticatorRegistrationAssertion[] assertions = new AuthenticatorRegistrationAssertion[1];
        AuthenticatorRegistrationAssertion authenticatorRegistrationAssertion
                = new AuthenticatorRegistrationAssertion();

        authenticatorRegistrationAssertion.setAssertion(registerOut.getAssertion());
        authenticatorRegistrationAssertion.setAssertionScheme(registerOut.getAssertionScheme());

        assertions[0] = authenticatorRegistrationAssertion;
        ResRegistration resRegistration = new ResRegistration();
        resRegistration.setHeader(mReqRegistration.getHeader());
        resRegistration.setFcParams(mFinalChallenge);
        resRegistration.setAssertions(assertions);

        // The protocol message is a one-element JSON array, which is then embedded as a string
        // inside the outer UAFMessage JSON, so the response is JSON that carries an escaped JSON
        // string.
        String strUafProtocol = mGson.toJson(new ResRegistration[]{resRegistration});

        UAFMessage uafMessage = new UAFMessage();
        uafMessage.setUafProtocolMessage(strUafProtocol);

        String strUafResponse = mGson.toJson(uafMessage);
        mUafProcessorListener.onResult(new UAFResult(ResultCode.SUCCESS, "", strUafResponse));
    }

    /**
     * Callback from ASMProcessor. SUCCESS builds the response; any other code goes to the caller
     * with the ASM description and an empty response string.
     */
    @Override
    public void onResult(ASMResponse<RegisterOut> registerOutASMResponse) {
        Logs.d(TAG, "onResult");

        ResultCode resultCode = registerOutASMResponse.getResultCode();
        Logs.d(TAG, "onResult resultCode : " + resultCode);

        if (resultCode == ResultCode.SUCCESS) {
            resReg(registerOutASMResponse);
        } else {
            mUafProcessorListener.onResult(new UAFResult(resultCode, registerOutASMResponse.getDescription()));
        }
    }
}
