package app.pelsaren

import android.content.Context
import java.io.File

/** The installed wardrobe resources (filesDir/wardrobe_resources/<lease hash>/<outfit>/<release>/<entitlement>). */
object WardrobeFiles {
    /** Deletes every installed resource directory of [entitlement]. */
    @JvmStatic
    fun delete(context: Context, key: WardrobeSession, entitlement: String) {
        val root = File(context.filesDir, "wardrobe_resources")
        root.listFiles()?.forEach { lease ->
            lease.listFiles()?.forEach { outfit ->
                outfit.listFiles()?.forEach { release -> File(release, entitlement).deleteRecursively() }
            }
        }
    }
}
