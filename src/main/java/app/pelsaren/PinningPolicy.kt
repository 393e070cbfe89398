package app.pelsaren

import java.security.cert.Certificate

/** Certificate pinning settings of a client: the optional cleaner that trims a peer chain to the trusted path. */
class PinningPolicy(@JvmField val chainCleaner: ChainCleaner?)

/** Hands on to okhttp's CertificateChainCleaner. */
class ChainCleaner(private val cleaner: okhttp3.internal.tls.CertificateChainCleaner) {
    fun cleanChain(hostname: String, chain: List<Certificate>): List<Certificate> = cleaner.clean(chain, hostname)
}
