/*
 * Runs a UAF authentication against one chosen authenticator and packs the resulting assertion
 * into a UAF message string for the caller. setAuthenticatorType, setAuthenticators and
 * setGetRegistrationsOut must be called before process. process parses the stored registrations
 * JSON, picks the policy-matched group holding the chosen AAID, computes the final challenge and
 * sends an AUTHENTICATE request to ASMProcessor with this object as listener. The ASM answer
 * arrives in onResult, which forwards an error code or, through resAuth, reports the signed reply.
 * Each path ends in a call to UAFProcessorListener.onResult.
 */
package com.priralio.fido.uaf;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priralio.fido.api.ResultCode;
import com.priralio.fido.asm.ASMRequest;
import com.priralio.fido.asm.ASMRequestType;
import com.priralio.fido.asm.ASMResponse;
import com.priralio.fido.asm.process.ASMProcessListener;
import com.priralio.fido.asm.process.ASMProcessor;
import com.priralio.fido.asm.process.protocol.AppRegistration;
import com.priralio.fido.asm.process.protocol.AuthenticateIn;
import com.priralio.fido.asm.process.protocol.AuthenticateOut;
import com.priralio.fido.asm.process.protocol.GetRegistrationsOut;
import com.priralio.fido.asm.process.protocol.Version;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.uaf.protocol.Authenticator;
import com.priralio.fido.uaf.protocol.AuthenticatorSignAssertion;
import com.priralio.fido.uaf.protocol.ReqAuthentication;
import com.priralio.fido.uaf.protocol.ResAuthentication;
import com.priralio.fido.uaf.protocol.UAFMessage;
import com.priralio.fido.util.Logs;

import java.util.ArrayList;

final class UAFAuthenticate implements ASMProcessListener<AuthenticateOut> {
    private static final String TAG = UAFAuthenticate.class.getSimpleName();

    /**
     * A single Gson instance with default settings both parses the registrations JSON and
     * serializes the outgoing message.
     */
    private Gson mGson;
    private Context mContext;
    private ReqAuthentication mReqAuthentication;
    private String mFacetID;
    private String mChannelBinding;
    /**
     * Written in process and read again in resAuth as fcParams, so the reply echoes the same value
     * that was signed.
     */
    private String mFinalChallenge;
    private UAFProcessor.UAFProcessorListener mUafProcessorListener;

    /**
     * These three fields are filled by the package-private setters after construction. process
     * reads all of them, and a null mAuthenticatorType throws once the AAID comparison is reached.
     */
    private AuthenticatorType mAuthenticatorType;
    private Authenticator[] mAvailableAuthenticators;
    private String mStrGetRegistrationsOut;

    /**
     * Stores the inputs without checking them. The null check on reqAuthentication happens later,
     * in process.
     */
    UAFAuthenticate(Context context, ReqAuthentication reqAuthentication, String facetID,
                    String channelBinding, UAFProcessor.UAFProcessorListener uafProcessorListener) {

        mContext = context;
        mReqAuthentication = reqAuthentication;
        mFacetID = facetID;
        mChannelBinding = channelBinding;
        mUafProcessorListener = uafProcessorListener;
        mGson = new GsonBuilder().create();
    }

