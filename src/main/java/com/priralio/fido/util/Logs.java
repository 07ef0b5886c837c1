package com.priralio.fido.util;

import android.util.Log;

/**
 * 내부 로그 사용하기 위한 클래스
 * 
 */
public final class Logs {

	/**
	 * Off by default, so every method below does nothing until setDebug(true) is called.
	 */
	private static boolean isDebug = false;
	
	public static void setDebug(boolean value) { isDebug = value; }
	public static boolean isDebug() { return isDebug; }
	
	/**
	 * debug 레벨 로그 출력
	 * @param tag
	 * @param str
	 */
	public static void d(String tag, String str) {
		if(!isDebug) {
			return;
		}
		Log.d(tag, getLogPrefix() + str);
	}
	
	
	/**
	 * error 레벨 로그 출력
	 * @param tag
	 * @param str
	 */
	public static void e(String tag, String str) {
		// The error level is gated too, so e() prints nothing outside debug mode.
		if(!isDebug) {
			return;
		}
		Log.e(tag, getLogPrefix() + str);
	}
	
	
	/**
	 * verbose 레벨 로그 출력
	 * @param tag
	 * @param str
	 */
	public static void v(String tag, String str) {
		if(!isDebug) {
			return;
		}
		Log.v(tag, getLogPrefix() + str);
	}
	
	
	/**
	 * info 레벨 로그 출력
	 * @param tag
	 * @param str
	 */
	public static void i(String tag, String str) {
		if(!isDebug) {
			return;
		}
		Log.i(tag, getLogPrefix() + str);
	}
	
	
	/**
	 * warn 레벨 로그 출력
	 * @param tag
	 * @param str
	 */
	public static void w(String tag, String str) {
		if(!isDebug) {
			return;
		}
		Log.w(tag, getLogPrefix() + str);
	}
	
	
	/**
	 * 로그 출력 내용 앞쪽에 토큰 생성
	 * @return
	 */
	public static String getLogPrefix() {
		// Each line carries the calling thread's name, so output from handler and worker threads
		// can be told apart.
		return "[Thread : " + Thread.currentThread().getName() + "] : ";
	}
}
