/*
 * Sends one screen image from the overlay's synced dispatch as a vision_upload JSON message on the
 * voice session, then completes the upload id in the memory store. A null dispatch is completed as
 * it is. Otherwise the dispatch is completed with status 111 when it was sent or has no image. It
 * gets 109 when there is no session, a pending conversation, a closed socket or a failed send.
 */
package app.pelsaren

import com.lorlenix.pelsaren.overlay.CompanionOverlayService
import org.json.JSONObject

class VisionUploadCoroutine(val service: CompanionOverlayService, val uploadId: String) {
    suspend fun run() {
        var dispatch = service.syncSession()
        // A dispatch without an image is still completed, marked 111, and nothing is sent.
        if (dispatch == null || dispatch.imageBase64.isNullOrBlank()) {
            if (dispatch != null) dispatch = VisionDispatch.copy(dispatch, uploadId, 111)
            service.memoryStore.complete(dispatch, uploadId)
            return
        }
        val session = service.voiceSession
        if (session == null) {
            service.memoryStore.complete(VisionDispatch.copy(dispatch, uploadId, 109), uploadId)
            return
        }
        val id = uploadId
        val image = dispatch.imageBase64
        val gameId = dispatch.gameId
        val unchanged = dispatch.screenUnchanged
        val frameHash = dispatch.frameHash
        val frames = dispatch.observationFrames
        if (ConversationState.pending != null || !session.socketOpen || image.isNullOrBlank()) {
            service.memoryStore.complete(VisionDispatch.copy(dispatch, uploadId, 109), uploadId)
            return
        }
        // The generation is read before sending, so the pending ack is kept only if send left the
        // session on the same generation. For example, if 4 is captured but the session is on 5
        // after send, no ack is stored, yet the dispatch still completes as 111.
        val generation = session.generation
        val payload = JSONObject()
        payload.put("type", "vision_upload")
        payload.put("upload_id", id)
        payload.put("session_id", session.sessionId)
        payload.put("user_id", session.userId)
        payload.put("image_base64", image)
        payload.put("screen_unchanged", unchanged)
        // The game id and frame hash go into the payload only when they are non-blank, while
        // screen_unchanged is always included.
        if (!gameId.isNullOrBlank()) payload.put("game_id", gameId)
        if (!frameHash.isNullOrBlank()) payload.put("frame_hash", frameHash)
        // Never returns.
        if (frames.size > 1) rejectObservationFrames(toFrameList(frames))

        val sent = session.send(payload)
        if (sent && session.generation == generation) session.pendingUploadAck = EntryPair(id, generation)

        if (sent) service.memoryStore.complete(VisionDispatch.copy(dispatch, uploadId, 111), uploadId) else service.memoryStore.complete(
            VisionDispatch.copy(dispatch, uploadId, 109), uploadId
        )
    }
}

/** The observation frames of a dispatch as a plain list. */
private fun toFrameList(frames: List<*>): List<Any?> = frames.toList()

/** A vision upload carries one frame; several observation frames are not sent over the session. */
private fun rejectObservationFrames(frames: List<Any?>): Nothing =
    throw UnsupportedOperationException("vision upload with ${frames.size} observation frames")
