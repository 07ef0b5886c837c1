/*
 * Calls the Fido library and flattens each answer into a plain map or a String.
 * getCheckSupportDevice reports device support and one authenticator type, getDeviceIdInfo gives
 * the device id, and getSurrogateKeyInfo gives the surrogate key. The two map-returning methods
 * also store the library's result code and each assign a fresh map to the shared static resultMap.
 */
package com.lg.das;

import android.content.Context;
import android.util.Log;

import com.priralio.fido.api.Fido;
import com.priralio.fido.api.Result;
import com.priralio.fido.api.param.response.ResCheckSupportDevice;
import com.priralio.fido.api.param.response.ResGetDeviceId;
import com.priralio.fido.api.param.response.ResGetSurrogateKey;
import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.authenticator.ExternAuthenticatorInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class FidoUtil {
	public static String fidoSet    = "STAGE";
	static Fido mFido;
	static ExternAuthenticatorInterface mExternAuthenticatorInterface;
	/**
	 * Replaced by a new map on each map-returning call, so a map handed out earlier is not changed
	 * by later calls.
	 */
	static HashMap resultMap = new HashMap();
	
	static String isSupportDv = "N";
	static String isSupportFp = "N";
	static String deviceInfo = null;
	static String pinNumber = null;
	static String fidoRt = null;
	public static void initFido(final Context context) {}
	public static void clear() {}
	public static void getFidoAction(String fidoRt){}
	public static void setConfig(Context context) {}
	public static void setExternAuthenticatorInterface(Context context){}
	
	
	/**
	 * Prefers "FINGERPRINT" when it is listed; otherwise each type overwrites the previous one, so
	 * the last type wins. For example, [PIN, FACE] gives "FACE" and [PIN, FINGERPRINT, FACE] gives
	 * "FINGERPRINT". An empty list leaves no authenticatorTypes key, a null list gives "PIN", and
	 * a null response gives deviceInfo false with "PIN".
	 */
	public static HashMap getCheckSupportDevice(Fido fido, Context context) {
		Result<ResCheckSupportDevice> result = fido.checkSupportDevice(context);
		
		ResCheckSupportDevice response = result.getApiResponse();
		resultMap = new HashMap();
		if(response != null) {
			ArrayList<AuthenticatorType> supportAuthenticatorTypes= response.getSupportAuthenticatorTypes();
			boolean isSupportDevice = response.isSupportDevice();
			resultMap.put("deviceInfo",isSupportDevice);
			
			if(supportAuthenticatorTypes != null) {
				for(int i=0; i<supportAuthenticatorTypes.size(); i++) {
					if(supportAuthenticatorTypes.get(i).toString().equals("FINGERPRINT")) {
						resultMap.put("authenticatorTypes",supportAuthenticatorTypes.get(i).toString());
						break;
					}
					resultMap.put("authenticatorTypes",supportAuthenticatorTypes.get(i).toString());
					Log.i("supportAuth", "supportAuthenticatorTypes : " + supportAuthenticatorTypes.get(i).toString());
					
				}
				
			}
			else {
				resultMap.put("authenticatorTypes","PIN");
			}
			
		
		}
		else {
			
			resultMap.put("deviceInfo",false);
			resultMap.put("authenticatorTypes","PIN");
		}
		resultMap.put("resultCode",result.getResultCode());
		return resultMap;
	}
	
	public static void getCheckSupportDevice(Context context) { }
	public static void getAuthenticate(Context context ,String authenticatorType , String birthDate) { }
	public static void getRegister(Context context ,String mobileNo , String birthDate) { }
	public static void getDeleteRegister(Context context , String mobileNo) { }
	public static void getResetInfo(Context context) { }
	
	public static void getCheckFidoUserInfo(Context context ,String birthDate , String authenticatorTypes) { }
	public static void getMainAuthenticatorType(Context context, String birthDate) {	}
	
	/*
	 * Device Unique Id를 반환하는 메소드 입니다.
	 * @Context Context
	 */
	public static HashMap getDeviceIdInfo(Fido fido, Context context) {
		Result<ResGetDeviceId> result = fido.getDeviceId(context);
		ResGetDeviceId response =result.getApiResponse();
		
		resultMap = new HashMap();
		if(response != null) {
		   String deviceId = response.getDeviceId();
		   resultMap.put("deviceId",deviceId);
		}
		else {
			resultMap.put("deviceId","");
		}
		
		resultMap.put("resultCode", result.getResultCode());
		
		return resultMap;
	}
	public static void getDeviceIdInfo(Context context) {}
	
	public static Result<ResGetSurrogateKey> getSurrogateKey(Context context) { return null; }
	
	/**
	 * Returns null when the library gives no response; unlike the map methods, it drops the result
	 * code and leaves resultMap untouched.
	 */
	public static String getSurrogateKeyInfo(Fido fido, Context context) { 
		  ResGetSurrogateKey response = fido.getSurrogateKey(context).getApiResponse();
		  
		  if(response != null) {
			   return response.getSurrogateKey();
		   }
		  else {
			   return null;
		  }
		}
	public static void getSurrogateKeyInfo(Context context) { }
	
	
	public static void getFidoCancel() {}
}
