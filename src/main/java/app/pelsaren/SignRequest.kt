/*
 * Signs a payload string with an RSA private key from the repository signer's key store and
 * returns the signature as compact URL-safe text.
 */
package app.pelsaren

import java.security.PrivateKey
import java.security.Signature
import java.util.Base64

class SignRequest(private val repository: SessionRepository, private val payload: String) {
    /** 用密钥仓库中的私钥对 payload 做 SHA256withRSA 签名，返回无填充的 URL 安全 base64 字符串 */
    fun sign(): String {
        val instance = Signature.getInstance("SHA256withRSA")
        val keyStore = this.repository.signer.getOrCreateKeyStore()
        // The key is read with a null password, and the cast throws if the alias yields no private
        // key.
        val privateKey = keyStore.getKey(this.repository.signer.alias, null) as PrivateKey
        instance.initSign(privateKey)
        val bytes = this.payload.toByteArray(Charsets.UTF_8)
        instance.update(bytes)
        return Base64.getUrlEncoder().withoutPadding().encodeToString(instance.sign())
    }
}
