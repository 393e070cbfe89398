package app.pelsaren

suspend fun DownloadTaskManager.PendingAwaitTask(): Boolean {
    // Suspends until completion; this never returns false.
    this.awaitCompletion()
    return true
}
