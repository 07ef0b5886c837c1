/*
 * Keeps one AES key in the Android Keystore, created when the object is built if its alias is
 * missing, and hands out ciphers bound to that key, which needs user authentication before use.
 * Encrypting stores a freshly generated IV in a private SharedPreferences file named after the key
 * alias, and decrypting reads that IV back, so the two cipher modes share state through that file.
 * Callers keep an opaque byte blob in the same file through writePin and readPin. renewKeyStore
 * replaces the key, and clear drops the context and keystore references.
 */
package com.priralio.fido.authenticator.biometricprompt;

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

final class BiometricPromptAuthKeyStore {
    private static final String TAG = BiometricPromptAuthKeyStore.class.getSimpleName();

    private Context mContext = null;
    private KeyStore mKeyStore = null;

    BiometricPromptAuthKeyStore(Context context) {
        this.mContext = context;
        initialize();
    }

    /**
     * Loads the keystore with no parameters. A KeyStoreException aborts construction as a
     * RuntimeException, while other load failures are only logged and the key check still runs. A
     * key is generated only when the alias is absent, so an existing key is reused across
     * instances.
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
     * Deletes the key under the alias and generates a new one, rebuilding the keystore handle
     * first if clear set it to null. Data encrypted with the old key cannot be decrypted with the
     * new one. If the delete throws, the failure is logged and no new key is created.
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
     * Returns a cipher ready for the given mode; initCipher either returns true or rethrows, so
     * init failures reach the caller as exceptions.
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
            // The key has no password, so null is passed; getKey returns null when the alias is
            // absent.
            SecretKey key = (SecretKey) mKeyStore.getKey(keyName, null);

            Logs.d(TAG,"++ opMode : " + opMode);
            // Encryption generates a fresh IV and stores it; decryption reuses the stored IV.
            if (opMode == Cipher.ENCRYPT_MODE) {
                cipher.init(opMode, key);
                // Each encrypt-mode init overwrites the stored IV, so only output from the most
                // recent encrypting cipher can be decrypted later.
                saveData(FILE_NAME_IV, cipher.getIV());
            } else {
                // Every mode other than ENCRYPT_MODE takes this path; if no IV was ever saved,
                // readByteData yields an empty array.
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
            // AES in CBC mode with PKCS7 padding, matching the transformation in getDefaultCipher,
            // limited to encrypt and decrypt and usable only after user authentication.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(ALIAS_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            // Enrolling a new biometric permanently invalidates the key, so cipher init fails
            // until the key is replaced, for example through renewKeyStore.
            builder.setInvalidatedByBiometricEnrollment(true);

            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        } catch (NoSuchProviderException e) {
            Logs.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * A KeyStoreException counts the same as an absent alias, so callers go on to generate a key.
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
     * Stores the bytes as passed, without encrypting them here, under the encryptedData entry;
     * saveData ignores a null array.
     */
    void writePin(byte[] userPin) {
        saveData(FILE_NAME_CIPHER, userPin);
    }

    /**
     * Returns the stored bytes, or an empty array when nothing was written.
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

        // The preferences file shares its name with the key alias.
        SharedPreferences sharedPref = mContext.getSharedPreferences(ALIAS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // URL-safe Base64 with no padding or line breaks: a 16-byte IV becomes 22 characters
        // instead of 24. readByteData must decode with the same flags.
        String base64 = Base64.encodeToString(data, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        editor.putString(key, base64);
        Logs.d(TAG, "saveData : " + base64);
        // commit writes synchronously, so a new IV is persisted before initCipher returns the
        // cipher.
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
     * Drops both references so this object no longer holds the context.
     */
    void clear() {
        Logs.d(TAG, "clear");
        mKeyStore = null;
        mContext = null;
    }

    /**
     * Names both the keystore key and the SharedPreferences file.
     */
    private static final String ALIAS_NAME = "BIOMETRIC_AUTH_KEYSTORE";
    private static final String FILE_NAME_IV = "iv";
    private static final String FILE_NAME_CIPHER = "encryptedData";
}
