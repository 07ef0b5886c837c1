/*
 * Keeps the SDK user id, user part index and main AAID in a private SharedPreferences file,
 * encrypted at rest. A saved value is UTF-8 encoded, then AES-CBC encrypted with a key held in the
 * Android Keystore and created on first use. The output is prefixed with its IV and then URL-safe
 * Base64 encoded. Reading reverses these steps, and any missing entry or failed step yields null
 * instead of an exception.
 */
package com.priralio.fido.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.priralio.fido.util.Logs;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

final class ApiSharedPreferences {
	private static final String TAG = "ApiSharedPreferences";

	/**
	 * Single preferences file for the three keys below; clear wipes the whole file.
	 */
	private static final String PREF_NAME = "FIDO_API_SHARED_PREF";

	private static final String KEY_SDK_USER_ID = "SDK_USER_ID";
	private static final String KEY_SDK_USER_PART_IDX = "SDK_USER_PART_IDX";
	private static final String KEY_MAIN_AAID = "MAIN_AAID";

	static void saveSdkUserId(Context context, String userId) {
		saveStringData(context, KEY_SDK_USER_ID, userId);
	}

	static String readSdkUserId(Context context) {
		return readStringData(context, KEY_SDK_USER_ID);
	}

	static void removeSdkUserId(Context context) {
		removeData(context, KEY_SDK_USER_ID);
	}

	static void saveSdkUserPartIdx(Context context, String userPartIdx) {
		saveStringData(context, KEY_SDK_USER_PART_IDX, userPartIdx);
	}

	static String readSdkUserPartIdx(Context context) {
		return readStringData(context, KEY_SDK_USER_PART_IDX);
	}

	static void removeSdkUserPartIdx(Context context) {
		removeData(context, KEY_SDK_USER_PART_IDX);
	}

	static void saveMainAaid(Context context, String mainAaid) {
		saveStringData(context, KEY_MAIN_AAID, mainAaid);
	}

	static String readMainAaid(Context context) {
		return readStringData(context, KEY_MAIN_AAID);
	}

	static void removeMainAaid(Context context) {
		removeData(context, KEY_MAIN_AAID);
	}

	static void clear(Context context) {
		// Empties the whole file but leaves the Keystore key in place; apply writes in the
		// background, unlike the commit used elsewhere.
		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		preferences.edit().clear().apply();
	}

	private static void saveStringData(Context context, String key, String value) {
		Logs.d(TAG, "saveStringData String key : " + key);

		byte[] data;
		try {
			// value must be non-null.
			data = value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logs.e(TAG, Log.getStackTraceString(e));
			return;
		}

		saveByteData(context, key, data);
	}

	private static void saveByteData(Context context, String key, byte[] data) {
		Logs.d(TAG, "saveByteData key : " + key);

		if (data == null) {
			Logs.d(TAG, "saveByteData data is null");
			return;
		}

		// Each save or read builds a new wrapper, which loads the Keystore and creates the AES key
		// if its alias is missing.
		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		ApiSharedPrefKeyStore keyStore = new ApiSharedPrefKeyStore();
		byte[] encrypted = keyStore.encrypt(data);

		// On encryption failure nothing is written and any earlier value under the key is kept.
		if (encrypted == null) {
			Logs.d(TAG, "saveByteData encrypt data is null");
			return;
		}

		// URL-safe, unpadded, unwrapped Base64; decoding must use the same flags. For example, 5
		// plaintext bytes pad to one 16-byte block, plus a 16-byte IV gives 32 bytes, or 43
		// characters.
		String encryptedValue = Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
		editor.putString(key, encryptedValue);
		Logs.d(TAG, "saveData : " + encryptedValue);

		// commit writes synchronously, so a read right after returns the new value.
		editor.commit();
	}

	private static String readStringData(Context context, String key) {
		Logs.d(TAG, "readStringData key : " + key);

		byte[] data = readByteData(context, key);
		String value = null;

		// A decrypted array of zero length is treated like a missing entry and yields null.
		if (data != null && data.length > 0) {
			try {
				value = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Logs.e(TAG, Log.getStackTraceString(e));
			}

			Logs.d(TAG, "readData : " + value);
		}

		return value;
	}

