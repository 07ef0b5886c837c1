/*
 * Keeps registration data for three authenticator kinds (PIN, fingerprint and biometric prompt) in
 * one private SharedPreferences file. Each value except the registration flag is encrypted through
 * a MemoryKeyStore and saved as a hex string under a key for its kind. Each accessor maps an
 * authenticator index to its key name or key store through an if-else chain over
 * AuthenticatorType; an index matching none of them reads as a default and writes nothing.
 * Encryption and decryption use the kind's own key store once it exists and otherwise a default
 * store created in the constructor, and genAuthKeyPair and deleteAuthKeyPair re-encrypt the stored
 * values when that store is created or removed. clear releases every store and drops the context,
 * so it must be the last call.
 */
package com.priralio.fido.element;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.priralio.fido.authenticator.AuthenticatorType;
import com.priralio.fido.util.ByteUtil;
import com.priralio.fido.util.HexUtil;
import com.priralio.fido.util.Logs;

import java.security.PrivateKey;
import java.util.Arrays;

/**
 * An instance holds four MemoryKeyStore objects and the Context used to open the preferences file;
 * all five fields are null after clear.
 */
final  class MemorySharedPreference {
    private static final String TAG = "MemorySharedPreference";

    /**
     * Name of the preferences file, opened in MODE_PRIVATE on every read and write rather than
     * cached.
     */
    private static final String SHARED_PREF = "com.priralio.fido.memory.sharedpref";
    /**
     * One preference key per authenticator kind and per value: app ID, PIN, key ID and the two
     * counts hold hex ciphertext, while the registration state holds a plain boolean.
     */
    private static final String MEMORY_AUTHENTICATOR_PIN_APPID = "pin_app_id";
    private static final String MEMORY_AUTHENTICATOR_FINGER_APPID = "finger_app_id";
    private static final String MEMORY_AUTHENTICATOR_BIOMETRIC_APPID = "biometric_app_id";
    private static final String MEMORY_AUTHENTICATOR_PIN_PIN = "pin_pin";
    private static final String MEMORY_AUTHENTICATOR_FINGER_PIN = "finger_pin";
    private static final String MEMORY_AUTHENTICATOR_BIOMETRIC_PIN = "biometric_pin";
    private static final String MEMORY_AUTHENTICATOR_PIN_KEYID = "pin_key_id";
    private static final String MEMORY_AUTHENTICATOR_FINGER_KEYID = "finger_key_id";
    private static final String MEMORY_AUTHENTICATOR_BIOMETRIC_KEYID = "biometric_key_id";
    private static final String MEMORY_AUTHENTICATOR_PIN_REG_COUNT = "pin_reg_count";
    private static final String MEMORY_AUTHENTICATOR_FINGER_REG_COUNT = "finger_reg_count";
    private static final String MEMORY_AUTHENTICATOR_BIOMETRIC_REG_COUNT = "biometric_reg_count";
    private static final String MEMORY_AUTHENTICATOR_PIN_SIGN_COUNT = "pin_sign_count";
    private static final String MEMORY_AUTHENTICATOR_FINGER_SIGN_COUNT = "finger_sign_count";
    private static final String MEMORY_AUTHENTICATOR_BIOMETRIC_SIGN_COUNT = "biometric_sign_count";
    private static final String MEMORY_AUTHENTICATOR_PIN_REG_STATE = "pin_reg_state";
    private static final String MEMORY_AUTHENTICATOR_FINGER_REG_STATE = "finger_reg_state";
    private static final String MEMORY_AUTHENTICATOR_BIOMETRIC_REG_STATE = "biometric_reg_state";

    /**
     * Lengths of the placeholder arrays deleteAuthKey writes for the PIN and the key ID; getKeyId
     * also uses KEY_ID_SIZE for the array it returns for an unknown index.
     */
    private static final int PIN_SIZE = 8;
    private static final int KEY_ID_SIZE = 32;
    private static final int PIN_TRY_INIT_COUNT = 9;

