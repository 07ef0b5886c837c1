/*
 * Answers a GetInfo request by describing each authenticator index that the ASM manager reports as
 * valid. For each index it fills one AuthenticatorInfo from the manager's per-index getters and
 * then adds its PNG display characteristics, keeping the order of the index array. The array is
 * returned in a GetInfoOut with SUCCESS. No error result is produced here: exceptions from the
 * manager, Gson or unboxing propagate out of process().
 */
package com.priralio.fido.asm.process;

import android.content.Context;

import com.google.gson.Gson;
import com.priralio.fido.api.ResultCode;
import com.priralio.fido.asm.ASMManager;
import com.priralio.fido.asm.ASMResponse;
import com.priralio.fido.asm.process.protocol.AuthenticatorInfo;
import com.priralio.fido.asm.process.protocol.DisplayPNGCharacteristicsDescriptor;
import com.priralio.fido.asm.process.protocol.GetInfoOut;
import com.priralio.fido.asm.process.protocol.Version;
import com.priralio.fido.util.Logs;

import java.util.HashMap;

final class ASMGetInfo extends ASMBaseProcess<GetInfoOut> {
	
	private static final String TAG = "ASMGetInfo";
	
	/**
	 * Assigned at the start of process(); both helper methods read it, so they must only run after
	 * that.
	 */
	private ASMManager.IASMManager mAsmManager;
	
	ASMGetInfo(Context context, ASMProcessListener<GetInfoOut> asmProcessListener) {
		super(context, asmProcessListener);
	}

	@Override
	public void process() {
		Logs.d(TAG, "process");
		
		mAsmManager = ASMManager.getInstance().getManager(mContext);
		Integer[] authenticatorIndex = mAsmManager.getValidAuthenticatorIndex();
		
		// One entry per valid index; an empty index array yields an empty authenticator list that
		// is still reported as SUCCESS.
		AuthenticatorInfo[] authenticatorInfo_list = new AuthenticatorInfo[authenticatorIndex.length];
		
		for(int i = 0; i < authenticatorInfo_list.length; i++){
			AuthenticatorInfo authenticatorInfo = authenticatorInfo_list[i] = new AuthenticatorInfo();
			setAuthenticatorInfo(authenticatorInfo, authenticatorIndex[i]);
			setPNGnPalette(authenticatorInfo, authenticatorIndex[i]);
		}
		
		GetInfoOut getInfoOut = new GetInfoOut();
		getInfoOut.setAuthenticators(authenticatorInfo_list);
		
		ASMResponse<GetInfoOut> asmResponse = new ASMResponse<GetInfoOut>();
		asmResponse.setResponseData(getInfoOut);
		asmResponse.setResult(ResultCode.SUCCESS);
		
		onResult(asmResponse);
	}
	
	@Override
	String getTag() {
		return TAG;
	}
	
