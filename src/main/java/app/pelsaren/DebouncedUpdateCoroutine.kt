package app.pelsaren

internal suspend fun WardrobePreviewController.runDebouncedUpdate(frame: ActivationState, generationAtLaunch: Long) {
  try {
    val bound = frameRegisterListener(frame)
    // Only applied if no newer request replaced this one in the meantime
    if (generationGeneration == generationAtLaunch &&
      pendingFrame === frame &&
      bound.session == frame.session &&
      bound.release == frame.release &&
      bound.entitlementVersion >= frame.entitlementVersion &&
      tryLoad(bound)
    ) {
      pendingFrame = bound
    }
  } catch (ignored: WardrobeAccessRevokedException) {
    // A revoked access is acted on only while this request is still current.
    if (generationGeneration == generationAtLaunch) {
      release()
      sourceSelector(frame.release.entitlement)
    }
  } catch (ignored: Exception) {
  } finally {
    // Cleared on every exit, including cancellation and swallowed errors.
    loading = false
  }
}

/** Renews the frame's lease through the controller's suspend callback (frameCallback). */
@Suppress("UNCHECKED_CAST")
private suspend fun WardrobePreviewController.frameRegisterListener(frame: ActivationState): ActivationState =
    (frameCallback as suspend (ActivationState) -> ActivationState)(frame)

/** The controller's release counter, captured when the update was launched. */
private val WardrobePreviewController.generationGeneration: Long
    get() = generation

/** Hands a revoked entitlement to the controller's consumer (mediaSource). */
private fun WardrobePreviewController.sourceSelector(entitlement: String) {
    mediaSource.invoke(entitlement)
}
