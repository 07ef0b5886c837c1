/*
 * Carries out a registration request. process() resolves the authenticator from the request's
 * index, registers this object as its listener and starts verification in encrypt mode; the
 * outcome returns through onSuccess or onError. onSuccess hashes the final challenge, builds and
 * signs the key registration data, encodes the assertion and stores the app ID on the element
 * before reporting success. The fields set in process() are read by the callbacks, so process()
 * must run first. Failures are recorded on the shared mAsmResponse before onResult is called.
 */
package com.priralio.fido.asm.process;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.priralio.fido.api.ResultCode;
import com.priralio.fido.asm.ASMManager;
import com.priralio.fido.asm.ASMRequest;
import com.priralio.fido.asm.ASMResponse;
import com.priralio.fido.asm.ASMUtility;
import com.priralio.fido.asm.Tags;
import com.priralio.fido.asm.process.protocol.RegAssertion;
import com.priralio.fido.asm.process.protocol.RegisterIn;
import com.priralio.fido.asm.process.protocol.RegisterOut;
import com.priralio.fido.authenticator.AbsAuthenticator;
import com.priralio.fido.authenticator.AuthenticatorListener;
import com.priralio.fido.authenticator.AuthenticatorManager;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.authenticator.ErrorCode;
import com.priralio.fido.element.ElementManager;
import com.priralio.fido.element.IElement;
import com.priralio.fido.util.CryptoUtil;
import com.priralio.fido.util.HexUtil;
import com.priralio.fido.util.Logs;

import javax.crypto.Cipher;

final class ASMRegister extends ASMBaseProcess<RegisterOut> implements AuthenticatorListener {
    private static final String TAG = "ASMRegister";

    /**
     * Kept in fields because the authenticator callbacks run after process() returns and need the
     * request, manager, element and response built there.
     */
    private ASMRequest<RegisterIn> mAsmRequest;
    private ASMManager.IASMManager mASMManager;
    private IElement mElement;
    private ASMResponse<RegisterOut> mAsmResponse;
    private RegisterIn mRegisterIn;

    ASMRegister(Context context, ASMRequest<RegisterIn> asmRequest, ASMProcessListener<RegisterOut> asmProcessListener) {
        super(context, asmProcessListener);

        mAsmRequest = asmRequest;
    }

    @Override
    public void process() {
        Logs.d(TAG, "process");

        // Created before any check so that every early failure has a response to report through.
        mAsmResponse = new ASMResponse<RegisterOut>();

        if (mAsmRequest == null) {
            Logs.d(TAG, "mAsmRequest null");
            mAsmResponse.setResult(ResultCode.ASM_ERROR);
            onResult(mAsmResponse);
            return;
        }

        mASMManager = ASMManager.getInstance().getManager(mContext);
        mElement = ElementManager.getInstance().getElement(mContext);
        mRegisterIn = mAsmRequest.getArgs();

        // The same index picks the authenticator type here and, in generateAssertion, the
        // manager's metadata and the element's key material.
        short authenticatorIndex = mAsmRequest.getAuthenticatorIndex();

        AbsAuthenticator authenticator =
                AuthenticatorManager.getInstance().getAuthenticator(mContext, AuthenticatorType.fromIndex(authenticatorIndex));

        if (authenticator == null) {
            Logs.d(TAG, "authenticator null");
            mAsmResponse.setResult(ResultCode.ASM_ERROR);
            onResult(mAsmResponse);
            return;
        }

        authenticator.setAuthenticatorListener(this);
        // The cipher mode is set before prepareAuthenticate starts the verification.
        authenticator.setCipherOpMode(Cipher.ENCRYPT_MODE);
        authenticator.prepareAuthenticate();
    }

    @Override
    String getTag() {
        return TAG;
    }

    /**
     * Combines the app ID bytes, a new 32-byte array, the persona ID and the caller ID into a
     * token.
     */
    private byte[] createKHAccessToken() {
        Logs.d(TAG, "createKHAccessToken");

        return ASMUtility.generateKHAccessToken(mRegisterIn.getAppID().getBytes(),
                new byte[32],
                ASMUtility.getPersonaId(mContext),
                ASMUtility.getCallerID(mContext));
    }

    /**
     * Returns the SHA-256 of the final challenge's UTF-8 bytes, or null if hashing or encoding
     * throws, including when the final challenge is null.
     */
    private byte[] generateHashChallenge() {
        Logs.d(TAG, "generateHashChallenge");

        byte[] hashValue = null;
        String finalChallenge = mRegisterIn.getFinalChallenge();

        try {
            hashValue = CryptoUtil.hashWithSHA256(finalChallenge.getBytes("UTF-8"));
        } catch (Exception e) {
            Logs.e(TAG, Log.getStackTraceString(e));
        }

        return hashValue;
    }

