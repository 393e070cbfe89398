/*
 * Sends one voice turn's audio over the service's voice session, starting the session if none
 * exists. If sending fails while the turn is still active, it restarts the session, reports a
 * turn_dispatch failure and signals a pipeline failure; nothing else is tried.
 */
package app.pelsaren

import android.util.Log
import com.lorlenix.pelsaren.overlay.CompanionOverlayService

suspend fun dispatchWsUtterance(
    turnStartMs: Long,
    service: CompanionOverlayService,
    audio: ByteArray,
    turnId: String,
    sendSource: String,
    isFinal: Boolean,
    locale: String,
    prompt: String?,
    hasVision: Boolean,
    modelName: String?,
    chatterAllowed: Boolean,
    characterId: String,
    systemPrompt: String?,
    inputMode: String,
    payloadKind: String,
    visionFrame: VisionDispatch?
) {
    // A turn that is no longer the active one, or call mode being off, ends the dispatch before
    // anything is sent.
    if (turnStartMs != service.activeTurnStartMs || !service.callMode) return
    if (service.voiceSession == null) {
        service.startVoiceSession()
    }
    val client = service.voiceSession
    if (client != null && service.sendUtterance(client, audio, turnStartMs, turnId, sendSource, isFinal, locale, prompt, hasVision, modelName, chatterAllowed, characterId, systemPrompt, inputMode, payloadKind, visionFrame)) {
        return
    }
    if (turnStartMs == service.activeTurnStartMs && service.callMode) {
        service.startVoiceSession()
        Log.w("CompanionOverlay", "[VT4x] ws utterance unavailable, no HTTP fallback")
        // ws_client_missing when no session existed, else the client's lastSendSource, or
        // ws_unavailable if that is null.
        val reason = if (client == null) "ws_client_missing" else client.lastSendSource ?: "ws_unavailable"
        service.sendStatus("turn_dispatch", "fail", reason, characterId = characterId)
        service.onPipelineFailed("\u8bed\u97f3\u8fde\u63a5\u672a\u5c31\u7eea\uff0c\u8bf7\u7a0d\u540e\u518d\u8bf4", true)
    }
}
