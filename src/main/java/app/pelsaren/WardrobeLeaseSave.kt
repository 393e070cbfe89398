package app.pelsaren

import android.util.AtomicFile
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import javax.crypto.Cipher

/**
 * Saves a freshly granted lease where loadLease/decryptLease read it: the 12-byte IV followed by the
 * AES-GCM encryption of {token, catalog, anchor, boot, nonce}. The nonce is the token's own
 * request_nonce claim; loadLease verifies the token's signature again before trusting any of it.
 */
fun WardrobeAuthorizationCache.save(key: WardrobeSession, state: ActivationState) {
    val payload = state.token.split('.')[1]
    val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(payload), Charsets.UTF_8)).asJsonObject
    val json = JsonObject()
    json.addProperty("token", state.token)
    json.addProperty("catalog", state.catalogJson)
    json.addProperty("anchor", state.leaseSessionId)
    json.addProperty("boot", state.bootId)
    json.addProperty("nonce", claims.get("request_nonce").asString)
    val plain = json.toString().toByteArray(Charsets.UTF_8)
    synchronized(WardrobeAuthorizationCache.lock) {
        try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // Mode 1 encrypts; the key store picks the 12-byte IV.
            cipher.init(1, getOrCreateKey())
            val sealed = cipher.iv + cipher.doFinal(plain)
            val file = AtomicFile(leaseFileFor(key, state.release))
            file.baseFile.parentFile?.mkdirs()
            val out = file.startWrite()
            try {
                out.write(sealed)
                file.finishWrite(out)
            } catch (e: Exception) {
                file.failWrite(out)
                throw e
            }
        } finally {
            plain.fill(0)
        }
    }
}
