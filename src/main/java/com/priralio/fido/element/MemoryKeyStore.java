/*
 * Manages one RSA key pair held in the Android Keystore under a fixed alias, and uses it to export
 * the public key, sign, encrypt and decrypt. The keystore is loaded lazily: every method that
 * touches the store loads it first if needed, so no init call is required, and release() only
 * drops references so the next call reloads. createKeyStoreIfNeed must have run before the
 * key-using methods, since they look the alias up and fail when it is missing. Most failures are
 * logged and turned into null or false, while encrypt and decryption throw.
 */
package com.priralio.fido.element;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import com.priralio.fido.util.Logs;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

final class MemoryKeyStore {

	private static final String TAG = "MemoryKeyStore";

	/**
	 * Alias of the single key entry this instance manages, fixed at construction.
	 */
	private final String mAliasName;
	private Context mContext;
	private KeyStore mKeyStore;

	MemoryKeyStore(Context context, String aliasName) {
		mContext = context;
		mAliasName = aliasName;
	}
	
	private void load() {
		Logs.d(TAG, "load : " + mAliasName);
		try {
			mKeyStore = KeyStore.getInstance("AndroidKeyStore");
			// Passing null is how the Android Keystore is opened; a KeyStoreException is rethrown
			// unchecked, while other load failures are only logged.
			mKeyStore.load(null);
		} catch (KeyStoreException exception) {
			throw new RuntimeException("Failed to get an instance of KeyStore", exception);
		} catch (Exception e) {
			Logs.e(TAG, "initialize : " + Log.getStackTraceString(e));
		}
	}
	
