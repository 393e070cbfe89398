/*
 * Switches the session cache to one wardrobe release: it binds the cache to the owner's surface,
 * marks the entry current under the cache lock, passes it to a lease callback, then may wait.
 */
package app.pelsaren

/** Makes [item] the session cache's current entry and waits for it unless previews are blocked. */
internal class SaveStateTask(
    private val owner: CallSession,
    private val item: WardrobeRelease
) {
    suspend fun run(): Boolean {
        owner.cache.bind(checkNotNull(owner.surface()))
        val cache = owner.cache
        val key = item.releasePath()
        owner.dynamicSetting.read() as Boolean
        val blocked = TaskQueue.isBlocked()
        val archiveRequest = LeaseCallback(owner, 1)
        val entry: CacheEntry
        // Under the cache lock, the entry must exist and be usable or check throws; the
        // incremented version returned here is what awaitReady waits for.
        val saveVersion = synchronized(cache) {
            val found = checkNotNull(cache.entries[key])
            check(cache.isUsable(found.state))
            entry = found
            cache.currentKey = key
            ++cache.version
        }
        archiveRequest(entry.item, entry.state)
        return if (blocked) false else cache.awaitReady(key, saveVersion)
    }
}
