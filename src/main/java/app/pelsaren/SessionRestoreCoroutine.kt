/*
 * Restores the session by prefetching the outfit state cache.
 */
package app.pelsaren

import android.content.Context

suspend fun restoreSession(context: Context) {
                OutfitStateCache.prefetchState(context)
            }
