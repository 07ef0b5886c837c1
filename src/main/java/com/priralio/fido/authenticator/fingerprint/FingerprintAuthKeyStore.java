/*
 * Manages one AES key in the Android Keystore under the FINGERPRINT_AUTH_KEYSTORE alias and
 * returns ciphers bound to it, usable only after user authentication. An encrypting cipher saves
 * its random IV to a private preferences file with the same name as the alias, and a decrypting
 * cipher is built from that saved IV, so both modes depend on that shared entry. writePin and
 * readPin keep a caller-supplied blob in the same file. renewKeyStore swaps in a fresh key; clear
 * releases the context and keystore.
 */
package com.priralio.fido.authenticator.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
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

final class FingerprintAuthKeyStore {
    private static final String TAG = FingerprintAuthKeyStore.class.getSimpleName();

    private Context mContext = null;
    private KeyStore mKeyStore = null;

    FingerprintAuthKeyStore(Context context) {
        this.mContext = context;
        initialize();
    }

    /**
     * A KeyStoreException from getInstance is rethrown as a RuntimeException; any failure in load
     * is logged and execution continues to the alias check. The key is created only if missing, so
     * later instances reuse it.
     */
    private void initialize() {
        Logs.d(TAG, "initialize");

        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            mKeyStore.load(null);
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get an instance of KeyStore", e);
        } catch (Exception e) {
            Logs.e(TAG, Log.getStackTraceString(e));
        }

        if(!isCreatedKeyStore() ) {
            createKey();
        }
    }

    /**
     * Replaces the key by deleting and regenerating it, first re-initializing when clear has
     * nulled the keystore handle. Earlier ciphertext becomes undecryptable. A failed delete is
     * logged and skips key creation.
     */
    void renewKeyStore() {
        Logs.d(TAG, "renewKeyStore");
        if( mKeyStore == null ) {
            initialize();
        }

        try {
            mKeyStore.deleteEntry(ALIAS_NAME);
            if(!isCreatedKeyStore() ) {
                createKey();
            }
        } catch (KeyStoreException e) {
            Logs.e(TAG, Log.getStackTraceString(e));
        }
    }

    private Cipher getDefaultCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
    }

    /**
     * Failures in initCipher are rethrown, so a returned cipher is always initialized for the
     * requested mode.
     */
    Cipher getCipher(int opMode) throws Exception {
        Cipher cipher = getDefaultCipher();
        if( !initCipher(cipher, opMode, ALIAS_NAME)  ) {
            return null;
        } else {
            return cipher;
        }
    }

    private boolean initCipher(Cipher cipher, int opMode, String keyName) throws Exception {
        Logs.d(TAG, ">> initCipher");
        try {
            // Passes null because the key has no password; an absent alias makes getKey return
            // null.
            SecretKey key = (SecretKey) mKeyStore.getKey(keyName, null);

            Logs.d(TAG, "++ opMode : " + opMode);
            // Encryption generates a fresh IV and stores it; decryption reuses the stored IV.
            if (opMode == Cipher.ENCRYPT_MODE) {
                cipher.init(opMode, key);
                // Overwrites the previous IV, so only data from the latest encryption can later be
                // decrypted.
                saveData(FILE_NAME_IV, cipher.getIV());
            } else {
                // Used for any mode except ENCRYPT_MODE; a never-written IV entry decodes to an
                // empty array.
                byte[] readData = readByteData(FILE_NAME_IV);
                cipher.init(opMode, key, new IvParameterSpec(readData));
            }

            return true;
        } catch (Exception e) {
            Logs.e(TAG, "Failed to init Cipher");
            Logs.e(TAG, Log.getStackTraceString(e));
            throw e;
        }
    }

    private void createKey() {
        Logs.d(TAG, "createKey");

        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // Spec matches getDefaultCipher: AES, CBC, PKCS7 padding, encrypt and decrypt
            // purposes, and a user-authentication requirement.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(ALIAS_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            // A new biometric enrollment permanently invalidates this key, and cipher init fails
            // until a new key is generated.
            builder.setInvalidatedByBiometricEnrollment(true);

            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        } catch (NoSuchProviderException e) {
            // Only logged; no key exists under the alias afterwards.
            Logs.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Treats a KeyStoreException as no key present, which triggers key creation in the callers.
     */
    private boolean isCreatedKeyStore() {
        Logs.d(TAG, "isCreatedKeyStore");
        try {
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

    /**
     * Saves the given bytes unchanged under the encryptedData entry; a null array is ignored.
     */
    void writePin(byte[] userPin) {
        saveData(FILE_NAME_CIPHER, userPin);
    }

    /**
     * Yields an empty array when no blob has been saved.
     */
    byte[] readPin() {
        return readByteData(FILE_NAME_CIPHER);
    }

    private void saveData(String key, String data) {
        Logs.d(TAG, "saveData key : " + key);
        byte[] temp = null;

        try {
            temp = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logs.e(TAG, Log.getStackTraceString(e));
        }

        saveData(key, temp);
    }

    private void saveData(String key, byte[] data) {
        Logs.d(TAG, "saveData key : " + key);
        if( data == null ) {
            Logs.d(TAG, "saveData data is null");
            return;
        }

        // Preferences live in a file named after the alias.
        SharedPreferences sharedPref = mContext.getSharedPreferences(ALIAS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // Encoding is URL-safe, unpadded and unwrapped, e.g. 16 IV bytes give 22 characters;
        // decoding must use the same flags.
        String base64 = Base64.encodeToString(data, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        editor.putString(key, base64);
        Logs.d(TAG, "saveData : " + base64);
        // Synchronous commit, so the IV is stored before the cipher reaches the caller.
        editor.commit();
    }

    private String readStringData(String key){
        Logs.d(TAG, "readData key : " + key);

        byte[] temp = readByteData(key);

        String result = null;
        try {
            result = new String(temp, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logs.e(TAG, Log.getStackTraceString(e));
        }

        Logs.d(TAG, "readData : " + result);
        return result;
    }

    private byte[] readByteData(String key){
        Logs.d(TAG, "readData key : " + key);

        SharedPreferences sharedPref = mContext.getSharedPreferences(ALIAS_NAME, Context.MODE_PRIVATE);

        String base64 = sharedPref.getString(key, "");

        return Base64.decode(base64, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * Releases the keystore and context references held by this object.
     */
    void clear() {
        Logs.d(TAG, "clear");
        mKeyStore = null;
        mContext = null;
    }

    /**
     * Doubles as the preferences file name.
     */
    private static final String ALIAS_NAME = "FINGERPRINT_AUTH_KEYSTORE";
    private static final String FILE_NAME_IV = "iv";
    private static final String FILE_NAME_CIPHER = "encryptedData";
}
