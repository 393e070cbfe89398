package app.pelsaren

/** Finds the flagged release that matches [query] in the current account's session. */
class AccountLookupJob(private val query: OrderQuery) {
    suspend fun run(): WardrobeRelease? {
        val context = checkNotNull(WardrobeHost.appContext)
        // Throws if the account changed after the query was built.
        check(WardrobeHost.getAccountKey(context) == query.accountKey)
        val session = WardrobeHost.getSecondarySession(context)
        // Only entries flagged true are matched. The first match wins, and null is returned when
        // none match.
        return session.refreshAsync()
            .firstOrNull { it.second && it.first.outfitId == query.outfitId && it.first.entitlement == query.entitlement }
            ?.first
    }
}
