package app.pelsaren

/**
 * The call's outfit preparation step: the call controller's host activity is handed to the
 * wardrobe so the pending outfit choice is settled before the call starts.
 */
class ActivityStartupCoroutine(private val owner: CompanionCallController) {
    suspend fun run() {
        // Runs in the caller's context; no dispatcher switch happens here.
        WardrobeStore.prepareCallOutfit(owner.hostActivity)
    }
}
