package app.pelsaren

import com.lorlenix.pelsaren.overlay.CompanionOverlayService

class ShowSkinPreview(
    private val service: CompanionOverlayService,
    private val request: VisionRequest,
) {
    suspend fun run() {
        var bubbleState = service.bubbleState
        if (bubbleState != null) {
            // A bubble snapshot is reused only for the same package within 15 seconds; otherwise a
            // fresh frame is captured.
            if (bubbleState.packageName != request.packageName || System.currentTimeMillis() - bubbleState.capturedAtMs > 15_000) {
                bubbleState = null
            }
        } else {
            bubbleState = null
        }
        val companionOverlayService = service
        // Cleared so each snapshot serves only one request.
        companionOverlayService.bubbleState = null
        val confirmBlackFrame =
            if (bubbleState == null) companionOverlayService.confirmBlackFrame(640, 70, true) else null
        val frame = if (bubbleState != null) bubbleState.jpegBase64 else confirmBlackFrame?.jpegBase64
        // Only the base64 JPEG is kept, so the bitmap can be freed.
        confirmBlackFrame?.bitmap?.recycle()
        companionOverlayService.mainHandler.post(
            ActionTask(
                frame,
                request = request,
                service = companionOverlayService,
            )
        )
    }
}
