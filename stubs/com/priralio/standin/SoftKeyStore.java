/*
 * Stand-in for the device's "AndroidKeyStore" JCA provider, which the host JVM and Robolectric lack:
 * a software key store kept in memory (KeyStore, RSA KeyPairGenerator and AES KeyGenerator taking
 * KeyGenParameterSpec). As on a device, its RSA private keys are opaque handles that only this
 * provider's RSA OAEP cipher and SHA256withRSA/PSS signature take; OAEP without parameters uses
 * MGF1 with SHA-1, as the device's key store does. The work itself is handed to the installed
 * software providers (BouncyCastle is added for the names the JDK lacks). User-authentication
 * bounds of a key are not enforced.
 */
package com.priralio.standin;

import android.security.keystore.KeyGenParameterSpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps keys in two static maps shared by every instance of the provider, so aliases made through
 * one KeyStore instance are seen by all of them and last until the next install. The generators
 * fill the maps, Store reads and deletes entries, and the cipher and signature services take only
 * Handle keys, which they unwrap for the software providers.
 */
public final class SoftKeyStore extends Provider {
    private static final String NAME = "AndroidKeyStore";
    /** alias -> key (PrivateKey handle or SecretKey); RSA aliases also have a certificate. */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, Certificate> CERTS = new ConcurrentHashMap<>();

    /** Installs a fresh, empty key store (a fresh device), replacing one installed before. */
    public static synchronized void install() {
        KEYS.clear();
        CERTS.clear();
        Security.removeProvider(NAME);
        Security.addProvider(new SoftKeyStore());
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
    }

    private SoftKeyStore() {
        super(NAME, "1.0", "software AndroidKeyStore stand-in");
        add("KeyStore", NAME, Store::new, false);
        add("KeyPairGenerator", "RSA", RsaGenerator::new, false);
        add("KeyGenerator", "AES", AesGenerator::new, false);
        add("Cipher", "RSA/ECB/OAEPWithSHA-256AndMGF1Padding", OaepCipher::new, true);
        add("Signature", "SHA256withRSA/PSS", PssSignature::new, true);
    }

    private void add(String type, String algorithm, Supplier<Object> spi, boolean ownKeysOnly) {
        putService(new Service(this, type, algorithm, spi.getClass().getName(), null, null) {
            @Override
            public Object newInstance(Object param) {
                return spi.get();
            }

            @Override
            public boolean supportsParameter(Object key) {
                return !ownKeysOnly || key instanceof Handle;
            }
        });
    }

    /** Opaque private key: its material never leaves the store, as on a device. */
    private static final class Handle implements PrivateKey {
        final PrivateKey key;

        Handle(PrivateKey key) {
            this.key = key;
        }

        public String getAlgorithm() {
            return key.getAlgorithm();
        }

        public String getFormat() {
            return null;
        }

        public byte[] getEncoded() {
            return null;
        }
    }

    /** Self-issued certificate that only carries the public key, as callers read it. */
    private static final class KeyCertificate extends Certificate {
        private final PublicKey key;

        KeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        /**
         * Returns the public key's own encoding, not the DER of a self-signed X.509 certificate as
         * the device gives. The class is also no X509Certificate, so a cast to one fails.
         */
        public byte[] getEncoded() {
            return key.getEncoded();
        }

        /**
         * Accepts any key and checks no signature, unlike a real certificate, which throws when
         * the signature does not verify.
         */
        public void verify(PublicKey k) {
        }

        public void verify(PublicKey k, String sigProvider) {
        }

        public String toString() {
            return "AndroidKeyStore certificate " + key;
        }

        public PublicKey getPublicKey() {
            return key;
        }
    }

    private static String alias(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
        return ((KeyGenParameterSpec) params).getKeystoreAlias();
    }

    public static final class Store extends KeyStoreSpi {
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate c = CERTS.get(alias);
            return c == null ? null : new Certificate[]{c};
        }

        public Certificate engineGetCertificate(String alias) {
            return CERTS.get(alias);
        }

