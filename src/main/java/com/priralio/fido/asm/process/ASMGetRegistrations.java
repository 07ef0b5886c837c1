/*
 * Reports the one registration stored in the element for the request's authenticator index: the
 * stored app ID, its key ID Base64url-encoded, and the AAID from the ASM manager. The result
 * always holds exactly one AppRegistration with one key ID slot. It is returned with SUCCESS even
 * when nothing is stored for that index.
 */
package com.priralio.fido.asm.process;

import android.content.Context;
import android.util.Base64;

import com.priralio.fido.api.ResultCode;
import com.priralio.fido.asm.ASMManager;
import com.priralio.fido.asm.ASMRequest;
import com.priralio.fido.asm.ASMResponse;
import com.priralio.fido.asm.process.protocol.AppRegistration;
import com.priralio.fido.asm.process.protocol.GetRegistrationsOut;
import com.priralio.fido.element.ElementManager;
import com.priralio.fido.element.IElement;
import com.priralio.fido.util.Logs;

final class ASMGetRegistrations extends ASMBaseProcess<GetRegistrationsOut> {

	private static final String TAG = "ASMGetRegistrations";
	
	private ASMRequest mAsmRequest;
	private IElement mElement;
	
	ASMGetRegistrations(Context context, ASMRequest asmRequest, ASMProcessListener<GetRegistrationsOut> asmProcessListener){
		super(context, asmProcessListener);
		
		this.mAsmRequest = asmRequest;
		// The element is fetched once, at construction, and reused by process().
		this.mElement = ElementManager.getInstance().getElement(mContext);
	}

	@Override
	public void process() {
		Logs.d(TAG, "process");
		
		ASMResponse<GetRegistrationsOut> asmResponse = new ASMResponse<GetRegistrationsOut>();
		short authenticatorIndex = mAsmRequest.getAuthenticatorIndex();
		
		String appID = mElement.getAppID(authenticatorIndex);
		byte[] bKeyIDs = mElement.getKeyId(authenticatorIndex);
		String[] keyIDs = new String[1];
		// With no stored key the single slot stays null, so keyIDs always has length one.
		if(bKeyIDs != null){
			keyIDs[0] = Base64.encodeToString(bKeyIDs, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		}
		else {
			Logs.d(TAG, "bKeyIDs null");
		}
		
		// The AAID comes from the ASM manager by index, not from the element.
		String aaid = ASMManager.getInstance().getManager(mContext).getAAID(authenticatorIndex);
		
		AppRegistration[] appRegistration_list = new AppRegistration[1];
		AppRegistration appRegistration = appRegistration_list[0] = new AppRegistration();
		appRegistration.setAppID(appID);
		appRegistration.setKeyIDs(keyIDs);
		appRegistration.setAaid(aaid);
		
		GetRegistrationsOut getRegistrationsOut = new GetRegistrationsOut();
		getRegistrationsOut.setAppRegs(appRegistration_list);
		
		asmResponse.setResult(ResultCode.SUCCESS);
		asmResponse.setResponseData(getRegistrationsOut);
		
		onResult(asmResponse);
	}

	@Override
	String getTag() {
		return TAG;
	}

}
