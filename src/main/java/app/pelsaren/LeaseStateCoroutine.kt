/*
 * Fetches the release for one lease entry and moves the entry to WAITING_RELEASE, READY or FAILED.
 * After each suspending call it checks again that the entry is still current. A matching release
 * is stored on the entry, passed to the binder lookup, and then reported through mode with true.
 */
package app.pelsaren

import java.util.concurrent.CancellationException

class LeaseStateCoroutine(
    val loader: PreviewLoader,
    val query: OrderQuery,
    val entry: LeaseEntry
) {
    suspend fun run() {
        try {
            if (!isCurrent(loader, query, entry)) throw IllegalStateException("Check failed.")
            val release = (loader.wrappers as suspend (OrderQuery) -> WardrobeRelease?)(query)
            if (release == null) {
                if (isCurrent(loader, query, entry)) entry.state = LeaseState.WAITING_RELEASE
            } else {
                if (!isCurrent(loader, query, entry)) {
                    throw IllegalStateException("Check failed.")
                }
                if (release.outfitId != query.outfitId || release.entitlement != query.entitlement) throw IllegalStateException("Check failed.")
                entry.result = release
                (loader.binderLookup as suspend (OrderQuery, WardrobeRelease) -> Unit)(query, release)

                if (!isCurrent(loader, query, entry)) throw IllegalStateException("Check failed.")
                entry.state = LeaseState.READY
                (loader.mode as (OrderQuery, Boolean) -> Unit)(query, true)
            }
        } catch (e: CancellationException) {
            if (loader.getStates()[query] === entry) loader.getStates().remove(query)
            throw e
        } catch (e: Exception) {
            if (isCurrent(loader, query, entry)) {
                entry.state = LeaseState.FAILED
            } else if (loader.getStates()[query] === entry) {
                loader.getStates().remove(query)
            }
        }
    }

    companion object {
        /**
         * An entry is current only while the account matches the query's persona and the map holds
         * this very entry, compared by identity.
         */
        fun isCurrent(loader: PreviewLoader, query: OrderQuery, entry: LeaseEntry): Boolean =
            loader.currentAccount() == query.personaId && loader.getStates()[query] === entry
    }
}