        /**
         * Gives the time of the call, not the time the key was made, as the device's key store
         * does.
         */
        public Date engineGetCreationDate(String alias) {
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        /**
         * Always refuses, whereas the device's key store imports keys and certificates through
         * these entry points.
         */
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("keys are made by the generators");
        }

        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("keys are made by the generators");
        }

        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("keys are made by the generators");
        }

        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
            CERTS.remove(alias);
        }

        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        public int engineSize() {
            return KEYS.size();
        }

        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Certificate> e : CERTS.entrySet()) if (e.getValue().equals(cert)) return e.getKey();
            return null;
        }

        /**
         * Writes nothing, whereas the device's key store throws UnsupportedOperationException when
         * asked to store to a stream.
         */
        public void engineStore(OutputStream stream, char[] password) {
        }

        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private String alias;
        private int bits = 2048;

        public void initialize(int keysize, SecureRandom random) {
            bits = keysize;
        }

        /**
         * Only the alias and key size of the spec are read here. Purposes, digests, paddings and
         * validity are ignored, though the device enforces them on each use of the key.
         */
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = alias(params);
            int size = ((KeyGenParameterSpec) params).getKeySize();
            if (size > 0) bits = size;
        }

        public KeyPair generateKeyPair() {
            if (alias == null) throw new IllegalStateException("not initialized with a KeyGenParameterSpec");
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(bits);
                KeyPair pair = generator.generateKeyPair();
                Handle handle = new Handle(pair.getPrivate());
                KEYS.put(alias, handle);
                CERTS.put(alias, new KeyCertificate(pair.getPublic()));
                return new KeyPair(pair.getPublic(), handle);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int bits = 128;
        private SecureRandom random = new SecureRandom();

        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("KeyGenParameterSpec required");
        }

        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = alias(params);
            int size = ((KeyGenParameterSpec) params).getKeySize();
            if (size > 0) bits = size;
            if (random != null) this.random = random;
        }

        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("KeyGenParameterSpec required");
        }

        protected SecretKey engineGenerateKey() {
            if (alias == null) throw new IllegalStateException("not initialized with a KeyGenParameterSpec");
            byte[] material = new byte[bits / 8];
            random.nextBytes(material);
            // The key's getEncoded gives its raw bytes, and any software cipher accepts it. A
            // device key's material is not exported and works only with the key store's own
            // provider.
            SecretKey key = new SecretKeySpec(material, "AES");
            KEYS.put(alias, key);
            CERTS.remove(alias);
            return key;
        }
    }

    /** RSA OAEP with SHA-256 for the store's private keys; MGF1 SHA-1 unless parameters say otherwise. */
    public static final class OaepCipher extends CipherSpi {
        private Cipher cipher;

        private void init(int mode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            if (!(key instanceof Handle)) throw new InvalidKeyException("not an AndroidKeyStore key");
            try {
                cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            } catch (Exception e) {
                throw new InvalidKeyException(e);
            }
            cipher.init(mode, ((Handle) key).key, params != null ? params
                    : new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT), random);
        }

        protected void engineInit(int mode, Key key, SecureRandom random) throws InvalidKeyException {
            try {
                init(mode, key, null, random);
            } catch (InvalidAlgorithmParameterException e) {
                throw new InvalidKeyException(e);
            }
        }

        protected void engineInit(int mode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            init(mode, key, params, random);
        }

        protected void engineInit(int mode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            try {
                init(mode, key, params == null ? null : params.getParameterSpec(OAEPParameterSpec.class), random);
            } catch (java.security.spec.InvalidParameterSpecException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
        }

        protected void engineSetMode(String mode) {
        }

        protected void engineSetPadding(String padding) {
        }

        protected int engineGetBlockSize() {
            return 0;
        }

        protected int engineGetOutputSize(int inputLen) {
            return cipher.getOutputSize(inputLen);
        }

        protected byte[] engineGetIV() {
            return null;
        }

        protected AlgorithmParameters engineGetParameters() {
            return cipher == null ? null : cipher.getParameters();
        }

        protected byte[] engineUpdate(byte[] input, int offset, int len) {
            return cipher.update(input, offset, len);
        }

        protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outputOffset) throws javax.crypto.ShortBufferException {
            return cipher.update(input, offset, len, output, outputOffset);
        }

        protected byte[] engineDoFinal(byte[] input, int offset, int len) throws javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
            return cipher.doFinal(input, offset, len);
        }

        protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outputOffset) throws javax.crypto.ShortBufferException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
            return cipher.doFinal(input, offset, len, output, outputOffset);
        }
    }

    /** SHA256withRSA/PSS signing with the store's private keys. */
    public static final class PssSignature extends SignatureSpi {
        private Signature signature;

        protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
            throw new InvalidKeyException("public keys are verified by the software providers");
        }

        protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
            if (!(privateKey instanceof Handle)) throw new InvalidKeyException("not an AndroidKeyStore key");
            try {
                signature = Signature.getInstance("SHA256withRSA/PSS");
            } catch (Exception e) {
                throw new InvalidKeyException(e);
            }
            signature.initSign(((Handle) privateKey).key);
        }

        protected void engineUpdate(byte b) throws SignatureException {
            signature.update(b);
        }

        protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
            signature.update(b, off, len);
        }

        protected byte[] engineSign() throws SignatureException {
            return signature.sign();
        }

        protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
            throw new SignatureException("not initialized for verification");
        }

        @Deprecated
        protected void engineSetParameter(String param, Object value) {
            throw new UnsupportedOperationException();
        }

        @Deprecated
        protected Object engineGetParameter(String param) {
            throw new UnsupportedOperationException();
        }
    }
}
