package app.pelsaren

internal suspend fun WardrobePreviewController.runDebouncedUpdate(frame: ChannelMessage, generationAtLaunch: Long) {
  try {
    val bound = frameRegisterListener(frame)
    // Only applied if no newer request replaced this one in the meantime
    if (generationGeneration == generationAtLaunch &&
      pendingFrame === frame &&
      bound.channel == frame.channel &&
      bound.source == frame.source &&
      bound.sequence >= frame.sequence &&
      tryLoad(bound)
    ) {
      pendingFrame = bound
    }
  } catch (ignored: WardrobeAccessRevokedException) {
    // A revoked access is acted on only while this request is still current.
    if (generationGeneration == generationAtLaunch) {
      release()
      sourceSelector(frame.source.id)
    }
  } catch (ignored: Exception) {
  } finally {
    // Cleared on every exit, including cancellation and swallowed errors.
    loading = false
  }
}
