/*
 * Asks the ASM, through the shared ASMProcessor singleton, for authenticator information and hands
 * the outcome to the UAFProcessorListener given at construction. process() sends a GET_INFO
 * request with this object as the response listener, and onResult turns the response into a
 * UAFResult.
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
import com.priralio.fido.asm.process.protocol.GetInfoOut;
import com.priralio.fido.util.Logs;

final class UAFGetInfo implements ASMProcessListener<GetInfoOut>{
	private final static String TAG = "UAFGetInfo";
	private Context mContext;
	private Gson mGson;
	private UAFProcessor.UAFProcessorListener mUafProcessorListener;
	
	UAFGetInfo(Context context, UAFProcessor.UAFProcessorListener uafProcessorListener) {
		this.mContext = context;
		this.mUafProcessorListener = uafProcessorListener;
		
		// Gson with default settings, used only to turn the GetInfoOut payload into the JSON
		// string of a successful result.
		mGson = new GsonBuilder().create();
	}
	
	public void process() {
		Logs.d(TAG, "process");
		
		// The request carries no payload; the request type alone identifies the operation.
		ASMRequest<?> asmRequest = new ASMRequest<Void>();
		
		asmRequest.setRequestType(ASMRequestType.GET_INFO);
		boolean processResult = ASMProcessor.getInstance().process(mContext, asmRequest, this); 
		// A false return means the processor did not accept the request, which is reported to the
		// listener as ASM_ACCESS_DENIED.
		if (!processResult) {
			Logs.d(TAG, "Request ASMProcessor process failed.");
			mUafProcessorListener.onResult(new UAFResult(ResultCode.ASM_ACCESS_DENIED, "Request ASMProcessor process failed."));
		}
	}
	
	@Override
	public void onResult(ASMResponse<GetInfoOut> asmResponse) {
		Logs.d(TAG, "onResult");
		
		ResultCode resultCode = asmResponse.getResultCode();
		Logs.d(TAG, "onResult resultCode : " + resultCode);
		
		// Other codes are forwarded unchanged with no message or data, while a SUCCESS with no
		// payload is turned into UAF_PROTOCOL_ERROR.
		if (resultCode == ResultCode.SUCCESS) {
			GetInfoOut getInfoOut = asmResponse.getResponseData();
			if (getInfoOut != null) {
				mUafProcessorListener.onResult(new UAFResult(ResultCode.SUCCESS, "", mGson.toJson(getInfoOut))); 
			} else {
				Logs.d(TAG, "GetInfoOut is null.");
				mUafProcessorListener.onResult(new UAFResult(ResultCode.UAF_PROTOCOL_ERROR, "GetInfoOut is null."));
			}
		} else {
			mUafProcessorListener.onResult(new UAFResult(resultCode));
		}
	}
}