    /**
     * Used only to open the preferences file; clear sets it to null.
     */
    private Context mContext;
    /**
     * Per-authenticator stores; the constructor only builds the objects, and genAuthKeyPair
     * creates each one on demand.
     */
    private MemoryKeyStore mPinKeyStore;
    private MemoryKeyStore mFingerKeyStore;
    private MemoryKeyStore mBiometricKeyStore;
    /**
     * Fallback store that encrypt and decrypt use whenever a kind's own store is absent or fails.
     */
    private MemoryKeyStore mMemoryKeyStore;

    MemorySharedPreference(Context context) {
        mContext = context;
        this.mPinKeyStore = new MemoryKeyStore(mContext, "PIN_KEYSTORE");
        this.mFingerKeyStore = new MemoryKeyStore(mContext, "FINGER_KEYSTORE");
        this.mBiometricKeyStore = new MemoryKeyStore(mContext, "BIOMETRIC_KEYSTORE");

        this.mMemoryKeyStore = new MemoryKeyStore(mContext, "MEMORY_KEYSTORE");
        // Only the default store is created eagerly; without it, values written before
        // genAuthKeyPair could not be encrypted and every setter would store nothing.
        this.mMemoryKeyStore.createKeyStoreIfNeed();
    }

    /**
     * Releases each store and nulls its field, skipping stores that are already null, so a second
     * clear only logs. Any other method called afterwards dereferences a null store or context.
     */
    void clear() {
        Logs.d(TAG, "clear");

        if (mPinKeyStore != null) {
            mPinKeyStore.release();
        }
        this.mPinKeyStore = null;
        if (mFingerKeyStore != null) {
            mFingerKeyStore.release();
        }
        this.mFingerKeyStore = null;
        if (mBiometricKeyStore != null) {
            mBiometricKeyStore.release();
        }
        this.mBiometricKeyStore = null;

        if (mMemoryKeyStore != null) {
            mMemoryKeyStore.release();
        }
        this.mMemoryKeyStore = null;

        mContext = null;
    }

