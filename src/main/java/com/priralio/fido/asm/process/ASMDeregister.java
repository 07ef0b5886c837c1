/*
 * Deletes the registration at the request's authenticator index. It removes the auth key that
 * matches the decoded key ID, then deletes the key pair, then resets the authenticator for that
 * index. A failed key match or reset is reported as ASM_ACCESS_DENIED, a missing authenticator as
 * ASM_ERROR, and a full run as SUCCESS. No response data is set.
 */
package com.priralio.fido.asm.process;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.priralio.fido.api.ResultCode;
import com.priralio.fido.asm.ASMRequest;
import com.priralio.fido.asm.ASMResponse;
import com.priralio.fido.asm.ASMUtility;
import com.priralio.fido.asm.process.protocol.DeregisterIn;
import com.priralio.fido.authenticator.AbsAuthenticator;
import com.priralio.fido.authenticator.AuthenticatorManager;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.element.ElementManager;
import com.priralio.fido.element.IElement;
import com.priralio.fido.util.Logs;

final class ASMDeregister extends ASMBaseProcess {
	
	private static final String TAG = "ASMDeregister";
	
	private DeregisterIn mDeregisterIn;
	private ASMRequest<DeregisterIn> mAsmRequest;
	
	ASMDeregister(Context context, ASMRequest<DeregisterIn> asmRequest, ASMProcessListener asmProcessListener){
		super(context, asmProcessListener);
		
		this.mAsmRequest = asmRequest;
	}

	@Override
	public void process() {
		Logs.d(TAG, "process");
		
		ASMResponse response = new ASMResponse<>();
		
		mDeregisterIn = mAsmRequest.getArgs();
		String keyID = mDeregisterIn.getKeyID();
		
		createKHAccessToken();
		
		IElement element = ElementManager.getInstance().getElement(mContext);
		
		// The key ID arrives Base64url-encoded without padding. False means the element removed
		// nothing, and the method stops before touching the key pair or the authenticator.
		boolean result = element.deleteAuthKey(mAsmRequest.getAuthenticatorIndex(), Base64.decode(keyID, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
		
		if(!result){
			Logs.d(TAG, "result false");
			response.setResult(ResultCode.ASM_ACCESS_DENIED);
			onResult(response);
			
			return;
		}
		
		// The key pair is deleted before the authenticator lookup, so a missing authenticator
		// still leaves both keys deleted.
		element.deleteAuthKeyPair(mAsmRequest.getAuthenticatorIndex());
		
		short authenticatorIndex = mAsmRequest.getAuthenticatorIndex();
		AuthenticatorManager authenticatorManager = AuthenticatorManager.getInstance();
		AuthenticatorType authenticatorType = AuthenticatorType.fromIndex(authenticatorIndex);
		AbsAuthenticator authenticator = authenticatorManager.getAuthenticator(mContext, authenticatorType);
		
		if(authenticator == null){
			Logs.d(TAG, "authenticator is null");
			response.setResult(ResultCode.ASM_ERROR);
			onResult(response);
			return;
		}
		
		// An exception from reset counts as a failed reset and is reported as ASM_ACCESS_DENIED.
		try {
			result = authenticator.reset();
		} catch (Exception e) {
			Logs.e(TAG, Log.getStackTraceString(e));
			result = false;
		}
		
		if(!result){
			Logs.d(TAG, "result false");
			response.setResult(ResultCode.ASM_ACCESS_DENIED);
			onResult(response);
			
			return;
		}
		
		response.setResult(ResultCode.SUCCESS);
		onResult(response);
	}
	
	@Override
	String getTag() {
		return TAG;
	}
	
	private byte[] createKHAccessToken(){
		Logs.d(TAG, "createKHAccessToken");
		
		return ASMUtility.generateKHAccessToken(mDeregisterIn.getAppID().getBytes(), new byte[32], ASMUtility.getPersonaId(mContext), ASMUtility.getCallerID(mContext));
	}
}
