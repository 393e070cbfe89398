package app.pelsaren

import java.util.concurrent.CancellationException

class LeaseStateCoroutine(
    val loader: PreviewLoader,
    val query: OrderQuery,
    val entry: RequestEntry
) {
    /**
     * Each step rechecks isCurrent, because the suspending load can finish after the account or
     * pending entry changed.
     */
    suspend fun run() {
        try {
            if (!isCurrent(loader, query, entry)) throw IllegalStateException("Check failed.")
            val release = (loader.wrappers as suspend (OrderQuery) -> WardrobeRelease?)(query)
            if (release == null) {
                if (isCurrent(loader, query, entry)) entry.state = RequestState.WAITING_RELEASE
            } else {
                if (!isCurrent(loader, query, entry)) {
                    throw IllegalStateException("Check failed.")
                }
                // A release for another outfit or entitlement is treated as a failure.
                if (release.outfitId != query.outfitId || release.entitlement != query.entitlement) throw IllegalStateException("Check failed.")
                entry.result = release
                loader.wrapperByHolder.handleRelease(query, release)

                if (!isCurrent(loader, query, entry)) throw IllegalStateException("Check failed.")
                entry.state = RequestState.READY
                loader.stableIdMode.invoke(query)
            }
        } catch (e: CancellationException) {
            if (loader.pendingRequests[query] === entry) loader.pendingRequests.remove(query)
            throw e
        } catch (e: Exception) {
            // A current entry is marked FAILED; a stale but still registered entry is removed.
            if (isCurrent(loader, query, entry)) {
                entry.state = RequestState.FAILED
            } else if (loader.pendingRequests[query] === entry) {
                loader.pendingRequests.remove(query)
            }
        }
    }

    companion object {
        /**
         * Same account, and the registered entry is this exact instance.
         */
        fun isCurrent(loader: PreviewLoader, query: OrderQuery, entry: RequestEntry): Boolean =
            (loader.sessionProvider as Finishable).currentAccount() == query.account && loader.pendingRequests[query] === entry
    }
}
