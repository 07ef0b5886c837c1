/*
 * Hashes strings to lowercase hex and encrypts or decrypts strings with AES/CBC/PKCS5Padding,
 * passing ciphertext around as Base64 text. The methods work in pairs. encryptAes and decryptAes
 * derive a 16-byte key from the secret. encryptAesZeroIv and decryptAesZeroIv use the secret's
 * bytes directly with the shared zeroIv. Base64 uses java.util.Base64 from API 26 and
 * android.util.Base64 below that. The ZeroIv pair returns null on failure instead of throwing.
 */
package com.priralio.ucare;

import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * Sixteen bytes, the AES block size a CBC IvParameterSpec needs; both ZeroIv methods read it,
     * so altering it stops earlier ciphertext from decrypting.
     */
    public static byte[] zeroIv = {0x00, 0x00, 0x00, 0x00,
                                    0x00, 0x00, 0x00, 0x00,
                                    0x00, 0x00, 0x00, 0x00,
                                    0x00, 0x00, 0x00, 0x00};


    /**
     * Uses the platform default charset, so hashes of non-ASCII input depend on it; the 16-byte
     * digest becomes 32 hex characters.
     */
    public static String md5Hex(String message) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(message.getBytes());
        return toHex(md.digest());
    }

    /**
     * The 32-byte digest becomes 64 hex characters.
     */
    public static String sha256Hex(String message) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(message.getBytes());
        return toHex(md.digest());
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for(byte b: bytes){
            // Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded pair: 0x0A
            // gives 266, "10a", then "0a"; the mask turns byte -1 into 255, giving 511, "1ff",
            // "ff".
            sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }


    public static String encryptAes(String target, String secret) throws Exception{

        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The secret, truncated or zero-padded to 16 bytes, serves as both key and IV
        byte[] secretKey = new byte[16];
        byte[] secretBytes = secret.getBytes("UTF-8");
        // A 20-byte secret keeps only its first 16 bytes, so secrets differing after that encrypt
        // identically.
        int secretLen = secretBytes.length>16?16:secretBytes.length;
        System.arraycopy(secretBytes, 0, secretKey, 0, secretLen);

        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey,"AES"),  new IvParameterSpec(secretKey));
        byte[] encrypted = aes.doFinal(target.getBytes("UTF-8"));
        // Stays empty if Base64 encoding throws, because the catch below discards the exception.
        String encryptedb64String = "";
        try {
            // java.util.Base64 exists only from API 26; NO_WRAP keeps the older encoder's output
            // on one line to match it.
            if(Build.VERSION.SDK_INT>=26) {
                encryptedb64String = Base64.getEncoder().encodeToString(encrypted);
            } else {
                encryptedb64String = android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
            }
        } catch (Exception e) {

        }

        return encryptedb64String;
    }

    public static String decryptAes(String target, String secret) throws Exception{

        byte[] encrypted = null;
        try {
            if(Build.VERSION.SDK_INT>=26) {
                encrypted = Base64.getDecoder().decode(target);
            } else {
                encrypted = android.util.Base64.decode(target, 0);
            }
        } catch (Exception e) {
            throw e;
        }

        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] secretKey = new byte[16];
        byte[] secretBytes = secret.getBytes("UTF-8");
        int secretLen = secretBytes.length>16?16:secretBytes.length;
        System.arraycopy(secretBytes, 0, secretKey, 0, secretLen);

        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey,"AES"),  new IvParameterSpec(secretKey));
        // A wrong secret or altered ciphertext typically fails padding here and throws to the
        // caller.
        byte[] decrypted = aes.doFinal(encrypted);

        return new String(decrypted,"UTF-8");
    }

    public static String encryptAesZeroIv(String target, String secret) {
        String encryptedb64String = null;
        try {
            byte[] encrypted = target.getBytes("UTF-8");

            IvParameterSpec ips = new IvParameterSpec(zeroIv);
            // The secret's UTF-8 bytes become the key unchanged, so they must number 16, 24 or 32;
            // otherwise init throws and null is returned.
            SecretKeySpec sks = new SecretKeySpec(secret.getBytes("UTF-8"), "AES");
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, sks, ips);

            if(Build.VERSION.SDK_INT>=26) {
                encryptedb64String = Base64.getEncoder().encodeToString(c.doFinal(encrypted));
            } else {
                encryptedb64String = android.util.Base64.encodeToString(c.doFinal(encrypted),android.util.Base64.NO_WRAP);
            }

        } catch (Exception e) {

        }

        return encryptedb64String;
    }

    public static String decryptAesZeroIv(String target, String secret) {

        String rs = null;
        try {

            byte[] encrypted;
            if(Build.VERSION.SDK_INT>=26) {
                encrypted = Base64.getDecoder().decode(target);
            } else {
                encrypted = android.util.Base64.decode(target, 0);
            }

            IvParameterSpec ips = new IvParameterSpec(zeroIv);
            SecretKeySpec sks = new SecretKeySpec(secret.getBytes("UTF-8"), "AES");
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, sks, ips);
            rs = new String(c.doFinal(encrypted),"UTF-8");
        } catch (Exception e) {

        }

        // Null means decoding, key setup or decryption failed, since the catch above discards
        // every exception.
        return rs;
    }
}
