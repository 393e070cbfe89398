package app.pelsaren

class ActivityStartupCoroutine(private val owner: ScheduleOwner) {
    suspend fun run() {
        // Runs in the caller's context; no dispatcher switch happens here.
        WardrobeStore.prepareCallOutfit(owner.hostActivity)
    }
}
