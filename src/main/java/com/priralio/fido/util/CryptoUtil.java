/*
 * Hashes data with SHA-256 and fills arrays with SHA1PRNG random bytes. In both methods a missing
 * algorithm is logged through Logs and rethrown as a plain Exception, so callers handle a single
 * checked type.
 */
package com.priralio.fido.util;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class CryptoUtil {

	private static final String TAG = CryptoUtil.class.getSimpleName();
	
	
	/**
	 * SHA-256 해시
	 * @param data
	 * @return
	 */
	public static byte[] hashWithSHA256(byte[] data) throws Exception {
		
		MessageDigest digest = null;
		
		try {
			digest = MessageDigest.getInstance("SHA-256");
			digest.update(data);
		} catch (NoSuchAlgorithmException e) {
			Logs.e(TAG, Log.getStackTraceString(e));
			throw new Exception("SHA256 알고리즘이 존재하지 않아 해시 생성에 실패함");
		}
		
		return digest.digest();
	}
	
	
	/**
	 * bytes 배열 채우기
	 * @param bytes byte[] 사이즈 만큼의 난수값을 채운다.
	 * @throws Exception
	 */
	public static void generateRandom(byte[] bytes) throws Exception {
		SecureRandom random = null;
		
		try {
			random = SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException e) {
			Logs.e(TAG, Log.getStackTraceString(e));
			throw new Exception("Random 넘버 생성에 실패함");
		}
		
		// Fills the caller's array in place across its whole length; an empty array is left
		// unchanged.
		random.nextBytes(bytes);
	}
	
}
