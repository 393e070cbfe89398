/*
 * Adapts a trust manager to OkHttp's TrustRootIndex. It calls a supplied reflective Method on the
 * manager and unwraps the returned TrustAnchor into its trusted certificate. Equality and hashing
 * use both the manager and the method, so two indexes built from the same pair compare equal.
 */
package app.pelsaren

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.TrustRootIndex

/**
 * 通过反射调用信任管理器的方法查找受信任的签发证书
 */
class CustomTrustRootIndex(
    private val trustManager: X509TrustManager,
    private val findByIssuerAndSignatureMethod: Method
) : TrustRootIndex
{
    // When the reflected method itself throws, that arrives as InvocationTargetException and means
    // no trusted issuer was found, so the result is null. An IllegalAccessException means the
    // method cannot be called at all, and it is raised as an AssertionError.
    override fun findByIssuerAndSignature(certificate: X509Certificate): X509Certificate? {
        try {
            val trustAnchor =
                findByIssuerAndSignatureMethod.invoke(trustManager, certificate) as TrustAnchor
            return trustAnchor.trustedCert
        } catch (e: IllegalAccessException) {
            throw AssertionError("unable to get issues and signature", e)
        } catch (_: InvocationTargetException) {
            return null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomTrustRootIndex) return false
        return trustManager == other.trustManager && findByIssuerAndSignatureMethod == other.findByIssuerAndSignatureMethod
    }

    override fun hashCode(): Int {
        val result = trustManager.hashCode()
        return 31 * result + findByIssuerAndSignatureMethod.hashCode()
    }

    override fun toString(): String {
        return "CustomTrustRootIndex(trustManager=$trustManager, findByIssuerAndSignatureMethod=$findByIssuerAndSignatureMethod)"
    }
}