	private void setAuthenticatorInfo(AuthenticatorInfo authenticatorInfo, int authenticatorIndex){
		Logs.d(TAG, "setAuthenticatorInfo");
		Logs.d(TAG, "authenticatorIndex : " + authenticatorIndex);
		
		Gson gson = new Gson();
		
		authenticatorInfo.setAaid(mAsmManager.getAAID(authenticatorIndex));
		// Versions are stored as JSON text, and Gson parses them into a Version array.
		authenticatorInfo.setAsmVersions(gson.fromJson(mAsmManager.getJsonVersion(authenticatorIndex), Version[].class));
		authenticatorInfo.setAssertionScheme(mAsmManager.getAssertionScheme(authenticatorIndex));
		authenticatorInfo.setAttachmentHint(mAsmManager.getAttachmentHint(authenticatorIndex));
		int[] attestationTypes_int = mAsmManager.getAttestationTypes(authenticatorIndex);
		// Builds JSON array text from the int values so that Gson can parse it as short[]: {3, 7}
		// becomes "[3, 7]" and then short[]{3, 7}, and an empty array becomes "[]" and parses to
		// an empty short[].
		String json = "[";
		for (int i = 0; i < attestationTypes_int.length; i++) {
			json += attestationTypes_int[i];
			if(i != (attestationTypes_int.length - 1)) {
				json += ", ";
			}
		}
		json += "]";
		authenticatorInfo.setAttestationTypes(gson.fromJson(json, short[].class));
		authenticatorInfo.setAuthenticationAlgorithm(mAsmManager.getAuthenticationAlg(authenticatorIndex));
		authenticatorInfo.setAuthenticatorIndex((short)authenticatorIndex);
		authenticatorInfo.setDescription(mAsmManager.getDescription(authenticatorIndex));
		authenticatorInfo.setHasSettings(mAsmManager.isHasSetting(authenticatorIndex));
		authenticatorInfo.setIcon(mAsmManager.getIcon(authenticatorIndex));
		authenticatorInfo.setKeyProtection(mAsmManager.getKeyProtection(authenticatorIndex));
		authenticatorInfo.setMatcherProtection(mAsmManager.getMatcherProtection(authenticatorIndex));
		authenticatorInfo.setRoamingAuthenticator(mAsmManager.isRoamingAuthenticator(authenticatorIndex));
		authenticatorInfo.setSecondFactorOnly(mAsmManager.isSecondFactorOnly(authenticatorIndex));
		// The extension ID list is always empty.
		authenticatorInfo.setSupportedExtensionIDs(gson.fromJson("[]", String[].class));
		authenticatorInfo.setTcDisplay(mAsmManager.getTCDisplay(authenticatorIndex));
		authenticatorInfo.setTcDisplayContentType(mAsmManager.getDisplayContentType(authenticatorIndex));
		authenticatorInfo.setTitle(mAsmManager.getTitle(authenticatorIndex));
		authenticatorInfo.setUserEnrolled(mAsmManager.isUserEnrolled(authenticatorIndex));
		authenticatorInfo.setUserVerification(mAsmManager.getUserVerification(authenticatorIndex));
	}
	
	/**
	 * Builds one descriptor for each characteristic index, from 0 up to the manager's count. Each
	 * map must hold width, height, bitDepth, colorType, compression, filter and interlace, because
	 * a missing key unboxes null and throws NullPointerException.
	 */
	private void setPNGnPalette(AuthenticatorInfo authenticatorInfo, int authenticatorIndex) {
		Logs.d(TAG, "setPNGnPalette");
		Logs.d(TAG, "authenticatorIndex : " + authenticatorIndex);
		
		int lengthOfdisplayPngCharacteristics = mAsmManager.getDisplayPNGCharacteristicsLength(authenticatorIndex);
		DisplayPNGCharacteristicsDescriptor[] displayPNGCharacteristicsDescriptors = new DisplayPNGCharacteristicsDescriptor[lengthOfdisplayPngCharacteristics];
		
		for(int i = 0; i < lengthOfdisplayPngCharacteristics; i++){
			HashMap<String, Integer> displayPngCharacteristics = mAsmManager.getDisplayPNGCharacteristics(authenticatorIndex, i);
			
			DisplayPNGCharacteristicsDescriptor displayPNGCharacteristicsDescriptor = displayPNGCharacteristicsDescriptors[i] = new DisplayPNGCharacteristicsDescriptor();
			displayPNGCharacteristicsDescriptor.setWidth(displayPngCharacteristics.get("width"));
			displayPNGCharacteristicsDescriptor.setHeight(displayPngCharacteristics.get("height"));
			// byteValue keeps only the low 8 bits: 8 stays 8, but 300 would become 44 and 200
			// would become -56.
			displayPNGCharacteristicsDescriptor.setBitDepth(displayPngCharacteristics.get("bitDepth").byteValue());
			displayPNGCharacteristicsDescriptor.setColorType(displayPngCharacteristics.get("colorType").byteValue());
			displayPNGCharacteristicsDescriptor.setCompression(displayPngCharacteristics.get("compression").byteValue());
			displayPNGCharacteristicsDescriptor.setFilter(displayPngCharacteristics.get("filter").byteValue());
			displayPNGCharacteristicsDescriptor.setInterlace(displayPngCharacteristics.get("interlace").byteValue());
		}
		
		// A count of zero sets an empty array, not null.
		authenticatorInfo.setTcDisplayPNGCharacteristics(displayPNGCharacteristicsDescriptors);
	}
}
