/*
 * Sets up the application at start. onCreate makes a native call, stores the installed APK's MD5
 * hash in mApkHash, records the instance for getInstance, then creates the security SDK manager.
 * getMSDKManager builds that manager lazily under the instance lock and falls back to restoreMSDK
 * on unexpected errors. unloadMSDK starts an asynchronous unload and sets isOnUnloadEngineSDK so
 * that getMSDKManager throws meanwhile; the observer callback clears the flag and reports to the
 * caller's Handler. CallbackHandler receives the SDK's check results and only logs them.
 */
package com.priralio.ucare;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;
import android.util.Base64;
import android.util.Log;

import com.telsarix.enginesdk.OptionElement;
import com.telsarix.enginesdk.SDKManager;
import com.telsarix.enginesdk.SDKVerify;
import com.telsarix.enginesdk.TaskObserver;
import com.telsarix.enginesdk.exception.PatchRequiredException;
import com.telsarix.enginesdk.rc.AppCheck;
import com.app.jni.NEJni;
import com.priralio.ucare.activity.ActivityMain;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

public class GlobalApplication extends MultiDexApplication{

	public static final String TAG = GlobalApplication.class.getName();

	// TelsaRix SDK license keys
	public static final String TelsaRixMobileRootChecker = "TELSARIX_ROOT_CHECKER_LICENSE_KEY";
	public static final String V3ModiblePlus20         = "V3_MOBILE_PLUS_LICENSE_KEY";

	/**
	 * Static, so it is shared by every access path. It is set through createSDKManager and cleared
	 * after a successful unload or when a restore rebuild hits an unexpected error.
	 */
	static SDKManager mSDKManager = null;
	/**
	 * Set once unloadAll reports a started unload and cleared when the unload callback runs. While
	 * it is set, getMSDKManager throws instead of returning or rebuilding the manager.
	 */
	public static boolean isOnUnloadEngineSDK = false;
	
	/** 권한 허용 */
	public static final int PERMISSION_ALL = 1001;
		
	public static final String ACCEPT_PERMISSION = "ACCEPT_PERMISSION";
	
	private static GlobalApplication mInstance = null;
	
	/**
	 * Holds the lower-case hex MD5 of the installed APK, computed once in onCreate; it is null if
	 * reading or hashing failed.
	 */
	public static String mApkHash;
	
	/** Global Context 객체 리턴 */
	public static GlobalApplication getInstance() {
		return mInstance;
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();		
		NEJni.call__process2(this);
		mApkHash = getIntegrity();
		// getInstance returns null until this line runs, so code reached from the native call or
		// getIntegrity cannot rely on it.
		mInstance = this;
		// The return value is discarded; the call forces creation at startup so that failures are
		// logged early.
		getMSDKManager();
	}

	/**
	 * Specific failures (invalid data, link error) leave the field null, so the next call tries
	 * creation again. Any other Throwable triggers restoreMSDK, which locks the same instance
	 * again without blocking because Java monitors are reentrant.
	 */
	public synchronized SDKManager getMSDKManager() {
		
		if (isOnUnloadEngineSDK) {
			throw new IllegalStateException("MSDK Manager is on unloading");
		}
		
		if (mSDKManager == null) {
			try {
				mSDKManager = createSDKManager();
				Log.d(TAG+":getMSDKManager", "SDK Initialized.");
			} catch(SDKVerify.InvalidDataException e) {
				Log.e(TAG+":getMSDKManager", "Application must be reinstalled");
			} catch(UnsatisfiedLinkError e) {
				Log.e(TAG+":getMSDKManager", "Need to restart or reinstall");
			} catch (Throwable e) {
				e.printStackTrace();
				restoreMSDK();
				Log.d(TAG+":getMSDKManager", "SDK Restored.");
			}
		}
		
		return mSDKManager;
	}

