/*
 * Reads encrypted leases kept under the app's files directory, one directory per credential and
 * one file per entitlement and release pair, with both names built from SHA-256 hashes. A lease is
 * decrypted with an AES-GCM key held in the Android keystore, its JSON fields are checked by the
 * catalog repository, and loadLease keeps it only if it passes isValid.
 */
package app.pelsaren

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.util.AtomicFile
import java.io.File
import java.security.Key
import java.security.KeyStore
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class WardrobeAuthorizationCache(
    val context: Context,
    val api: CatalogRepository,
    val deviceInfo: InstallationId
) {
    val cacheDir = File(context.filesDir, "wardrobe_authorizations")
    fun fileFor(credential: WardrobeSession): File {
        val dir = cacheDir;
        val bytes = "${credential.baseUrl}|${credential.environment}|${credential.userId}".toByteArray()
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        val name = joinBytes(digest, SwitchFunction.BYTE_HEX_7)
        return File(dir, name)
    }


    /**
     * Decryption and validation run under the shared lock. A lease that cannot be read, or that
     * fails isValid for the session, time and boot value, yields null.
     */
    fun loadLease(s: WardrobeSession, r: WardrobeRelease, nowMs: Long, boot: String, localClockMs: Long): ActivationState? =
        synchronized(lock) { decryptLease(s, r, localClockMs)?.takeIf { it.isValid(s, nowMs, boot) } }

    /**
     * The key is generated on the first call and reused afterwards. The instance lock stops
     * concurrent calls on this object from both finding the alias missing and both generating a
     * key.
     */
    @Synchronized fun getOrCreateKey(): SecretKey {
        val store = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        if (!store.containsAlias("wardrobe-authorization-cache-v1")) {
            val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
            generator.init(KeyGenParameterSpec.Builder("wardrobe-authorization-cache-v1", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build())
            generator.generateKey()
        }
        return store.getKey("wardrobe-authorization-cache-v1", null) as SecretKey
    }

    fun leaseFileFor(credential: WardrobeSession, entry: WardrobeRelease): File {
        val file = fileFor(credential)
        val hex = SwitchFunction.BYTE_HEX_7;
        val bytes = entry.entitlement.toByteArray()
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        val entitlementHash = joinBytes(digest, hex)
        val releaseBytes = entry.releaseId.toByteArray()
        val releaseDigest = MessageDigest.getInstance("SHA-256").digest(releaseBytes)
        val releaseHash = joinBytes(releaseDigest, hex)
        return File(file, "$entitlementHash-$releaseHash.lease")
    }

    /**
     * Any failure makes the result null, such as a missing file, a failed GCM tag check, a missing
     * JSON field or a throw from verification.
     */
    fun decryptLease(credential: WardrobeSession, entry: WardrobeRelease, localClockMs: Long): ActivationState? = runCatching {
        val file = leaseFileFor(credential, entry)
        val length = file.length()
        // Sizes from 29 through 409,600 bytes pass. A missing file reports length 0 and is
        // rejected. A 28-byte file could hold only the 12-byte IV and the 16-byte tag.
        if (29 > length || length >= 409_601) throw IllegalStateException("Check failed.")
        val encrypted = AtomicFile(file).readFully()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val key = getOrCreateKey() as Key
        val iv = copyRange(0, encrypted, 12)
        cipher.init(2, key, GCMParameterSpec(128, iv))
        val plain = cipher.doFinal(encrypted, 12, encrypted.size - 12)
        // The decrypted bytes are zeroed whether verification returns or throws.
        try {
            val json = com.google.gson.JsonParser.parseString(String(plain, Charsets.UTF_8)).asJsonObject
            api.verifyWardrobeToken(json.get("token").asString, json.get("catalog").asString, credential, entry, deviceInfo.getPublicKeyHash(), json.get("anchor").asLong, json.get("boot").asString, json.get("nonce").asString, localClockMs)
        } finally {
            wipeBytes(plain)
        }
    }.getOrNull()

    /** The credential's directory of saved leases. */
    fun directoryFor(credential: WardrobeSession): File = fileFor(credential)

    companion object {
        // One lock object shared by every instance, so loadLease calls never overlap, even across
        // different caches.
        @JvmField val lock = Any()

        /** Lowercase hex of every byte, each formatted by [hex] (SwitchFunction.BYTE_HEX_7). */
        private fun joinBytes(bytes: ByteArray, hex: SwitchFunction): String =
            bytes.joinToString("") { hex.invoke(it).toString() }

        /** The bytes [from] until [to] of [bytes] as a new array. */
        private fun copyRange(from: Int, bytes: ByteArray, to: Int): ByteArray = bytes.copyOfRange(from, to)

        /** Overwrites a plaintext buffer with zeros. */
        private fun wipeBytes(bytes: ByteArray) = bytes.fill(0)
    }
}
