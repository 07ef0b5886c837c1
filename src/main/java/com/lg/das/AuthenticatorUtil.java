/*
 * Static helpers that read phone identity and account data: the line number in two formats,
 * operator name, IMEI, SIM serial, account names, and every stored entry of the DAS_LIBRARY
 * preferences. From Android Q on, IMEI and SIM serial come from a TsmClient instead. initTsmClient
 * connects it once, and its asynchronous callbacks fill the static imei and serialNo fields, which
 * getIMEI falls back on and getUSIMSerialNo returns. Those fields stay empty until the callbacks
 * fire, so initTsmClient has to run, and finish connecting, before the reads give values.
 */
package com.lg.das;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.priralio.usimlib.AgentStateListener;
import com.priralio.usimlib.CommonApiRequestListener;
import com.priralio.usimlib.TsmClient;
import com.priralio.usimlib.TsmClientConnectListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthenticatorUtil {
	public static final String DAS_LIBRARY = "DAS_LIBRARY";
	/**
	 * Created once by initTsmClient and kept for the life of the process.
	 */
	public static TsmClient mClient = null;
	/**
	 * Written only by the TsmClient IMEI callback; empty until it fires.
	 */
	private static String imei = "";
	/**
	 * Written only by the TsmClient SIM serial callback; empty until it fires.
	 */
	private static String serialNo = "";
	
	/**
	 * 전화번호 가져오기
	 * @param context
	 * @return
	 */
	public static String getCTN(Context context) {
        // Replaces "+82" with "0" and then inserts an extra "0" after the first three characters:
        // "+821012345678" becomes "01012345678" and then "010012345678". Returns null when there
        // is no line number or three or fewer characters remain.
        String ctn = null;
    	TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null && telManager.getLine1Number() !=null) {
	        //프리픽스 제거
	        String number = telManager.getLine1Number().replace("+82", "0");
	        if (number.length() > 3) ctn = number.substring(0, 3) + "0" + number.substring(3);
        }
    	return ctn;
    }
	
	/**
	 * Uses the same prefix replacement as getCTN but inserts nothing; e.g. "+821012345678" gives
	 * "01012345678".
	 */
	public static String getOriginalCTN(Context context) {
        TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        
        String ctn = null;
        if (telManager != null && telManager.getLine1Number() !=null) { 
        	String number = telManager.getLine1Number().replace("+82", "0"); //프리픽스 제거
	        if(number.length() > 3) ctn = number.substring(0, 3) + number.substring(3);
        }
        return ctn;
    }
	
	/**
     * 통신사 명 가져오기
     * @param context
     * @return
     */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        
        return telManager.getNetworkOperatorName();
    }
    
    /**
     * IMEI 값 가져오기
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
    	// Falls back to the cached imei when getDeviceId throws or returns null or empty. On newer
    	// releases the result therefore depends on whether the TsmClient callback has already
    	// fired.
    	String retVal;
    	try {
    		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
   
    		retVal = telManager.getDeviceId();
    	} catch (Exception e) {
    		Log.e("SERVICE_LOG", e.getMessage(), e);        		
    		retVal = "";
    	}
    	if (retVal == null || retVal.isEmpty()) retVal = imei;
    	return retVal;
    }
    
    /**
     * google계정 가져오기
     * @param context
     * @return
     */
    public static String getGmail(Context context) {
    	AccountManager am = AccountManager.get(context);
		Account[] accountArr = am.getAccountsByType("com.google"); 
	   
		String emails = "";
		int cnt = accountArr.length;        
		for(int i = 0; i < cnt ; i++) {
		    emails += accountArr[i].name + ";;";
		}
		
		return emails;
    }
    
    /**
     * 한 디바이스에 저장된 모든 계정 불러오기
     * @param context
     * @return
     */
    public static String[] getAllAccount(Context context) {
        // Builds an ordered, duplicate-free list for choosing an email. Pass 0 adds only
        // "com.google" account names. Pass 1 adds the other types except the three excluded ones,
        // appends a domain for two provider types, and keeps only names RestUtil.chkEmail accepts.
        // The LinkedHashMap keeps insertion order and ignores repeated names, and "직접입력" is put
        // last.
        final AccountManager manager = AccountManager.get(context); 
        final Account[] account = manager.getAccounts(); 
        final int length = account.length;
        Map mailMap = new LinkedHashMap();
        int mailTypeLoop = 0;
        
	    for(mailTypeLoop=0; mailTypeLoop <=1; mailTypeLoop++){
	    	 // "com.google" 메일 부터 순서대로 등록해 주기
	    	for (int i = 0; i < length; i++) {
	 			Account myAccount = account[i];
	 		 	if (myAccount.name != null && myAccount.type != null) {
	 		 		if (mailTypeLoop == 0) {
	 		 			if ("com.google".equals(myAccount.type)) {
     		 				mailMap.put(myAccount.name, myAccount.name);
     		 			}
	 		 		} 
	 		 		else {
	 		 			if ("com.google".equals(myAccount.type)
	 		 				|| "lg.uplusbox".equals(myAccount.type) 
	 						|| "lg.das.account".equals(myAccount.type) ) {
	 		 				// 아무것 하지 않음
	 		 			} else {
	 		 				String accountName;
	 		 				if ("com.nhn.android.naveraccount".equals(myAccount.type)) { // 네이버
        	 					accountName = myAccount.name + "@naver.com";    	        						
	 		 				} else if ("net.daum.android.account".equals(myAccount.type)) { // 다음
        	 					accountName = myAccount.name + "@daum.net"; 	        						
	 		 				} else {
	 		 					accountName = myAccount.name;
	 		 				}
        	        		if (RestUtil.chkEmail(accountName)) {
        	        			mailMap.put(accountName, accountName);
	    	        		}
	 		 			}
	    	        }
	 		 	}
	    	}
    	}
	    
	    mailMap.put("직접입력", "직접입력");
   

        // Copies the map values into an array in insertion order, sized to the map.
        String[] mail = new String[mailMap.size()];
        try {
	        int i=0;
	        for(Iterator it = mailMap.keySet().iterator(); it.hasNext();) {
	        	try {
		            Object key = it.next();
		            mail[i++] = (String)mailMap.get(key);
	        	} catch (Exception err) {}
	        }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return mail;
    }
	
	/**
	 * Returns at once below Q or when a client already exists, so repeated calls share one client.
	 * Once connected, a requestAgentState result of 2000 triggers requests for the SIM serial and
	 * IMEI, and a later state callback of 2000 does the same. Every failure is logged, never
	 * thrown.
	 */
	public static void initTsmClient(Context context) {
    	try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
			if (mClient != null) return;
    		mClient = new TsmClient(context);
			mClient.setConnectListener(new TsmClientConnectListener() {
				@Override
				public void onServiceConnected() {
					try {
						int state = mClient.requestAgentState();
						if (state == 2000) {
							try {
								mClient.requestSimSerialNumber(); 
								mClient.requestImei(); 
							} catch(Exception e) {
								Log.e("SERVICE_LOG", e.getMessage(), e);
							}
						}
					} catch(Exception e) {
						Log.e("SERVICE_LOG", e.getMessage(), e);						
					}
				}

				@Override
				public void onServiceConnectFail() {
					Log.e("SERVICE_LOG", "USIM Agent Connect Fail");
				}

			});			    				
			// Only the SIM serial and IMEI results are stored; the other callbacks ignore their
			// values.
			mClient.setCommonApiListener(new CommonApiRequestListener() {
				@Override
				public void onRequestMeid(String meid) { }
				@Override
				public void onRequestDeviceId(String deviceId) { }
				@Override
				public void onRequestSimSerialNumber(String serial) { 
					serialNo = serial;
				}
				@Override
				public void onRequestSubscriberId(String subscriberId) { }
				@Override
				public void onRequestImei(String imeiNo) {
					imei = imeiNo;
				}

					@Override
				public void onRequestSerial(String serial) { }
				@Override
				public void onError(JSONObject error) { }
			});
			mClient.setStateListener(new AgentStateListener() {
				
				@Override
				public void onRequestState(int state) { 
					if (state == 2000) {
						try {
							mClient.requestSimSerialNumber(); 
							mClient.requestImei(); 
						} catch(Exception e) {
							Log.e("SERVICE_LOG", e.getMessage(), e);
						}
					}
				}

 			@Override
		    public void onProgressChanged(JSONObject progressData) {
		        try {
		            String progress = progressData.getString("progress");
		            String progressMsg = progressData.getString("msg");

		        } catch (Exception e) {
		        	e.getStackTrace();
		        }
			}
			});
			
			mClient.setCommonApiAuthKey("YOUR_COMMON_API_AUTH_KEY");
	 		mClient.connectToService(); 						
    	} catch(Exception e) {
    		Log.e("SERVICE_LOG", e.getMessage(), e);    			
    	}
    }
    
    /**
     * Below Q, reads the serial from TelephonyManager and returns "" when no SIM is present. From
     * Q on, returns the value cached by the TsmClient callback, which is "" until it arrives.
     */
    public static String getUSIMSerialNo(Context context) {
    	String sn = "";
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
    	    try {
    	    	TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	    	if (telManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
    	    		return sn;
    	    	}
    			if (telManager != null && telManager.getSimSerialNumber() !=null) {
    				sn = telManager.getSimSerialNumber();
    			}
    	    } catch (Exception e) {
    	    	Log.w("SERVICE_LOG", e.getMessage(), e);
    	    }
    	} else {
    		try {
    			sn = serialNo;
    	    } catch (Exception e) {
    	    	Log.w("SERVICE_LOG", e.getMessage(), e);
    	    }
    	}
    	return sn;
    }   
    
    /**
     * das library config 설정값 긁어오기
     * @param context
     * @return
     */
    public static String[] getDasLibraryConfig(Context context) {
        // Returns each preference entry as "key:value", e.g. "mode"="dev" becomes "mode:dev", and
        // returns null when reading fails. The index is taken before the cast runs, so a
        // non-String value leaves a null slot in the array.
        Map configMap;
       
    	try {
            SharedPreferences pref = context.getSharedPreferences(DAS_LIBRARY, Context.MODE_PRIVATE);
            configMap = pref.getAll();
            
        } catch (Exception e) {
        	Log.e("SP 읽기 실패:", e.getMessage());
        	return null;
        }

        String[] configList = null;
        try {
	        configList = new String[configMap.size()];
	        int i=0;
	        for(Iterator it = configMap.keySet().iterator(); it.hasNext();) {
	        	try {
		            Object key = it.next();
		            configList[i++] = (String)key + ":" + (String)configMap.get(key);
	        	} catch (Exception err) {
	        		
	        	}
	        }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return configList;
    }


}