	/**
	 * The manager is rebuilt only when restoreAll returns zero or more. A negative result returns
	 * early and leaves mSDKManager unchanged.
	 */
	public synchronized void restoreMSDK() {
		int result = SDKManager.restoreAll(GlobalApplication.this);
		if (result < 0) {
			Log.e(TAG+":restoreMSDK", "SDK Restore failed. result: "+result);
			return;
		} else {
			Log.d(TAG+":restoreMSDK", "SDK Restore succeeded. result: "+result);
		}
		try {
			mSDKManager = createSDKManager();
		} catch(SDKVerify.InvalidDataException e) {
			Log.e(TAG+":restoreMSDK", "Application must be reinstalled");
		} catch(UnsatisfiedLinkError e) {
			Log.e(TAG+":restoreMSDK", "Need to restart or reinstall");
		} catch (Throwable e) {
			e.printStackTrace();
			// The two specific failures above keep the previous value. An unexpected error instead
			// clears the field, so a later getMSDKManager retries creation.
			mSDKManager = null;
		}
	}

	/**
	 * Sends MSG_ENGINE_NOT_LOADED when there is no manager and MSG_ENGINE_UNLOADED_START when
	 * unloadAll returns 1. The observer later sends MSG_ENGINE_UNLOADED_END whatever the outcome.
	 * Any other start result only logs, and the flag stays clear.
	 */
	public void unloadMSDK(Handler handler) {
		synchronized (this) {
			if (mSDKManager == null) {
				Log.e(TAG+":unloadMSDK", "SDK not loaded.");
				handler.sendEmptyMessage(ActivityMain.MSG_ENGINE_NOT_LOADED);
				return;
			}
			int result = mSDKManager.unloadAll(new TaskObserver() {
				@Override
				public void done(int ret) {
					if (ret == 0) {
						Log.d(TAG+":unloadMSDK", "SDK Unload done.");
						// Only a zero return drops the manager; on failure it is kept, so it can
						// still be used or unloaded again.
						mSDKManager = null;
					} else {
						// something wrong
						Log.e(TAG+":unloadMSDK", "SDK cannot unload, ret: "+ret);
					}
					// The flag is written under the instance lock, matching the locked reads and
					// writes in the other methods.
					synchronized (GlobalApplication.this) {
						isOnUnloadEngineSDK = false;
					}
					handler.sendEmptyMessage(ActivityMain.MSG_ENGINE_UNLOADED_END);
				}
			});
			// 1: unload started
			if (result != 1) {
				Log.e(TAG+":unloadMSDK", "SDK Unload start failed, ret: "+result);
			} else {
				synchronized (GlobalApplication.this) {
					isOnUnloadEngineSDK = true;
				}
				handler.sendEmptyMessage(ActivityMain.MSG_ENGINE_UNLOADED_START);
			}
		}
	}

	public static Handler handler = null;

	/**
	 * Results are dispatched by msg.what: 2003 for the memory check, 2001 for the API hooking
	 * check and 2002 for the app state check. For the first two, zero means normal, a positive
	 * value altered, and a negative value an error.
	 */
	private static class CallbackHandler extends Handler{

		Context context = null;

		CallbackHandler(Context context){
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);

			AppCheck appCheck = null;
			try{
				// If msg.obj is some other type, handling stops with a warning before any result
				// is read.
				appCheck = (AppCheck) msg.obj;
			}
			catch(ClassCastException ce){
				Log.w(TAG, "AppCheck obj is invalid");
				return;
			}

