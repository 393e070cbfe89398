package app.pelsaren

/** Registry of the client's module entries, kept in the order they were added; an entry added twice stays once. */
class ModuleRegistry {
    private val entries = LinkedHashSet<Any>()

    fun add(entry: Any): Boolean = synchronized(entries) { entries.add(entry) }
}
