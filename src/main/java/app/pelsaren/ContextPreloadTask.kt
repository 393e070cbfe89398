/*
 * Refreshes SkinManager for the given context with its flag set to false.
 */
package app.pelsaren

import android.content.Context

suspend fun preloadContext(context: Context) {
    SkinManager.refresh(context, false)
}
