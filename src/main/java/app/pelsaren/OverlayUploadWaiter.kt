/*
 * The upload wait and its helper share the service's activeCallId, activeJobs, replyRegistry,
 * voicePort and session fields. Before anything is shown or delivered, the turn is abandoned if
 * sessionGeneration or currentSessionKey no longer match the passed generation and expectedKey.
 * That check happens twice: before the upload ends and again after the voice-session wait. The
 * reply, correlation key and upload Refs travel unchanged into deliverTurnResult on the main
 * handler.
 */
package app.pelsaren

import com.lorlenix.pelsaren.overlay.CompanionOverlayService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref

/**
 * 录音结束后的收尾等待：
 *  1. 等本条请求任务结束，最多 2s；
 *  2. 从回包登记中取出本条结果，得出上传关联键；
 *  3. 需要上传时在 IO 线程结束上传；
 *  4. 启动语音会话并等其就绪（最多 2.5s），再把结果投递到主线程。
 */
suspend fun CompanionOverlayService.runUploadWait(
    generation: Long,
    expectedKey: String,
    needUpload: Boolean,
    replyRef: Ref.ObjectRef<*>,
    threadId: String
) {
    val traceId = activeCallId
    // Removing the job from activeJobs means it is awaited here only once.
    val job = traceId?.let { activeJobs.remove(it) }
    if (job != null) {
        ensurePlaybackReady()
        // withTimeoutOrNull yields null after 2000 ms, so finished != true covers both a timeout
        // and a false result.
        val finished = withTimeoutOrNull(2_000L) { job.awaitFinish() }
        if (finished != true) {
            ensurePlaybackReady()
        }
    }
    // 取回包登记：已完成 → Ok/Empty；登记中 → Pending；未登记 → Missing
    var lookup: HotkeyResult = HotkeyResult.Missing
    if (traceId != null && !traceId.isBlank()) {
        // The entry is removed, so a later lookup for the same traceId sees Missing.
        val entry = replyRegistry.entries.remove(traceId)
        if (entry != null) {
            lookup = when (entry) {
                ReplyEntry.Pending -> HotkeyResult.Pending
                is ReplyEntry.Done -> {
                    val value = entry.value
                    if (value == null) HotkeyResult.Empty else HotkeyResult.Ok(value)
                }
            }
        }
    }
    // resolved is true only for Ok and Empty.
    val resolved = lookup !is HotkeyResult.Missing && lookup !is HotkeyResult.Pending
    val reply = (lookup as? HotkeyResult.Ok)?.value as ReplyPayload?
    // 关联键优先用回包自带的 id；仅在登记仍未完成时回退到本条 traceId
    val invokeResult = reply?.id?.takeIf { it.isNotBlank() }
        ?: if (traceId != null && lookup is HotkeyResult.Pending) traceId else null
    if (reply == null && invokeResult == null && traceId == null && !resolved) {
        ensurePlaybackReady()
    }
    // A newer session or a changed key means this turn is stale, so playback is readied and
    // nothing is delivered.
    if (generation != sessionGeneration || currentSessionKey != expectedKey) {
        ensurePlaybackReady()
        return
    }
    mainHandler.post { ensureOverlayShown() }
    val contract1CallId = if (needUpload) activeCallId else null
    val uploadId = Ref.ObjectRef<String?>()
    val uploadConfirmed = Ref.BooleanRef()

    // Ending the upload needs needUpload, a non-blank call id and a voice port. Otherwise uploadId
    // stays null and uploadConfirmed stays false.
    if (needUpload && contract1CallId != null && !contract1CallId.isBlank() && voicePort != null) {
        val ok = withContext(Dispatchers.IO) {
            endUpload(contract1CallId)
        }
        // activeCallId is cleared after endUpload whether or not the upload end succeeded.
        activeCallId = null
        val outcome = if (!contract1CallId.isBlank() && ok) {
            UploadEndOutcome("upload-end-confirmed", true, false)
        } else {
            val reason = if (!contract1CallId.isBlank()) "upload-end-failed" else "no-upload"
            UploadEndOutcome(reason, false, true)
        }
        // Only a true result from endUpload confirms the upload and records its call id.
        if (outcome.confirmed) {
            uploadId.element = contract1CallId
            uploadConfirmed.element = true
        } else {
            uploadId.element = null
            uploadConfirmed.element = false
            ensurePlaybackReady()
        }
    }
    finishWithArtifacts(
        generation,
        expectedKey,
        needUpload,
        replyRef,
        threadId,
        reply,
        invokeResult,
        uploadId,
        uploadConfirmed
    )
}

/**
 * Starts the voice session and waits for it, then posts either the turn result or a task
 * cancellation to the main handler.
 */
private suspend fun CompanionOverlayService.finishWithArtifacts(
    generation: Long,
    expectedKey: String,
    needUpload: Boolean,
    replyRef: Ref.ObjectRef<*>,
    threadId: String,
    reply: ReplyPayload?,
    invokeResult: String?,
    uploadId: Ref.ObjectRef<String?>,
    uploadConfirmed: Ref.BooleanRef
) {
    mainHandler.post { ensureOverlayShown() }

    startVoiceSession()

    // The loop polls every 50 ms for up to 2500 ms and proceeds even if the session never becomes
    // ready.
    val deadline = System.currentTimeMillis() + 2500L
    while (voicePort?.isSessionReady != true && System.currentTimeMillis() < deadline) {
        delay(50L)
    }
    mainHandler.post { ensureOverlayShown() }
    // This re-check is needed because the session may have changed during the readiness wait.
    if (generation != sessionGeneration || currentSessionKey != expectedKey) {
        ensurePlaybackReady()
        return
    }
    // While the service is closing, the pending task for threadId is cancelled instead of
    // delivering the result.
    if (isClosing) {
        mainHandler.post { cancelPendingTask(threadId) }
    } else {
        mainHandler.post {
            deliverTurnResult(
                generation,
                expectedKey,
                threadId,
                needUpload,
                replyRef,
                reply,
                invokeResult,
                uploadId,
                uploadConfirmed
            )
        }
    }
}
