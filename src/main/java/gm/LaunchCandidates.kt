package gm

/** The packages to try when launching a game, in order. */
object LaunchCandidates {

    /**
     * The preferred package (when it belongs to the game: listed, or under a non-blank prefix),
     * then the listed packages, then the launcher packages under a non-blank prefix (sorted);
     * each package once.
     */
    @JvmStatic
    fun build(packages: Collection<*>, prefixes: List<*>, preferred: String?, launcherPkgs: Set<String>): List<String> {
        val usablePrefixes = prefixes.filterIsInstance<String>().filter { it.isNotBlank() }
        val result = LinkedHashSet<String>()
        if (!preferred.isNullOrBlank() && (preferred in packages || usablePrefixes.any { preferred.startsWith(it) })) {
            result.add(preferred)
        }
        packages.filterIsInstance<String>().filter { it.isNotBlank() }.forEach { result.add(it) }
        launcherPkgs.filter { pkg -> usablePrefixes.any { pkg.startsWith(it) } }.sorted().forEach { result.add(it) }
        return result.toList()
    }
}