			switch (msg.what){
				// memory check
				case 2003:
					int mem_result = appCheck.getResult();
					if(mem_result == 0){
						Log.d(TAG+":AppCheck", "Memory check result: NORMAL");
					}
					else if(mem_result > 0){
						Log.d(TAG+":AppCheck", "Memory check result: ALTERED: " + mem_result);
					}
					else{
						Log.e(TAG+":AppCheck", "Memory check result error : " + mem_result);
					}
					break;

				// API hooking check
				case 2001:
					int hook_result = appCheck.getResult();
					if(hook_result == 0){
						Log.d(TAG+":AppCheck", "API Hooking check result: NORMAL");
					}
					else if(hook_result > 0){
						Log.d(TAG+":AppCheck", "API Hooking check result: HOOKED : " + hook_result);
					}
					else{
						Log.e(TAG+":AppCheck", "API Hooking check result error : " + hook_result);
					}
					break;

				// app state check
				case 2002:
					int state_result = appCheck.getResult();
					// Codes 1 through -3 get named log lines; any other code is logged as an
					// error.
					switch (state_result){
						case 1:
							Log.d(TAG+":AppCheck","AppState Check result: TAMPERD");
							break;
						case 0:
							Log.d(TAG+":AppCheck", "AppState Check result: NORMAL");
							break;
						case -3:
							Log.d(TAG+":AppCheck", "AppState Check result: INVALID DATA");
							break;
						case -2:
							Log.d(TAG+":AppCheck", "AppState Check result: GET DATA FAIL");
							break;
						case -1:
							Log.d(TAG+":AppCheck", "AppState Check result: NOT AVAILABLE");
							break;
						default:
							Log.e(TAG+":AppCheck", "AppState Check result error : " + state_result);
							break;
					}

					break;

				default:
					Log.e(TAG+":AppCheck", "AppCheck type error");
					break;
			}
		}
	}
	
	
	/**
	 * Each call creates a new CallbackHandler bound to the application context. It then enables
	 * error reporting and memory checking with interval 60, initializes the SDK with the
	 * root-checker key and returns SDKManager.getInstance(). Exceptions propagate to
	 * getMSDKManager or restoreMSDK.
	 */
	private SDKManager createSDKManager() throws IOException, JSONException
	, InstantiationException, SDKVerify.IntegrityException,
			SDKVerify.InvalidDataException, UnsatisfiedLinkError, PatchRequiredException {
		
		CallbackHandler handler = new CallbackHandler(getApplicationContext());
		
		OptionElement.Builder builder = new OptionElement.Builder();				
		builder.setHandler(handler);
		builder.setUseErrorReport(true);	
		
		// use mem-check
		builder.setUseMemCheck(true).setMemCheckIntervals(60);

		SDKManager.initialize(this, TelsaRixMobileRootChecker, builder.build());

		return SDKManager.getInstance();
	}

	private void getInstaller() {
		getPackageManager().getInstallerPackageName(getPackageName());
	}

	/**
	 * Hashes each signing certificate with SHA-512 and Base64-encodes it into a bracketed,
	 * comma-separated local string. Lookup or algorithm failures are printed.
	 */
	private void getSignature() {

		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);

			String signatures = "";

			for (Signature signature : pInfo.signatures)
			{
				MessageDigest md = MessageDigest.getInstance("SHA-512");
				md.update(signature.toByteArray());

				signatures += "[" + android.util.Base64.encodeToString(md.digest(), android.util.Base64.DEFAULT) +"], ";
			}
		} catch (PackageManager.NameNotFoundException nameNotFoundException) {
			nameNotFoundException.printStackTrace();
		} catch(NoSuchAlgorithmException  e) {
			e.printStackTrace();
		}
	}

	/**
	 * Streams the APK at sourceDir through MD5 in 2048-byte chunks and returns the 32-character
	 * hex digest. Any exception is logged and yields null, and the stream is closed in finally
	 * either way.
	 */
	String getIntegrity() {

		String apkHash = null;
		FileInputStream apkInputStream = null;
		PackageManager pm = getPackageManager();
		ApplicationInfo info;

		try {
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			info = packageInfo.applicationInfo;

			String apkPath = info.sourceDir;
			apkInputStream = new FileInputStream(apkPath);
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			byte[] dataBytes = new byte[2048];

			messageDigest.reset();
			int nread;

			while ((nread = apkInputStream.read(dataBytes)) != -1) {
				messageDigest.update(dataBytes, 0, nread);
			}

			byte[] mdbytes = messageDigest.digest();

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < mdbytes.length; i++) {
				// Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair.
				// For example, byte 0x0A gives 266, which is "10a" and becomes "0a"; byte 0xFF
				// gives 511, which is "1ff" and becomes "ff".
				sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100,
						16).substring(1));
			}

			apkHash = sb.toString();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		} finally {
			try { if (apkInputStream != null) apkInputStream.close(); } catch (IOException ignored) { }
		}

		return apkHash;
	}
}