    /**
     * Fills in the authenticator metadata from the manager and the registration counter, public
     * key and key ID from the element. The sign counter is fixed at 0 and the authentication mode
     * at 1. Exceptions propagate to onSuccess, which reports them as ASM_ERROR.
     */
    private RegAssertion generateAssertion(byte[] hashChallenge) throws Exception {
        Logs.d(TAG, "generateAssertion");

        RegAssertion regAssertion = new RegAssertion();

        short authenticatorIndex = mAsmRequest.getAuthenticatorIndex();

        regAssertion.setAAID(mASMManager.getAAID(authenticatorIndex).getBytes());
        regAssertion.setAuthenticatorVersion(mASMManager.getAuthenticatorVersion(authenticatorIndex));
        regAssertion.setAuthenticationMode((byte) 1);
        regAssertion.setPublicKeyAlgAndEncoding(mASMManager.getPublicKeyAlgAndEncoding(authenticatorIndex));
        regAssertion.setSignatureAlgAndEncoding(mASMManager.getAuthenticationAlg(authenticatorIndex));
        regAssertion.setFinalChallenge(hashChallenge);
        regAssertion.setRegCounter(mElement.getRegCount(authenticatorIndex));
        regAssertion.setSignCounter(0);
        regAssertion.setPublicKey(mElement.getPublicKey(authenticatorIndex));
        regAssertion.setKeyId(mElement.getKeyId(authenticatorIndex));

        // Encoded only after all the fields above are set, so the signature covers those fields.
        // Certificates and the signature are added afterwards and are not part of the signed data.
        byte[] krd = regAssertion.encodeKrd();

        short attestType = mRegisterIn.getAttestationType();

        Logs.d(TAG, "attestationType : " + attestType);

        switch (attestType) {
            // basic full attestation: attach certificates and sign with the attestation key
            case Tags.TAG_ATTESTATION_BASIC_FULL:
                regAssertion.setAttestationBasicFull(true);
                regAssertion.setCertificates(mASMManager.getAttestationCerts(authenticatorIndex));
                regAssertion.setSignature(mElement.attesSign(authenticatorIndex, krd));
                break;

            // Any attestation type other than basic full is signed with the authentication key and
            // carries no certificates.
            default:
                regAssertion.setAttestationBasicFull(false);
                regAssertion.setSignature(mElement.authSign(authenticatorIndex, krd));
                break;
        }

        return regAssertion;
    }

    /**
     * The description is set only for a non-null errString, as its plain text.
     */
    @Override
    public void onError(AuthenticatorType authenticatorType, ErrorCode errorCode, CharSequence errString) {
        Logs.d(TAG, "onError");

        // The authenticator's error code is mapped to the result code the caller sees.
        mAsmResponse.setResult(errorCode.convertToResultCode());

        if (errString != null) {
            mAsmResponse.setDescription(errString.toString());
        }

        onResult(mAsmResponse);
    }

    @Override
    public void onSuccess(AuthenticatorType authenticatorType) {
        Logs.d(TAG, "onSuccess");

        RegAssertion regAssertion;
        String assertion;
        createKHAccessToken();
        byte[] hashChallenge = generateHashChallenge();

        // A failure while building or signing the assertion ends with ASM_ERROR and skips storing
        // the app ID.
        try {
            regAssertion = generateAssertion(hashChallenge);
        } catch (Exception e) {
            Logs.e(TAG, "generateAssertion Exception : " + Log.getStackTraceString(e));
            mAsmResponse.setResult(ResultCode.ASM_ERROR);
            onResult(mAsmResponse);
            return;
        }

        try {
            if (regAssertion != null) {
                byte[] bAssertion = regAssertion.encode();
                Logs.d(TAG, "hex bAssertion : " + HexUtil.encode(bAssertion, false, false));

                // URL-safe alphabet with no '=' padding and no line breaks. For example, 3 bytes
                // give 4 characters, and 1 byte gives 2 characters instead of 4.
                assertion = Base64.encodeToString(bAssertion,
                        Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            } else {
                Logs.d(TAG, "regAssertion null");
                assertion = null;
            }
        } catch (Exception e) {
            Logs.e(TAG, Log.getStackTraceString(e));
            mAsmResponse.setResult(ResultCode.ASM_ERROR);
            onResult(mAsmResponse);
            return;
        }

        short authenticatorIndex = mAsmRequest.getAuthenticatorIndex();

        RegisterOut registerOut = new RegisterOut();

        registerOut.setAssertionScheme(mASMManager.getAssertionScheme(authenticatorIndex));
        registerOut.setAssertion(assertion);

        // The app ID is stored only after the assertion has been built and encoded, so a failed
        // registration leaves the element's app ID for this index unchanged.
        mElement.setAppID(authenticatorIndex, mRegisterIn.getAppID());
        mAsmResponse.setResult(ResultCode.SUCCESS);
        mAsmResponse.setResponseData(registerOut);

        // The single success report; it carries the assertion scheme for this index and the
        // encoded assertion.
        onResult(mAsmResponse);
    }
}