    void setAppID(int authenticatorIndex, String v_appID) {
        Logs.d(TAG, "setAppID AuthenticatorIndex : " + authenticatorIndex);

        // A null app ID is not stored, and any earlier value is kept. An empty one clears the
        // stored value, which getAppID then reads as null.
        if (v_appID == null) {
            return;
        }
        // getBytes uses the platform default charset, and getAppID rebuilds the String with the
        // same default, so the two stay matched.
        byte[] appID = v_appID.getBytes();

        // Only a non-empty ID is encrypted; the empty array is stored as it is, so the empty-ID
        // reset in deleteAuthKey needs no key store.
        byte[] bAppID = v_appID.isEmpty() ? appID : this.encrypt(authenticatorIndex, appID);
        if (bAppID != null) {
            // One branch per kind picks the preference key; an unknown index stores nothing, but
            // both buffers are still wiped below.
            if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_PIN_APPID, HexUtil.encode(bAppID, true, false));
            } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_FINGER_APPID, HexUtil.encode(bAppID, true, false));
            } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_BIOMETRIC_APPID, HexUtil.encode(bAppID, true, false));
            }

            // Wipes the ciphertext and the plain bytes. This is skipped only when encryption
            // failed.
            this.memset(bAppID);
            this.memset(appID);
        }
    }

    /**
     * A missing entry, an empty stored string or an unknown index gives null; otherwise the hex is
     * decoded and decrypted, and a decryption that returns null also gives null.
     */
    String getAppID(int authenticatorIndex) {
        Logs.d(TAG, "getAppID AuthenticatorIndex : " + authenticatorIndex);

        String strAppID = null;

        if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
            strAppID = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_PIN_APPID, null);
        } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
            strAppID = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_FINGER_APPID, null);
        } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
            strAppID = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_BIOMETRIC_APPID, null);
        }

        if (TextUtils.isEmpty(strAppID)) {
            return null;
        }

        byte[] bAppID = HexUtil.decode(strAppID);
        byte[] appID = null;

        appID = this.decrypt(authenticatorIndex, bAppID);

        // Wipes the decoded ciphertext once decryption has run, whatever its result.
        this.memset(bAppID);
        if (appID != null) {
            return new String(appID);
        }
        return null;
    }

    /**
     * Key material comes only from the kind's own store, with no fallback to the default store; an
     * unknown index gives null.
     */
    byte[] getPublicKey(int authenticatorIndex) {
        Logs.d(TAG, "getPublicKey AuthenticatorIndex : " + authenticatorIndex);

        if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
            return this.mPinKeyStore.getPublicKey();
        } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
            return this.mFingerKeyStore.getPublicKey();
        } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
            return this.mBiometricKeyStore.getPublicKey();
        }

        return null;
    }

    /**
     * Same dispatch as getPublicKey; an unknown index gives null.
     */
    PrivateKey getPrivateKey(int authenticatorIndex) {
        Logs.d(TAG, "getPrivateKey AuthenticatorIndex : " + authenticatorIndex);

        if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
            return this.mPinKeyStore.getPrivateKey();
        } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
            return this.mFingerKeyStore.getPrivateKey();
        } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
            return this.mBiometricKeyStore.getPrivateKey();
        }

        return null;
    }

    /**
     * Signs clientData with the kind's own store only; an unknown index gives null and nothing is
     * signed.
     */
    byte[] getSignature(int authenticatorIndex, byte[] clientData) {
        Logs.d(TAG, "getSignature AuthenticatorIndex : " + authenticatorIndex);

        if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
            return this.mPinKeyStore.getSign(clientData);
        } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
            return this.mFingerKeyStore.getSign(clientData);
        } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
            return this.mBiometricKeyStore.getSign(clientData);
        }

        return null;
    }

    /**
     * The registration state is the one value kept unencrypted, so it stays readable whichever key
     * store exists.
     */
    void setRegisterState(int authenticatorIndex, boolean bState) {
        Logs.d(TAG, "setRegisterState AuthenticatorIndex : " + authenticatorIndex);

        if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
            this.putBooleanToSharedPref(MEMORY_AUTHENTICATOR_PIN_REG_STATE, bState);
        } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
            this.putBooleanToSharedPref(MEMORY_AUTHENTICATOR_FINGER_REG_STATE, bState);
        } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
            this.putBooleanToSharedPref(MEMORY_AUTHENTICATOR_BIOMETRIC_REG_STATE, bState);
        }
    }

    boolean getRegisterState(int authenticatorIndex) {
        Logs.d(TAG, "getRegisterState AuthenticatorIndex : " + authenticatorIndex);

        if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
            // A missing entry or an unknown index gives false.
            return this.getBooleanFromSharedPref(MEMORY_AUTHENTICATOR_PIN_REG_STATE, false);
        } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
            return this.getBooleanFromSharedPref(MEMORY_AUTHENTICATOR_FINGER_REG_STATE, false);
        } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
            return this.getBooleanFromSharedPref(MEMORY_AUTHENTICATOR_BIOMETRIC_REG_STATE, false);
        }

        return false;
    }

    /**
     * Resets one authenticator, or all three when the index is 0. PIN and key ID become runs of
     * ASCII '0' characters, the app ID becomes empty, the registration state false and the sign
     * count 0. The registration count and the key stores are left as they are.
     */
    void deleteAuthKey(int authenticatorIndex) {
        Logs.d(TAG, "deleteAuthKey AuthenticatorIndex : " + authenticatorIndex);

        // The two buffers are shared by the three branches; initByte refills them before each use,
        // so an index of 0 writes the same placeholder for every kind.
        byte[] bPinInit = new byte[PIN_SIZE];
        byte[] bKeyIDInit = new byte[KEY_ID_SIZE];

        if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex ||
                authenticatorIndex == 0) {
            // initByte gets the caller's index only for its log line; the kind being reset is
            // fixed by the first argument of setPIN.
            this.setPIN(AuthenticatorType.PIN.getAuthenticatorIndex(), this.initByte(authenticatorIndex, bPinInit, PIN_SIZE));
            this.setAppID(AuthenticatorType.PIN.getAuthenticatorIndex(), "");
            this.setKeyId(AuthenticatorType.PIN.getAuthenticatorIndex(), this.initByte(authenticatorIndex, bKeyIDInit, KEY_ID_SIZE));
            this.setRegisterState(AuthenticatorType.PIN.getAuthenticatorIndex(), false);
            this.setSignCount(AuthenticatorType.PIN.getAuthenticatorIndex(), 0);
        }

        if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex ||
                authenticatorIndex == 0) {
            this.setPIN(AuthenticatorType.FINGERPRINT.getAuthenticatorIndex(), this.initByte(authenticatorIndex, bPinInit, PIN_SIZE));
            this.setAppID(AuthenticatorType.FINGERPRINT.getAuthenticatorIndex(), "");
            this.setKeyId(AuthenticatorType.FINGERPRINT.getAuthenticatorIndex(), this.initByte(authenticatorIndex, bKeyIDInit, KEY_ID_SIZE));
            this.setRegisterState(AuthenticatorType.FINGERPRINT.getAuthenticatorIndex(), false);
            this.setSignCount(AuthenticatorType.FINGERPRINT.getAuthenticatorIndex(), 0);
        }

        if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex ||
                authenticatorIndex == 0) {
            this.setPIN(AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex(), this.initByte(authenticatorIndex, bPinInit, PIN_SIZE));
            this.setAppID(AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex(), "");
            this.setKeyId(AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex(), this.initByte(authenticatorIndex, bKeyIDInit, KEY_ID_SIZE));
            this.setRegisterState(AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex(), false);
            this.setSignCount(AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex(), 0);
        }
    }

    /**
     * A missing entry reads as the empty string and is still decoded and passed to decrypt; a
     * decryption that fails in both stores gives null, and an unknown index also gives null.
     */
    byte[] getPIN(int authenticatorIndex) {
        Logs.d(TAG, "getPIN AuthenticatorIndex : " + authenticatorIndex);
        byte[] bPin = null;

        if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
            String strPin = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_PIN_PIN, "");
            bPin = HexUtil.decode(strPin);
            bPin = this.decrypt(authenticatorIndex, bPin);
        } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
            String strPin = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_FINGER_PIN, "");
            bPin = HexUtil.decode(strPin);
            bPin = this.decrypt(authenticatorIndex, bPin);
        } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
            String strPin = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_BIOMETRIC_PIN, "");
            bPin = HexUtil.decode(strPin);
            bPin = this.decrypt(authenticatorIndex, bPin);
        }

        return bPin;
    }

    /**
     * Nothing is written if encryption returns null, so the earlier PIN stays in place. The
     * ciphertext buffer is wiped after writing, but this method does not wipe the caller's bPin.
     */
    void setPIN(int authenticatorIndex, byte[] bPin) {
        Logs.d(TAG, "setPIN AuthenticatorIndex : " + authenticatorIndex);

        byte[] bEncPin = this.encrypt(authenticatorIndex, bPin);
        if (bEncPin != null) {
            if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_PIN_PIN, HexUtil.encode(bEncPin, true, false));
            } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_FINGER_PIN, HexUtil.encode(bEncPin, true, false));
            } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_BIOMETRIC_PIN, HexUtil.encode(bEncPin, true, false));
            }

            this.memset(bEncPin);
        }
    }

    /**
     * Same flow as setPIN: encrypt, store as hex under the kind's key, then wipe the ciphertext; a
     * null from encrypt or an unknown index writes nothing.
     */
    void setKeyId(int authenticatorIndex, byte[] bKeyId) {
        Logs.d(TAG, "setKeyId AuthenticatorIndex : " + authenticatorIndex);

        byte[] bEncKeyId = this.encrypt(authenticatorIndex, bKeyId);
        if (bEncKeyId != null) {
            if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_PIN_KEYID, HexUtil.encode(bEncKeyId, true, false));
            } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_FINGER_KEYID, HexUtil.encode(bEncKeyId, true, false));
            } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_BIOMETRIC_KEYID, HexUtil.encode(bEncKeyId, true, false));
            }

            this.memset(bEncKeyId);
        }
    }

    /**
     * An unknown index returns the preallocated 32-byte zero array rather than null; for a known
     * index the array is replaced by the decrypted value, which is null when decryption fails.
     */
    byte[] getKeyId(int authenticatorIndex) {
        Logs.d(TAG, "getKeyId AuthenticatorIndex : " + authenticatorIndex);

        byte[] bKeyId = new byte[KEY_ID_SIZE];

        if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
            String strKeyId = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_PIN_KEYID, null);
            bKeyId = HexUtil.decode(strKeyId);
            bKeyId = this.decrypt(authenticatorIndex, bKeyId);
        } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
            String strKeyId = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_FINGER_KEYID, null);
            bKeyId = HexUtil.decode(strKeyId);
            bKeyId = this.decrypt(authenticatorIndex, bKeyId);
        } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
            String strKeyId = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_BIOMETRIC_KEYID, null);
            bKeyId = HexUtil.decode(strKeyId);
            bKeyId = this.decrypt(authenticatorIndex, bKeyId);
        }

        return bKeyId;
    }

    /**
     * Gives 0 for a missing entry, an unknown index, or a decryption that returns null or no
     * bytes; otherwise the decrypted bytes are read with ByteUtil.byteArrayToInt, matching the
     * intToByteArray call in setRegCount.
     */
    int getRegCount(int authenticatorIndex) {
        Logs.d(TAG, "getRegCount AuthenticatorIndex : " + authenticatorIndex);

        byte[] bRegCnt = null;
        int retVal = 0;

        String strRegCnt = "";

        if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
            strRegCnt = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_PIN_REG_COUNT, "");
        } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
            strRegCnt = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_FINGER_REG_COUNT, "");
        } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
            strRegCnt = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_BIOMETRIC_REG_COUNT, "");
        }

        if (TextUtils.isEmpty(strRegCnt)) {
            return 0;
        }

        bRegCnt = HexUtil.decode(strRegCnt);
        bRegCnt = this.decrypt(authenticatorIndex, bRegCnt);

        if (bRegCnt != null && bRegCnt.length != 0) {
            retVal = ByteUtil.byteArrayToInt(bRegCnt);
        } else {
            Logs.d(TAG, "bRegCnt null or length 0");
            retVal = 0;
        }

        return retVal;
    }

    /**
     * Reads the count, adds one and writes it back: a stored 4 becomes 5, and a missing entry
     * reads as 0, so the first call stores 1. At Integer.MAX_VALUE the int addition wraps to
     * Integer.MIN_VALUE.
     */
    void  increaseRegCount(int authenticatorIndex) {
        Logs.d(TAG, "increaseRegCount AuthenticatorIndex : " + authenticatorIndex);

        int regCount = this.getRegCount(authenticatorIndex);
        regCount = regCount + 1;

        this.setRegCount(authenticatorIndex, regCount);
    }

    /**
     * The count is turned into bytes and encrypted; the plain and the encrypted buffers are both
     * wiped afterwards, and a null from encrypt leaves the stored count unchanged.
     */
    void setRegCount(int authenticatorIndex, int regCount) {
        Logs.d(TAG, "setRegCount AuthenticatorIndex : " + authenticatorIndex);

        byte[] bRegCnt = ByteUtil.intToByteArray(regCount);
        byte[] bEncRegCnt = this.encrypt(authenticatorIndex, bRegCnt);

        if (bEncRegCnt != null) {
            if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_PIN_REG_COUNT, HexUtil.encode(bEncRegCnt, true, false));
            } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_FINGER_REG_COUNT, HexUtil.encode(bEncRegCnt, true, false));
            } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_BIOMETRIC_REG_COUNT, HexUtil.encode(bEncRegCnt, true, false));
            }
        }

        if (bRegCnt != null) {
            this.memset(bRegCnt);
        }

        if (bEncRegCnt != null) {
            this.memset(bEncRegCnt);
        }
    }

    /**
     * Same decoding as getRegCount, on the sign-count keys: missing, unknown or undecryptable
     * values read as 0.
     */
    int getSignCount(int authenticatorIndex) {
        Logs.d(TAG, "getSignCount AuthenticatorIndex : " + authenticatorIndex);

        String strSignCnt = "";
        byte[] bSignCnt = null;
        int retVal = 0;

        if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
            strSignCnt = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_PIN_SIGN_COUNT, "");
        } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
            strSignCnt = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_FINGER_SIGN_COUNT, "");
        } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
            strSignCnt = this.getStringFromSharedPref(MEMORY_AUTHENTICATOR_BIOMETRIC_SIGN_COUNT, "");
        }

        if (TextUtils.isEmpty(strSignCnt)) {
            return 0;
        }
        bSignCnt = HexUtil.decode(strSignCnt);
        bSignCnt = this.decrypt(authenticatorIndex, bSignCnt);

        if (bSignCnt != null && bSignCnt.length != 0) {
            retVal = ByteUtil.byteArrayToInt(bSignCnt);
        } else {
            retVal = 0;
        }

        return retVal;
    }

    /**
     * Same read, add and write as increaseRegCount; deleteAuthKey also resets this count to 0,
     * which it does not do for the registration count.
     */
    void increaseSignCount(int authenticatorIndex) {
        Logs.d(TAG, "increaseSignCount AuthenticatorIndex : " + authenticatorIndex);

        int signCount = this.getSignCount(authenticatorIndex);
        signCount = signCount + 1;

        this.setSignCount(authenticatorIndex, signCount);
    }

    /**
     * Private, so outside callers can only increase the sign count, while deleteAuthKey and the
     * two key-pair conversions write it directly.
     */
    private void setSignCount(int authenticatorIndex, int signCount) {
        Logs.d(TAG, "setSignCount AuthenticatorIndex : " + authenticatorIndex);

        byte[] bSignCnt = ByteUtil.intToByteArray(signCount);
        byte[] bEncSignCnt = this.encrypt(authenticatorIndex, bSignCnt);

        if (bEncSignCnt != null) {
            if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_PIN_SIGN_COUNT, HexUtil.encode(bEncSignCnt, true, false));
            } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_FINGER_SIGN_COUNT, HexUtil.encode(bEncSignCnt, true, false));
            } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
                this.putStringToSharedPref(MEMORY_AUTHENTICATOR_BIOMETRIC_SIGN_COUNT, HexUtil.encode(bEncSignCnt, true, false));
            }
        }

        if (bSignCnt != null) {
            this.memset(bSignCnt);
        }

        if (bEncSignCnt != null) {
            this.memset(bEncSignCnt);
        }
    }

    /**
     * Tries the kind's own store when isCreatedKeyStore reports it exists, then falls back to the
     * default store; the fallback also runs when the first attempt throws or the index is unknown.
     * For example, before genAuthKeyPair has run for PIN, a PIN value is encrypted by the default
     * store. Returns null when both paths fail or the default store is not created.
     */
    private byte[] encrypt(int authenticatorIndex, byte[] clearData) {
        Logs.d(TAG, "try encrypt AuthenticatorIndex : " + authenticatorIndex);

        try {
            if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
                if (this.mPinKeyStore.isCreatedKeyStore()) {
                    return this.mPinKeyStore.encrypt(clearData);
                }
            } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
                if (this.mFingerKeyStore.isCreatedKeyStore()) {
                    return this.mFingerKeyStore.encrypt(clearData);
                }
            } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
                if (this.mBiometricKeyStore.isCreatedKeyStore()) {
                    return this.mBiometricKeyStore.encrypt(clearData);
                }
            }
        } catch (Exception e) {
            // The exception is logged and swallowed so that the default store can still be tried.
            Logs.e(TAG, "encrypt Exception : " + Log.getStackTraceString(e));
        }

        Logs.d(TAG, "try default MemoryKeyStore encrypt");
        try {
            if (this.mMemoryKeyStore.isCreatedKeyStore()) {
                return this.mMemoryKeyStore.encrypt(clearData);
            }
        } catch (Exception e) {
            Logs.e(TAG, "default MemoryKeyStore encrypt Exception : " + Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Mirrors encrypt. Once a kind's own store exists it is tried first, so ciphertext written
     * under the default store reaches the fallback only if the own store's decryption throws; a
     * value returned without throwing is passed back as it is.
     */
    private byte[] decrypt(int authenticatorIndex, byte[] cipherData) {
        Logs.d(TAG, "try decrypt AuthenticatorIndex : " + authenticatorIndex);

        try {
            if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
                if (this.mPinKeyStore.isCreatedKeyStore()) {
                    return this.mPinKeyStore.decryption(cipherData);
                }
            } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
                if (this.mFingerKeyStore.isCreatedKeyStore()) {
                    return this.mFingerKeyStore.decryption(cipherData);
                }
            } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
                if (this.mBiometricKeyStore.isCreatedKeyStore()) {
                    return this.mBiometricKeyStore.decryption(cipherData);
                }
            }
        } catch (Exception e) {
            Logs.e(TAG, "decrypt Exception : " + Log.getStackTraceString(e));
        }

        Logs.d(TAG, "try default MemoryKeyStore decrypt");
        try {
            if (this.mMemoryKeyStore.isCreatedKeyStore()) {
                return this.mMemoryKeyStore.decryption(cipherData);
            }
        } catch (Exception e) {
            Logs.e(TAG, "default MemoryKeyStore decrypt Exception : " + Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Overwrites the array with zero bytes in place; a null array is ignored, so callers can pass
     * a failed result without checking it.
     */
    private void memset(byte[] data) {
        Logs.d(TAG, "memset");

        if (data == null) {
            Logs.d(TAG, "input null");
            return;
        }

        Arrays.fill(data, (byte) 0x00);

        Logs.d(TAG, "End memset");
    }

    /**
     * Fills the first size entries with the character '0' (byte 0x30), not with zero bytes, and
     * returns the same array. For PIN_SIZE 8 the result is eight '0' bytes; target must be at
     * least size long, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private byte[] initByte(int authenticatorIndex, byte[] target, int size) {
        Logs.d(TAG, "initByte AuthenticatorIndex : " + authenticatorIndex);

        for(int i = 0; i < size; i++) {
            target[i] = '0';
        }
        return target;
    }

    private void putStringToSharedPref(String k, String v) {
        Logs.d(TAG, "putStringToSharedPref");
        Logs.d(TAG, "key : " + k);
        Logs.d(TAG, "value : " + v);

        // commit writes synchronously and returns whether it succeeded; that result is only
        // logged.
        SharedPreferences pref = mContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(k, v);

        boolean ret = editor.commit();
        Logs.d(TAG, "retValue : " + ret);
    }

    /**
     * Same commit-and-log write as putStringToSharedPref, used for the registration-state
     * booleans.
     */
    private void putBooleanToSharedPref(String k, boolean v) {
        Logs.d(TAG, "putBooleanToSharedPref");
        Logs.d(TAG, "key : " + k);
        Logs.d(TAG, "value : " + v);

        SharedPreferences pref = mContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(k, v);

        boolean ret = editor.commit();
        Logs.d(TAG, "retValue : " + ret);
    }

    /**
     * Returns defValue when the key is absent; callers pass either null or the empty string as
     * that default.
     */
    private String getStringFromSharedPref(String k, String defValue) {
        Logs.d(TAG, "getStringFromSharedPref");
        Logs.d(TAG, "key : " + k);
        Logs.d(TAG, "defaultValue : " + defValue);

        SharedPreferences pref = mContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        String ret = pref.getString(k, defValue);
        Logs.d(TAG, "retValue : " + ret);

        return ret;
    }

    /**
     * getBoolean returns defValue when the key is absent, which getRegisterState sets to false.
     */
    private boolean getBooleanFromSharedPref(String k, boolean defValue) {
        Logs.d(TAG, "getBooleanFromSharedPref");
        Logs.d(TAG, "key : " + k);
        Logs.d(TAG, "defaultValue : " + defValue);

        SharedPreferences pref = mContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        boolean ret = pref.getBoolean(k, defValue);
        Logs.d(TAG, "retValue : " + ret);

        return ret;
    }

    /**
     * Creates the kind's own store only if isCreatedKeyStore reports it missing, and only then
     * re-encrypts the five stored values; when the store already exists the call only logs. An
     * unknown index creates nothing.
     */
    void genAuthKeyPair(int authenticatorIndex) {
        Logs.d(TAG, "genAuthKeyPair AuthenticatorIndex : " + authenticatorIndex);

        boolean isCreate = false;

        if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
            if (!this.mPinKeyStore.isCreatedKeyStore()) {
                this.mPinKeyStore.createKeyStoreIfNeed();
                isCreate = true;
            }
        } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
            if (!this.mFingerKeyStore.isCreatedKeyStore()) {
                this.mFingerKeyStore.createKeyStoreIfNeed();
                isCreate = true;
            }
        } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
            if (!this.mBiometricKeyStore.isCreatedKeyStore()) {
                this.mBiometricKeyStore.createKeyStoreIfNeed();
                isCreate = true;
            }
        }

        Logs.d(TAG, "isCreate : " + isCreate);
        if (isCreate) {
            Logs.d(TAG, "genAuthKeyPair convert Default -> Authenticator");

            // convert Default -> Authenticator
            this.setPIN(authenticatorIndex, this.getPIN(authenticatorIndex));
            this.setAppID(authenticatorIndex, this.getAppID(authenticatorIndex));
            this.setKeyId(authenticatorIndex, this.getKeyId(authenticatorIndex));
            this.setSignCount(authenticatorIndex, this.getSignCount(authenticatorIndex));
            this.setRegCount(authenticatorIndex, this.getRegCount(authenticatorIndex));
        }
    }

    /**
     * Deletes the kind's own store and re-encrypts its values so they no longer depend on it.
     * Returns early if the store was never created. An unknown index passes the checks, but its
     * setters write nothing, so only reads happen.
     */
    void deleteAuthKeyPair(int authenticatorIndex) {
        Logs.d(TAG, "deleteAuthKeyPair AuthenticatorIndex : " + authenticatorIndex);

        if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
            if (!this.mPinKeyStore.isCreatedKeyStore()) {
                Logs.d(TAG, "This KeyStore not exist. AuthenticatorIndex : " + authenticatorIndex);
                return;
            }
        } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
            if (!this.mFingerKeyStore.isCreatedKeyStore()) {
                Logs.d(TAG, "This KeyStore not exist. AuthenticatorIndex : " + authenticatorIndex);
                return;
            }
        } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
            if (!this.mBiometricKeyStore.isCreatedKeyStore()) {
                Logs.d(TAG, "This KeyStore not exist. AuthenticatorIndex : " + authenticatorIndex);
                return;
            }
        }

        // backup
        byte[] savePIN = this.getPIN(authenticatorIndex);
        String saveAppID = this.getAppID(authenticatorIndex);
        byte[] saveKeyId = this.getKeyId(authenticatorIndex);
        int saveSignCount = this.getSignCount(authenticatorIndex);
        int saveRegCount = this.getRegCount(authenticatorIndex);

        if (AuthenticatorType.PIN.getAuthenticatorIndex() == authenticatorIndex) {
            this.mPinKeyStore.deleteKeyStore();
        } else if (AuthenticatorType.FINGERPRINT.getAuthenticatorIndex() == authenticatorIndex) {
            this.mFingerKeyStore.deleteKeyStore();
        } else if (AuthenticatorType.BIOMETRIC_PROMPT.getAuthenticatorIndex() == authenticatorIndex) {
            this.mBiometricKeyStore.deleteKeyStore();
        }

        Logs.d(TAG, "deleteAuthKeyPair convert Authenticator -> Default");

        // restore
        this.setPIN(authenticatorIndex, savePIN);
        this.setAppID(authenticatorIndex, saveAppID);
        this.setKeyId(authenticatorIndex, saveKeyId);
        this.setSignCount(authenticatorIndex, saveSignCount);
        this.setRegCount(authenticatorIndex, saveRegCount);
    }
}
