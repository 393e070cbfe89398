package com.lorlenix.pelsaren.runtime

import app.pelsaren.HttpClient
import app.pelsaren.RequestBuilder2

/** P4's HTTP pieces under the names the download path (WardrobeDownloader) uses. */
object TlsHttpClient {
    /** The WardrobeTransfer bound to the current thread by P4.runGuarded, or null. */
    @JvmField
    val activeTransfer: ThreadLocal<Any?> = P4.callGuard

    @JvmField
    val defaultClient: HttpClient = P4.httpClient

    /** Follows no redirects; used for the authorised redirect hop. */
    @JvmField
    val redirectClient: HttpClient = P4.downloadClient

    /** Adds the platform headers every native-bridge request carries. */
    @JvmStatic
    fun prepareRequest(builder: RequestBuilder2) {
        P4.addPlatformHeaders(builder)
    }
}
