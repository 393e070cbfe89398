/*
 * Stand-in for the device's "AndroidKeyStore" JCA provider (part of the device, which Robolectric lacks): an in-memory
 * key store, an RSA key-pair generator and an AES key generator that take a KeyGenParameterSpec, generate real keys
 * with the JDK and keep them under the spec's alias for the life of the process. A key pair's certificate is a plain
 * holder of its public key (no encoding, no signature). Only what the app's calls need (InstallationId,
 * WardrobeAuthorizationCache, SignRequest). The test harness installs it at process start (TestRunListener), as the
 * device's runtime does before the app runs.
 */
package com.lorlenix.pelsaren.device;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Registers one KeyStore and two generator services under the AndroidKeyStore name, and the two
 * generators are the only writers of the shared ENTRIES map that Store reads, so an alias appears
 * in Store just after a generator keyed to it has run.
 */
public final class AndroidKeyStoreStandIn extends java.security.Provider {
    public static final String NAME = "AndroidKeyStore";

    /** The process's keys by alias. */
    static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    record Entry(Key key, Certificate certificate, Date created) {
    }

    public AndroidKeyStoreStandIn() {
        super(NAME, "1.0", "Stand-in for the device's AndroidKeyStore (in memory)");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyPairGenerator.RSA", RsaPairs.class.getName());
        put("KeyGenerator.AES", AesKeys.class.getName());
    }

    /** Registers the provider once per process. */
    public static synchronized void install() {
        if (Security.getProvider(NAME) == null) Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /** The alias and key size of a KeyGenParameterSpec (read by name: the app's spec class is the sandbox's own). */
    static Object specValue(AlgorithmParameterSpec spec, String getter) throws InvalidAlgorithmParameterException {
        try {
            // Only the alias and key size are read from the spec; purposes, digests, paddings and
            // authentication settings are ignored, whereas the device keystore enforces them when
            // the key is used.
            return spec.getClass().getMethod(getter).invoke(spec);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required", e);
        }
    }

    /** A key pair's certificate: it holds the public key only. */
    static final class PublicKeyCertificate extends Certificate {
        private final PublicKey publicKey;

        PublicKeyCertificate(PublicKey publicKey) {
            super("X.509");
            this.publicKey = publicKey;
        }

        @Override public PublicKey getPublicKey() {
            return publicKey;
        }

        /**
         * The device keystore hands back a self-signed X.509 certificate that does encode, so code
         * that reads or parses certificate bytes fails here but not on a device.
         */
        @Override public byte[] getEncoded() throws CertificateEncodingException {
            throw new CertificateEncodingException("stand-in certificate has no encoding");
        }

        @Override public void verify(PublicKey key) throws SignatureException {
            throw new SignatureException("stand-in certificate is not signed");
        }

        @Override public void verify(PublicKey key, String sigProvider) throws SignatureException {
            throw new SignatureException("stand-in certificate is not signed");
        }

        @Override public String toString() {
            return "stand-in certificate of a " + publicKey.getAlgorithm() + " key";
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) throw new IllegalArgumentException("InputStream not supported");
        }

        @Override public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("can't store the key store");
        }

        @Override public Key engineGetKey(String alias, char[] password) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.key();
        }

        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : new Certificate[] {certificate};
        }

        @Override public Certificate engineGetCertificate(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.certificate();
        }

        @Override public Date engineGetCreationDate(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.created();
        }

        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("importing keys is not supported by the stand-in");
        }

        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("importing keys is not supported by the stand-in");
        }

        @Override public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("importing certificates is not supported by the stand-in");
        }

        @Override public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override public int engineSize() {
            return ENTRIES.size();
        }

        @Override public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Entry> e : ENTRIES.entrySet()) {
                if (cert != null && cert.equals(e.getValue().certificate())) return e.getKey();
            }
            return null;
        }
    }

    /** RSA key pairs (default 2048 bits), kept under the spec's alias. */
    public static final class RsaPairs extends KeyPairGeneratorSpi {
        private String alias;
        private int size;
        private SecureRandom random;

        @Override public void initialize(int keysize, SecureRandom random) {
            throw new InvalidParameterException("KeyGenParameterSpec required");
        }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = (String) specValue(params, "getKeystoreAlias");
            int keySize = (Integer) specValue(params, "getKeySize");
            size = keySize > 0 ? keySize : 2048;
            this.random = random;
        }

        @Override public KeyPair generateKeyPair() {
            if (alias == null) throw new IllegalStateException("not initialized");
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(size, random != null ? random : new SecureRandom());
                KeyPair pair = generator.generateKeyPair();
                // The pair comes straight from the JDK, so its private key exports its encoding,
                // whereas a device keystore private key gives null from getEncoded.
                ENTRIES.put(alias, new Entry(pair.getPrivate(), new PublicKeyCertificate(pair.getPublic()), new Date()));
                return pair;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** AES keys (default 128 bits), kept under the spec's alias. */
    public static final class AesKeys extends KeyGeneratorSpi {
        private String alias;
        private int size;
        private SecureRandom random;

        @Override protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("KeyGenParameterSpec required");
        }

        @Override protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("KeyGenParameterSpec required");
        }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = (String) specValue(params, "getKeystoreAlias");
            int keySize = (Integer) specValue(params, "getKeySize");
            size = keySize > 0 ? keySize : 128;
            this.random = random;
        }

        @Override protected SecretKey engineGenerateKey() {
            if (alias == null) throw new IllegalStateException("not initialized");
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(size, random != null ? random : new SecureRandom());
                SecretKey key = generator.generateKey();
                // A JDK AES key also gives its raw bytes from getEncoded, unlike a device keystore
                // secret key, which gives null.
                ENTRIES.put(alias, new Entry(key, null, new Date()));
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