	private static byte[] readByteData(Context context, String key) {
		Logs.d(TAG, "readByteData key : " + key);
		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// A missing key gives "" here, which returns null without touching the Keystore.
		String encryptedValue = preferences.getString(key, "");
		if (TextUtils.isEmpty(encryptedValue)) {
			return null;
		}

		byte[] encrypted = Base64.decode(encryptedValue, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
		ApiSharedPrefKeyStore keyStore = new ApiSharedPrefKeyStore();
		return keyStore.decrypt(encrypted);
	}

	private static void removeData(Context context, String key) {
		Logs.d(TAG, "removeData : " + key);
		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Wraps the one Keystore AES key shared by every instance through its fixed alias.
	 */
	private static class ApiSharedPrefKeyStore {
		private static final String TAG = "ApiSharedPrefKeyStore";
		private KeyStore mKeyStore;
		private final static String ALIAS_NAME = "API_SHARED_PREF_KEYSTORE";

		ApiSharedPrefKeyStore() {
			initialize();
		}

		private void initialize() {
			try {
				mKeyStore = KeyStore.getInstance("AndroidKeyStore");
				mKeyStore.load(null);
			} catch (KeyStoreException e) {
				// A KeyStoreException is rethrown unchecked, while other load errors are only
				// logged and key lookup still continues.
				throw new RuntimeException("Failed to get an instance of KeyStore", e);
			} catch (Exception e) {
				Logs.e(TAG, Log.getStackTraceString(e));
			}

			boolean isCreatedKeyStore = isCreatedKeyStore();
			if (!isCreatedKeyStore) {
				createKey();
			}
		}

		private void createKey() {
			Logs.d(TAG, "createKey");
			try {
				KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
				// Purposes, block mode and padding set here fix what the key allows, so the cipher
				// transformation must request CBC with PKCS7.
				keyGenerator.init(new KeyGenParameterSpec.Builder(ALIAS_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
						.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
						.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
						.build());
				keyGenerator.generateKey();
			} catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
				throw new RuntimeException(e);
			} catch (NoSuchProviderException e) {
				Logs.e(TAG, Log.getStackTraceString(e));
			}
		}

		private boolean isCreatedKeyStore() {
			try {
				// A KeyStoreException during lookup counts as no key, which leads to a new key
				// being generated under the same alias.
				if (mKeyStore.containsAlias(ALIAS_NAME)) {
					Logs.d(TAG, "isCreatedKeyStore true");
					return true;
				}
			} catch (KeyStoreException e) {
				Logs.d(TAG, "isCreatedKeyStore KeyStoreException : " + Log.getStackTraceString(e));
			}
			Logs.d(TAG, "isCreatedKeyStore false");
			return false;
		}

		private Cipher getDefaultCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
			return Cipher.getInstance("AES/CBC/PKCS7Padding");
		}

		// Output layout: IV followed by the ciphertext
		byte[] encrypt(byte[] data) {
			try {
				final Cipher cipher = getDefaultCipher();
				// No IV is supplied, so the cipher creates a fresh random one for each value, read
				// back on the next line.
				cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) mKeyStore.getKey(ALIAS_NAME, null));
				byte iv[] = cipher.getIV();

				byte[] encrypted = cipher.doFinal(data);

				byte[] combined = new byte[iv.length + encrypted.length];
				System.arraycopy(iv, 0, combined, 0, iv.length);
				System.arraycopy(encrypted, 0, combined, iv.length, encrypted.length);

				return combined;
			} catch (Exception e) {
				Logs.e(TAG, "encrypt Exception : " + Log.getStackTraceString(e));
			}

			return null;
		}

		byte[] decrypt(byte[] data) {
			try {
				Cipher cipher = getDefaultCipher();

				// The IV length comes from the cipher's block size, 16 bytes for AES, matching the
				// prefix encrypt wrote; a 32-byte input gives 16 IV bytes and 16 ciphertext bytes.
				byte[] iv = new byte[cipher.getBlockSize()];
				byte[] encrypt = new byte[data.length - iv.length];
				System.arraycopy(data, 0, iv, 0, iv.length);
				System.arraycopy(data, iv.length, encrypt, 0, encrypt.length);

				cipher.init(Cipher.DECRYPT_MODE, (SecretKey) mKeyStore.getKey(ALIAS_NAME, null), new IvParameterSpec(iv));
				return cipher.doFinal(encrypt);
			} catch (Exception e) {
				Logs.e(TAG, "decrypt Exception : " + Log.getStackTraceString(e));
			}

			return null;
		}
	}

}
