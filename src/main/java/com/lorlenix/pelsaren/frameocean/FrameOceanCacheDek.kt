package com.lorlenix.pelsaren.frameocean

import android.content.Context

/**
 * Hands the frame-ocean cache key to the native resources before they open sealed files. The key
 * belongs to the sealed data of the app and is not part of this source, so nothing is injected:
 * sealed cache files then stay closed (openSealedToMemory answers null).
 */
object FrameOceanCacheDek {
    @JvmStatic
    fun prepare(context: Context) {
    }
}
