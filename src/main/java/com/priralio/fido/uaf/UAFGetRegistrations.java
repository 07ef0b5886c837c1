/*
 * Asks the ASM for the registrations held by one authenticator and returns them as JSON to the
 * UAFProcessorListener. setAuthenticatorType must be called before process(), because the type's
 * index selects the authenticator in the GET_REGISTRATIONS request. Without it, process() reports
 * UAF_PROTOCOL_ERROR and sends nothing. onResult maps the response: SUCCESS with data becomes a
 * JSON result, SUCCESS without data becomes UAF_PROTOCOL_ERROR, and any other code passes through.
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
import com.priralio.fido.asm.process.protocol.GetRegistrationsOut;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.util.Logs;

final class UAFGetRegistrations implements ASMProcessListener<GetRegistrationsOut>{
	private final static String TAG = "UAFGetRegistrations";
	/**
	 * Null until setAuthenticatorType is called; process() checks it before building a request.
	 */
	private AuthenticatorType mAuthenticatorType;
	private Context mContext;
	private Gson mGson;
	private UAFProcessor.UAFProcessorListener mUafProcessorListener;
	
	UAFGetRegistrations(Context context, UAFProcessor.UAFProcessorListener uafProcessorListener) {
		this.mContext = context;
		this.mUafProcessorListener = uafProcessorListener;
		
		mGson = new GsonBuilder().create();
	}
	
	public void process() {
		Logs.d(TAG, "process");
		if (mAuthenticatorType == null) {
			Logs.d(TAG, "AuthenticatorType is null.");
			mUafProcessorListener.onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR, "AuthenticatorType is null."));
			// Returning here keeps the request from reaching the ASMProcessor once the error has
			// been reported.
			return;
		}
		
		ASMRequest<?> asmRequest = new ASMRequest<Void>();
		asmRequest.setRequestType(ASMRequestType.GET_REGISTRATIONS);
		// The index is cast to short, so a value outside the short range wraps, for example 32768
		// becomes -32768.
		asmRequest.setAuthenticatorIndex((short)mAuthenticatorType.getAuthenticatorIndex());
		
		boolean processResult = ASMProcessor.getInstance().process(mContext, asmRequest, this); 
		// A refused request is reported as ASM_ACCESS_DENIED, the same mapping UAFGetInfo uses.
		if (!processResult) {
			Logs.d(TAG, "Request ASMProcessor process failed.");
			mUafProcessorListener.onResult(new UAFResult(ResultCode.ASM_ACCESS_DENIED, "Request ASMProcessor process failed."));
		}
	}
	
	/**
	 * Only stores the type, so it can be changed before a later process() call.
	 */
	public void setAuthenticatorType(AuthenticatorType authenticatorType) {
		this.mAuthenticatorType = authenticatorType;
	}

	@Override
	public void onResult(ASMResponse<GetRegistrationsOut> asmResponse) {
		Logs.d(TAG, "onResult");
		
		ResultCode resultCode = asmResponse.getResultCode();
		Logs.d(TAG, "onResult resultCode : " + resultCode);
		
		if (resultCode == ResultCode.SUCCESS) {
			GetRegistrationsOut getRegistrationsOut = asmResponse.getResponseData();
			if (getRegistrationsOut != null) {
				String strGetRegistrationsOut = mGson.toJson(getRegistrationsOut);
				// The whole serialized registration list is written to the debug log before it is
				// forwarded.
				Logs.d(TAG, "strGetRegistrationsOut : " + strGetRegistrationsOut);
				mUafProcessorListener.onResult(new UAFResult(ResultCode.SUCCESS, "", strGetRegistrationsOut));
			} else {
				Logs.d(TAG, "GetRegistrationsOut is null.");
				mUafProcessorListener.onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR, "GetRegistrationsOut is null."));
			}
		} else {
			// The failing code is passed on as is, with no message or data.
			mUafProcessorListener.onResult(new UAFResult(resultCode));
		}
	}
}
