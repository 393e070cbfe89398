/*
 * Suspends until the job completes, then returns true.
 */
package app.pelsaren

import kotlinx.coroutines.Job as DownloadTaskManager

suspend fun DownloadTaskManager.PendingAwaitTask(): Boolean {
    this.join()
    return true
}