	void release() {
		Logs.d(TAG, "release");

		mKeyStore = null;
		mContext = null;
	}
	void createKeyStoreIfNeed() {
		if (mKeyStore == null) {
			Logs.d(TAG, "KeyStore is null, processing load");
			load();
		}
		Logs.d(TAG, "createKeyStoreIfNeed : " + mAliasName);
		// An existing alias is kept as is, so repeated calls never replace the key; generation
		// failures are only logged, so callers should confirm with isCreatedKeyStore.
		if (isCreatedKeyStore()) {
			return;
		}
		Logs.d(TAG, "package name : " + mContext.getApplicationInfo().packageName);
		try {
			testBCProvider();
			// The provider registered as SC is removed before key generation; getSign does the
			// same before its Signature lookup.
			Security.removeProvider("SC");
			KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA,
					"AndroidKeyStore");
			// The key allows encrypt, decrypt and sign, with SHA-256 digests, OAEP encryption
			// padding and PSS signature padding only; the Keystore rejects other paddings, so
			// encrypt and getSign must use these. No key size is set, so the provider default
			// applies.
			kpg.initialize(new KeyGenParameterSpec.Builder(mAliasName,
					KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
							| KeyProperties.PURPOSE_SIGN)
							.setDigests(KeyProperties.DIGEST_SHA256)
							.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
							.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PSS).build());
			kpg.generateKeyPair();
		} catch (Exception e) {
			Logs.e(TAG, "initialize : Fail to Generate Keypair : " + Log.getStackTraceString(e));
		}
	}

	void deleteKeyStore() {
		Logs.d(TAG, "deleteKeyStore : " + mAliasName);

		if (mKeyStore == null) {
			Logs.d(TAG, "KeyStore is null, processing load");
			load();
		}
		try {
			// A KeyStoreException is printed and not passed on, so callers cannot tell whether the
			// deletion worked.
			mKeyStore.deleteEntry(mAliasName);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
	}

	byte[] getPublicKey() {
		Logs.d(TAG, "getPublicKey : " + mAliasName);

		if (mKeyStore == null) {
			Logs.d(TAG, "KeyStore is null, processing load");
			load();
		}
		byte[] enc_mod = null;
		byte[] enc_exp = null;
		byte[] ret_value = null;
		try {
			Certificate cert = mKeyStore.getCertificate(mAliasName);
			PublicKey pubkey = cert.getPublicKey();

			RSAPublicKeySpec spec = KeyFactory.getInstance("RSA").getKeySpec(pubkey,
					RSAPublicKeySpec.class);

			// BigInteger.toByteArray adds a leading zero sign byte when the top bit is set; it is
			// stripped so the modulus has its plain unsigned length, e.g. a 2048-bit modulus comes
			// out as 257 bytes and is trimmed to 256.
			byte[] temp_mod = spec.getModulus().toByteArray();
			if (temp_mod[0] == 0x00) {
				enc_mod = new byte[temp_mod.length - 1];
				System.arraycopy(temp_mod, 1, enc_mod, 0, enc_mod.length);
			} else {
				enc_mod = new byte[temp_mod.length];
				System.arraycopy(temp_mod, 0, enc_mod, 0, enc_mod.length);
			}

			byte[] temp_exp = spec.getPublicExponent().toByteArray();

			// The exponent gets the opposite treatment, with a leading zero byte added if absent:
			// for an exponent of 65537, toByteArray gives 01 00 01 and the stored form is 00 01 00
			// 01.
			if (temp_exp[0] != 0x00) {
				enc_exp = new byte[temp_exp.length + 1];
				System.arraycopy(temp_exp, 0, enc_exp, 1, temp_exp.length);
			} else {
				enc_exp = new byte[temp_exp.length];
				System.arraycopy(temp_exp, 0, enc_exp, 0, temp_exp.length);
			}

			// Layout: two fixed header bytes, then the modulus, then the exponent; with the
			// examples above that is 2 + 256 + 4 = 262 bytes. Any failure, including a missing
			// certificate, returns null.
			ret_value = new byte[2 + enc_mod.length + enc_exp.length];
			ret_value[0] = (byte) 0x00;
			ret_value[1] = (byte) 0x02;
			System.arraycopy(enc_mod, 0, ret_value, 2, enc_mod.length);
			System.arraycopy(enc_exp, 0, ret_value, 2 + enc_mod.length, enc_exp.length);
		} catch (Exception e) {
			Logs.e(TAG, "FingerKeyStore : getPublicKey Exception e = "
					+ Log.getStackTraceString(e));
		}
		return ret_value;
	}

	PrivateKey getPrivateKey() {
		Logs.d(TAG, "getPrivateKey : " + mAliasName);

		if (mKeyStore == null) {
			Logs.d(TAG, "KeyStore is null, processing load");
			load();
		}
		try {
			// Android Keystore entries have no password, hence the null; the result is null when
			// the alias is missing or the lookup fails.
			return (PrivateKey) mKeyStore.getKey(mAliasName, null);
		} catch (Exception e) {
			Logs.e(TAG, "FingerKeyStore : getPrivateKey Exception e = "
					+ Log.getStackTraceString(e));
		}
		return null;
	}

	byte[] getSign(byte[] dec_msg) {
		Logs.d(TAG, "getSign : " + mAliasName);

		if (mKeyStore == null) {
			Logs.d(TAG, "KeyStore is null, processing load");
			load();
		}
		try {

			Security.removeProvider("SC");
			PrivateKey pk = (PrivateKey) mKeyStore.getKey(mAliasName, null);
			// SHA-256 with PSS matches the signature padding the key was generated with; any
			// failure, including a missing key, returns null.
			Signature signature = Signature.getInstance("SHA256withRSA/PSS");
			signature.initSign(pk);
			signature.update(dec_msg);
			return signature.sign();
		} catch (Exception e) {
			Logs.e(TAG, "PinKeyhStore : getSing Exception e = " + Log.getStackTraceString(e));
		}
		return null;
	}

	boolean isCreatedKeyStore() {
		Logs.d(TAG, ">> isCreatedKeyStore");
		Logs.d(TAG, "++ aliasName : " + mAliasName);

		if (mKeyStore == null) {
			Logs.d(TAG, "KeyStore is null, processing load");
			load();
		}
		try {
			// A lookup exception counts as not created.
			if (mKeyStore.containsAlias(mAliasName)) {
				Logs.d(TAG, "<< isCreatedKeyStore : true");
				return true;
			}
		} catch (KeyStoreException e) {
			Logs.e(TAG, Log.getStackTraceString(e));
		}
		Logs.d(TAG, "<< isCreatedKeyStore : false");
		return false;
	}

	/* Encrypt with the stored RSA public key */
	byte[] encrypt(byte[] plainText) throws Exception {
		Logs.d(TAG, "encrypt : " + mAliasName);

		if (mKeyStore == null) {
			Logs.d(TAG, "KeyStore is null, processing load");
			load();
		}

		byte[] cipherdata = null;
		// OAEP parameters are set explicitly: SHA-256 as the main digest and SHA-1 for MGF1.
		OAEPParameterSpec oaepSpec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1,
				PSource.PSpecified.DEFAULT);
		if (plainText == null) {
			// Null input is rejected; cipher errors, such as input longer than the key allows,
			// also reach the caller.
			throw new Exception("Encryption Input is null");
		}

		Certificate cert = mKeyStore.getCertificate(mAliasName);
		PublicKey pubkey = cert.getPublicKey();
		Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");

		cipher.init(Cipher.ENCRYPT_MODE, pubkey,oaepSpec);
		cipherdata = cipher.doFinal(plainText);

		return cipherdata;
	}

	/* Decrypt with the stored RSA private key */
	byte[] decryption(byte[] cipherText) throws Exception {
		Logs.d(TAG, "decryption : " + mAliasName);

		byte[] decData = null;

		if (cipherText == null) {
			throw new Exception("Decryption Input is null");
		}

		PrivateKey privkey = getPrivateKey();
		Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
		// No parameter spec is passed, so the OAEP parameters come from the provider's defaults
		// for this transformation, and they must equal those encrypt sets for decryption to
		// succeed; a null key from getPrivateKey makes init throw.
		cipher.init(Cipher.DECRYPT_MODE, privkey);
		decData = cipher.doFinal(cipherText);

		return decData;
	}

	private void testBCProvider() throws Exception {
		Logs.d(TAG, "testBCProvider : " + mAliasName);

		Provider[] providers = Security.getProviders();
		// Only logs the names of the installed providers; nothing here throws on its own.
		for (Provider p : providers) {
			Logs.d(TAG, "provider name : " + p.getName());
		}
	}
}
