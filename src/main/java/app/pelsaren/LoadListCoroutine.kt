/*
 * Refreshes the wardrobe store of the controller's activity and returns the list it yields.
 */
package app.pelsaren

import android.os.SystemClock

class LoadListCoroutine(val controller: DressController) {
    suspend fun run(): List<*> {
        SystemClock.elapsedRealtime()
        return WardrobeStore.getInstance(controller.activity).refreshAsync()
    }
}
