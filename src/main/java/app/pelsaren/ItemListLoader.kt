/*
 * Fetches rewards for a session and keeps those that are eligible and not yet unlocked.
 */
package app.pelsaren

internal class ItemListLoader(private val sheet: DressController, private val fetcher: CommerceApi, private val query: Session) {
    suspend fun load(): List<RewardReference> {
        val refs = try {
            android.os.SystemClock.elapsedRealtime()
            fetcher.fetchRewards(query)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure while fetching yields an empty list.
            emptyList()
        }
        return refs.filter { it.eligible && !it.unlocked }
    }
}
