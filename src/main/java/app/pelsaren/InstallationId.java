/*
 * Identifies the installation by an RSA key pair kept in the Android Keystore under one fixed
 * alias. getOrCreateKeyStore loads the keystore and generates the 2048-bit signing key pair on
 * first use. The two getters then expose the public key either as a SHA-256 hash or as unpadded
 * URL-safe Base64. Errors from the keystore or crypto calls pass through sneakyThrow unchanged and
 * unchecked.
 */
package app.pelsaren;

import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.Base64;

public final class InstallationId {
    public final String alias = "wardrobe-installation-v1";
    /**
     * Static, so every instance shares it; the exists-check and key generation run under it, so
     * two concurrent first calls in this process cannot both generate a key.
     */
    public static final Object LOCK = new Object();

    public final String getPublicKeyHash() {
        try {
            // The hash covers the encoded public key taken from the alias's certificate and is
            // then formatted by ArrayUtils.toHexString.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(getOrCreateKeyStore().getCertificate(this.alias).getPublicKey().getEncoded());
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            return ArrayUtils.toHexString(digest, SwitchFunction.BYTE_HEX_7);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final String getPublicKeyBase64() {
        try {
            String encodeToString = Base64.getUrlEncoder().withoutPadding().encodeToString(getOrCreateKeyStore().getCertificate(this.alias).getPublicKey().getEncoded());
            Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(...)");
            return encodeToString;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final KeyStore getOrCreateKeyStore() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore instance;
        synchronized (LOCK) {
            instance = KeyStore.getInstance("AndroidKeyStore");
            instance.load((KeyStore.LoadStoreParameter) null);
            if (!instance.containsAlias(this.alias)) {
                KeyPairGenerator instance2 = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                // Purposes 4 | 8 are PURPOSE_SIGN and PURPOSE_VERIFY; the key allows only SHA-256
                // digests with PKCS#1 signature padding.
                KeyGenParameterSpec build = new KeyGenParameterSpec.Builder(this.alias, 4 | 8).setKeySize(2048).setDigests("SHA-256").setSignaturePaddings("PKCS1").build();
                instance2.initialize(build);
                instance2.generateKeyPair();
            }
        }
        return instance;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
