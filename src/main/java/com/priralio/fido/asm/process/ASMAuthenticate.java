/*
 * Handles an authenticate request in two phases: process() finds the authenticator for the
 * request's index, registers this object as its listener in decrypt mode and starts it, and the
 * authenticator then calls back onSuccess or onError. On success the caller's key-handle access
 * token is checked against the app ID stored at registration, the final challenge is hashed, and
 * an assertion is built, signed by the element and Base64url-encoded into an AuthenticateOut. The
 * response object created in process() is shared with both callbacks, so process() must run before
 * either callback fires. Each exit path reports through onResult.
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
import com.priralio.fido.asm.process.protocol.AuthAssertion;
import com.priralio.fido.asm.process.protocol.AuthenticateIn;
import com.priralio.fido.asm.process.protocol.AuthenticateOut;
import com.priralio.fido.authenticator.AbsAuthenticator;
import com.priralio.fido.authenticator.AuthenticatorListener;
import com.priralio.fido.authenticator.AuthenticatorManager;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.authenticator.ErrorCode;
import com.priralio.fido.element.ElementManager;
import com.priralio.fido.element.IElement;
import com.priralio.fido.util.CryptoUtil;
import com.priralio.fido.util.Logs;

import java.util.Arrays;

import javax.crypto.Cipher;

final class ASMAuthenticate extends ASMBaseProcess<AuthenticateOut> implements AuthenticatorListener {

	private static final String TAG = "ASMAuthenticate";
	
	/**
	 * Set by the constructor and possibly null; process() checks it before any use.
	 */
	private ASMRequest<AuthenticateIn> mAsmRequest;
	/**
	 * Created in process() and filled in by whichever callback fires; the callbacks assume it
	 * already exists.
	 */
	private ASMResponse<AuthenticateOut> mAsmResponse; 
	/**
	 * Request arguments read in process(); the callbacks take the app ID, final challenge,
	 * transactions and key IDs from them.
	 */
	private AuthenticateIn mAuthenticateIn;
	private ASMManager.IASMManager mASMManager;
	
	ASMAuthenticate(Context context, ASMRequest<AuthenticateIn> asmRequest, ASMProcessListener<AuthenticateOut> asmProcessListener) {
		super(context, asmProcessListener);
		
		this.mAsmRequest = asmRequest;
	}

	@Override
	public void process() {
		Logs.d(TAG, "process");
		
		// The manager fetched here is reused in onSuccess for the assertion scheme, AAID, version
		// and signing algorithm of the same index.
		mASMManager = ASMManager.getInstance().getManager(mContext);
		mAsmResponse = new ASMResponse<AuthenticateOut>();
		
		// A null request is reported as ASM_ERROR before its arguments are read.
		if(mAsmRequest == null){
			Logs.d(TAG, "mAsmRequest null");
			mAsmResponse.setResult(ResultCode.ASM_ERROR);
			onResult(mAsmResponse);
			return;
		}
		
		mAuthenticateIn = mAsmRequest.getArgs();
		
		short authenticatorIndex = mAsmRequest.getAuthenticatorIndex();
		AuthenticatorManager authenticatorManager = AuthenticatorManager.getInstance();
		// The request index maps to a type and then to an instance; a null instance means there is
		// no authenticator for that type.
		AuthenticatorType authenticatorType = AuthenticatorType.fromIndex(authenticatorIndex);
		AbsAuthenticator authenticator = authenticatorManager.getAuthenticator(mContext, authenticatorType);
		
		if(authenticator == null){
			Logs.d(TAG, "authenticator is null");
			mAsmResponse.setResult(ResultCode.ASM_ERROR);
			onResult(mAsmResponse);
			return;
		}
		
		// The listener must be set before prepareAuthenticate, because the outcome arrives through
		// onSuccess or onError and not as a return value.
		authenticator.setAuthenticatorListener(this);
		authenticator.setCipherOpMode(Cipher.DECRYPT_MODE);
		authenticator.prepareAuthenticate();
	}
	
	@Override
	String getTag() {
		return TAG;
	}
	
	@Override
	public void onError(AuthenticatorType authenticatorType, ErrorCode errorcode, CharSequence extraMessage) {
		Logs.d(TAG, "onError");
		Logs.d(TAG, "AuthenticatorType : " + authenticatorType);
		Logs.d(TAG, "ErrorCode : " + errorcode);
		Logs.d(TAG, "CharSequence : " + extraMessage);
		
		// The authenticator's error code is mapped to a ResultCode, and any extra message becomes
		// the response description.
		mAsmResponse.setResult(errorcode.convertToResultCode());
		
		if(extraMessage != null){
			mAsmResponse.setDescription(extraMessage.toString());
		}
		
		onResult(mAsmResponse);
	}

	@Override
	public void onSuccess(AuthenticatorType authenticatorType) {
		Logs.d(TAG, "onSuccess");
		Logs.d(TAG, "AuthenticatorType : " + authenticatorType);
		
		// The key is used only for the app it was registered for: this request's access token must
		// equal the one built from the app ID stored at registration.
		String regAppID = ElementManager.getInstance().getElement(mContext).getAppID(mAsmRequest.getAuthenticatorIndex());
		// Both tokens use the same persona ID, caller ID and second argument, so they differ only
		// in the app ID. A null stored app ID is compared as an empty string. A mismatch returns
		// before any signing.
		if(!Arrays.equals(createKHAccessToken(), ASMUtility.generateKHAccessToken((regAppID == null ? "" : regAppID).getBytes(), new byte[32], ASMUtility.getPersonaId(mContext), ASMUtility.getCallerID(mContext)))){
			mAsmResponse.setResult(ResultCode.ASM_ACCESS_DENIED);
			onResult(mAsmResponse);
			return;
		}
		// Null if hashing threw; it is passed on unchanged as the final challenge.
		byte[] hashChallenge = generateHashChallenge();
		
		AuthAssertion authAssertion = null;
		try {
			// Any exception while building or signing the assertion ends the request with
			// ASM_ERROR.
			authAssertion = generateAssertion(hashChallenge);
		} catch (Exception e) {
			Logs.e(TAG, "generateAssertion Exception : " + Log.getStackTraceString(e));
			mAsmResponse.setResult(ResultCode.ASM_ERROR);
			onResult(mAsmResponse);
			return;
		}
		
		String asmAssertion = null;
		try {
			if(authAssertion != null){
				byte[] encodedAuthAssertion= authAssertion.encode();
				// URL-safe, with no padding or line breaks: 5 bytes encode to 7 characters here,
				// not the 8 that a padded "=" form would give.
				asmAssertion = Base64.encodeToString(encodedAuthAssertion, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
			}
			else{
				Logs.d(TAG, "authAssertion null");
			}
		} catch (Exception e) {
			Logs.e(TAG, Log.getStackTraceString(e));
			mAsmResponse.setResult(ResultCode.ASM_ERROR);
			onResult(mAsmResponse);
			return;
		}
		
		short authenticatorIndex = mAsmRequest.getAuthenticatorIndex();
		
		AuthenticateOut authenticateOut = new AuthenticateOut();
		// The scheme is looked up by the same index used for the AAID and signature algorithm.
		authenticateOut.setAssertionScheme(mASMManager.getAssertionScheme(authenticatorIndex));
		authenticateOut.setAssertion(asmAssertion);
		
		mAsmResponse.setResult(ResultCode.SUCCESS);
		mAsmResponse.setResponseData(authenticateOut);
		onResult(mAsmResponse);
	}
	
	/**
	 * Token built from the app ID carried in this request; onSuccess compares it with one built
	 * from the stored app ID. getBytes() uses the platform default charset.
	 */
	private byte[] createKHAccessToken(){
		Logs.d(TAG, "createKHAccessToken");
		
		return ASMUtility.generateKHAccessToken(mAuthenticateIn.getAppID().getBytes(), new byte[32], ASMUtility.getPersonaId(mContext), ASMUtility.getCallerID(mContext));
	}
	
	/**
	 * SHA-256 of the UTF-8 bytes of the final challenge, which gives 32 bytes. Any exception,
	 * including one from a null challenge, is logged and yields null.
	 */
	private byte[] generateHashChallenge(){
		Logs.d(TAG, "generateHashChallenge");
		
		String finalChallenge = mAuthenticateIn.getFinalChallenge();
		byte[] bHashChallenge = null;
		
		try{
			bHashChallenge = CryptoUtil.hashWithSHA256(finalChallenge.getBytes("UTF-8"));
		}
		catch(Exception e){
			Logs.e(TAG, Log.getStackTraceString(e));
		}
		
		return bHashChallenge;
	}
	
	/**
	 * Fills every signed field, encodes them with encodeSignData and has the element sign that
	 * encoding; the signature is attached only after the signed bytes are built. Exceptions
	 * propagate to onSuccess.
	 */
	private AuthAssertion generateAssertion(byte[] hashChallenge) throws Exception{
		Logs.d(TAG, "generateAssertion");
		
		IElement element = ElementManager.getInstance().getElement(mContext);
		AuthAssertion authAssertion = new AuthAssertion();
		
		short authenticatorIndex = mAsmRequest.getAuthenticatorIndex();
		
		String aaid = mASMManager.getAAID(authenticatorIndex);
		authAssertion.setAAID(aaid.getBytes());
		authAssertion.setAuthenticatorVersion(mASMManager.getAuthenticatorVersion(authenticatorIndex));
		
		//Authentication Mode, 트랜잭션 전달 유무에 의존적
		if(mAuthenticateIn.getTransaction() == null){
			Logs.d(TAG, "getTransaction null");
			authAssertion.setAuthenticationMode((byte)1);
			authAssertion.setTrContentHash(null);
		}
		else{
			authAssertion.setAuthenticationMode((byte)2);
			String transaction = mAuthenticateIn.getTransaction()[0].getContent();
			byte[] trContentHash = CryptoUtil.hashWithSHA256(Base64.decode(transaction, Base64.URL_SAFE));
			authAssertion.setTrContentHash(trContentHash);
		}
		
		authAssertion.setSignatureAlgAndEncoding(mASMManager.getAuthenticationAlg(authenticatorIndex));
		
		// A fresh 20-byte random nonce is made for each assertion.
		byte[] authnrNonce = new byte[20];
		CryptoUtil.generateRandom(authnrNonce);
		authAssertion.setAuthnrNonce(authnrNonce);
		
		authAssertion.setFinalChallenge(hashChallenge);
		
		// Only the first key ID is used, decoded with the same flags that GetRegistrations uses to
		// encode it.
		byte[] keyId = Base64.decode(mAuthenticateIn.getKeyIDs()[0], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		authAssertion.setKeyId(keyId);
		
		// The counter is read from the element for this index right before signing.
		authAssertion.setSignCounter(element.getSignCount(authenticatorIndex));
		
		byte[] toBeSign = authAssertion.encodeSignData();
		byte[] signature = element.authSign(authenticatorIndex, toBeSign);
		authAssertion.setSignature(signature);
		
		return authAssertion;
	}
}