    public void process() {
        Logs.d(TAG, "process");

        // Gson returns null for a null or empty string, which the next check reports as
        // UAF_PROTOCOL_ERROR. Malformed JSON makes fromJson throw instead.
        GetRegistrationsOut getRegistrationsOut = mGson.fromJson(mStrGetRegistrationsOut,
                GetRegistrationsOut.class);

        if (getRegistrationsOut == null) {
            Logs.d(TAG, "GetRegistrationsOut is null.");
            mUafProcessorListener.onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR,
                    "GetRegistrationsOut is null."));
            return;
        }

        // Checked after the registrations parse, so a missing registrations string is reported
        // first even when the request is also null.
        if (mReqAuthentication == null) {
            Logs.d(TAG, "ReqAuthentication is null.");
            mUafProcessorListener.onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR,
                    "ReqAuthentication is null."));
            return;
        }

        AppRegistration[] appRegistrations = getRegistrationsOut.getAppRegs();
        // UAFUtil returns a list of authenticator groups, matched against the request policy, the
        // available authenticators and the existing app registrations. A null or empty result
        // means nothing matched.
        ArrayList<ArrayList<Authenticator>> matchedAuthenticatorList
                = UAFUtil.findPolicyMatchedAuthenticator(
                        mReqAuthentication.getPolicy(), mAvailableAuthenticators, appRegistrations);

        if (matchedAuthenticatorList == null || matchedAuthenticatorList.isEmpty()) {
            Logs.d(TAG, "matchedAuthenticatorList is empty");
            mUafProcessorListener.onResult(new UAFResult(ResultCode.UAF_NO_SUITABLE_AUTHENTICATOR,
                    "Matched AuthenticatorList is null or empty"));
            return;
        }

        ArrayList<Authenticator> selectedAuthenticatorList = null;

        // Picks the group that contains the chosen AAID. The break exits only the inner loop, so
        // when several groups contain it, the last one is kept. For example, with groups [A,B] and
        // [B,C] and chosen B, the result is [B,C].
        for (ArrayList<Authenticator> authenticatorList : matchedAuthenticatorList) {
            for (Authenticator authenticator : authenticatorList) {
                if (authenticator.getAaid().equals(mAuthenticatorType.getAaid())) {
                    selectedAuthenticatorList = authenticatorList;
                    break;
                }
            }
        }

        // Reached when no matched group contains the chosen AAID.
        if (selectedAuthenticatorList == null || selectedAuthenticatorList.isEmpty()) {
            Logs.d(TAG, "selectedAuthenticatorList is empty");
            mUafProcessorListener.onResult(new UAFResult(ResultCode.UAF_NO_SUITABLE_AUTHENTICATOR,
                    "Selected AuthenticatorList is null or empty"));
            return;
        }

        String appID = mReqAuthentication.getHeader().getAppID();
        String challenge = mReqAuthentication.getChallenge();
        // The final challenge is derived from appID, facet ID, server challenge and channel
        // binding. It is kept in a field because resAuth sends the same value back.
        mFinalChallenge = UAFUtil.createFinalChallenge(appID, mFacetID, challenge, mChannelBinding);

        AuthenticateIn authenticateIn = new AuthenticateIn();

        authenticateIn.setAppID(appID);
        authenticateIn.setFinalChallenge(mFinalChallenge);

        // Copies the key IDs of the registration whose AAID equals the chosen one. With no match,
        // setKeyIDs is never called, and with several matches the last one wins.
        for (AppRegistration appRegistration : appRegistrations) {
            if (appRegistration.getAaid().equals(mAuthenticatorType.getAaid())) {
                authenticateIn.setKeyIDs(appRegistration.getKeyIDs());
            }
        }

        authenticateIn.setTransaction(mReqAuthentication.getTransaction());

        ASMRequest<AuthenticateIn> request = new ASMRequest<>();
        request.setRequestType(ASMRequestType.AUTHENTICATE);
        request.setArgs(authenticateIn);
        request.setAsmVersion(new Version());
        // The cast keeps only the low 16 bits of the authenticator index.
        request.setAuthenticatorIndex((short) mAuthenticatorType.getAuthenticatorIndex());

        // A false return counts as not dispatched, so the failure is reported right here as
        // ASM_ACCESS_DENIED instead of through onResult.
        if (!ASMProcessor.getInstance().process(mContext, request, this)) {
            Logs.d(TAG, "Request ASMProcessor process failed.");
            mUafProcessorListener.onResult(new UAFResult(ResultCode.ASM_ACCESS_DENIED,
                    "Request ASMProcessor process failed."));
        }
    }

    /**
     * The AAID and index of this type decide the group selected, the key IDs copied and the
     * authenticator the ASM request targets.
     */
    void setAuthenticatorType(AuthenticatorType authenticatorType) {
        mAuthenticatorType = authenticatorType;
    }

    void setAuthenticators(Authenticator[] availableAuthenticators) {
        mAvailableAuthenticators = availableAuthenticators;
    }

    /**
     * Kept as raw JSON and parsed only inside process, so a bad value surfaces there.
     */
    void setGetRegistrationsOut(String strGetRegistrationsOut) {
        mStrGetRegistrationsOut = strGetRegistrationsOut;
    }

    /**
     * Wraps the one assertion in one ResAuthentication that reuses the request header and the
     * stored final challenge. It serializes that as a one-element JSON array, places the array
     * text as a string inside UAFMessage, and serializes again. The result is an object whose
     * protocol-message field holds an escaped "[{...}]" string.
     */
    private void resAuth(ASMResponse<AuthenticateOut> response) {
        Logs.d(TAG, "resAuth");

        // Reached only on SUCCESS, and a null response data would throw at getAssertion.
        AuthenticateOut authenticateOut = response.getResponseData();

        AuthenticatorSignAssertion authenticatorSignAssertion = new AuthenticatorSignAssertion();
        authenticatorSignAssertion.setAssertion(authenticateOut.getAssertion());
        authenticatorSignAssertion.setAssertionScheme(authenticateOut.getAssertionScheme());

        ResAuthentication resAuthentication = new ResAuthentication();
        resAuthentication.setHeader(mReqAuthentication.getHeader());
        resAuthentication.setFcParams(mFinalChallenge);
        resAuthentication.setAssertions(new AuthenticatorSignAssertion[]{ authenticatorSignAssertion });

        // Wrapped in a one-element array, so the protocol body is a JSON array even for a single
        // reply.
        String msgProtocolBody = mGson.toJson(new ResAuthentication[]{ resAuthentication });

        UAFMessage uafMessage = new UAFMessage();
        uafMessage.setUafProtocolMessage(msgProtocolBody);

        // This second serialization turns the array text into an escaped string field of the outer
        // JSON.
        String strUafMessage = mGson.toJson(uafMessage);

        // The message travels as the third UAFResult argument, and the description is empty on
        // success.
        mUafProcessorListener.onResult(new UAFResult(ResultCode.SUCCESS, "", strUafMessage));
    }

    /**
     * Called with the AUTHENTICATE outcome. Any code other than SUCCESS is passed on unchanged,
     * together with the ASM description.
     */
    @Override
    public void onResult(ASMResponse<AuthenticateOut> response) {
        Logs.d(TAG, "onResult");

        ResultCode resultCode = response.getResultCode();
        Logs.d(TAG, "onResult resultCode : " + resultCode);

        if (resultCode == ResultCode.SUCCESS) {
            // 성공 시 AuthenticateOut의 Assertion과 AssertionScheme 사용
            resAuth(response);
        } else {
            mUafProcessorListener.onResult(new UAFResult(resultCode, response.getDescription()));
        }
    }
}
