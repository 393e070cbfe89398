package app.pelsaren

import com.lorlenix.pelsaren.overlay.CompanionOverlayService

// The names DispatchRunnable2 kind 2 (unlock announcement on the overlay) uses for the unlock
// manager and its parts.

/** The process's UnlockManager, or null while none has been built. */
val CompanionOverlayService.unlockNotifier: UnlockManager?
    get() = UnlockManager.instance

/** The store that records shown/unlocked behavior ids. */
internal val UnlockManager.shownStore: AffectionStore
    get() = store

/** Resolves a behavior's unlocked items. */
val UnlockManager.unlockRegistry: BehaviorSourceResolver
    get() = notifier

internal fun AffectionStore.getStringSet(key: String): Set<String> = readStringSet(key)

internal fun AffectionStore.putStringSet(key: String, values: Set<String>) = writeStringSet(key, values)

fun BehaviorSourceResolver.itemsFor(behavior: UnlockBehavior): List<PreviewSource> = resolveSources(behavior)
