/*
 * Performs one queued reaction fetch for a RadioController and turns the outcome into actions for
 * processActions. run() waits out the request's delay, reads the stored access token and calls
 * submitReaction on the IO dispatcher. It then changes the shared playbackState: it clears a
 * matching lastPlayedPlan, stores a pending segment on success, or on failure counts retries and
 * chooses a retry, an error transition or silence. A result for a slot that is no longer the
 * current plan's slot only yields playbackItems().
 */
package app.pelsaren

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Fetches the segment for one queued request and hands the resulting
 * actions back to the [RadioController].
 */
class SegmentSyncJob(private val request: FetchRequest, private val owner: RadioController) {
    suspend fun run() {
        val ownerState = owner.playbackState

        if (request.delayMs > 0) delay(request.delayMs.toLong())
        // A missing or blank token is passed on as an empty string, and the request is still made.
        val accessToken = owner.appContext.applicationContext.getSharedPreferences("pelsaren_auth_production", Context.MODE_PRIVATE).getString("access_token", null)?.trim().orEmpty()
        val result = withContext(Dispatchers.IO) {
            runCatching {
                owner.apiClient.submitReaction(accessToken, owner.clientId, request.slot, request.reaction, request.freeOnly, request.afterSegmentId)
            }
        }
        // Clears the retry marker only if it still names this request's slot and reaction.
        if (ownerState.lastPlayedPlan?.slot == request.slot && ownerState.lastPlayedPlan?.mode == request.reaction) {
            ownerState.lastPlayedPlan = null
        }
        val error = result.exceptionOrNull()
        if (error == null) {
            val segment = result.getOrThrow()
            val actions = when {
                ownerState.state == CzState.GOODNIGHT || ownerState.state == CzState.STOPPED -> emptyList<Any?>()
                request.slot != ownerState.currentPlan.slot -> {
                    ownerState.playbackItems()
                }
                else -> {
                    ownerState.replayCount = 0
                    // When fetchImmediately is set and the segment is neither charged nor
                    // requested as free-only, it is not kept as pending.
                    if (ownerState.fetchImmediately && !segment.isCharged() && !request.freeOnly) {
                        ownerState.playbackItems()
                    } else {
                        ownerState.pendingSegment = FetchedReaction(segment, request.reaction)
                        ownerState.playbackItems()
                    }
                }
            }
            owner.processActions(actions)
        } else {
            // runCatching also catches cancellation, so it is rethrown here before any state
            // changes.
            if (error is CancellationException) throw error
            val kind = (error as? CompanionException)?.code ?: ErrorKind2.NETWORK
            val actions = when {
                request.slot != ownerState.currentPlan.slot -> {
                    ownerState.playbackItems()
                }
                kind == ErrorKind2.INVALID_PIN -> {
                    ownerState.transitionWithError(CzState.DISABLED, kind, StopAudio.INSTANCE)
                }
                else -> {
                    // A tier lock is not counted as a retry; it only marks vitality as required.
                    if (kind == ErrorKind2.TIER_LOCKED) {
                        ownerState.vitalityRequired = true
                    } else {
                        ownerState.replayCount++
                    }
                    if (ownerState.state != CzState.PREPARING) {
                        ownerState.suppressed = true
                        emptyList<Any?>()
                    } else if (ownerState.vitalityRequired) {
                        ownerState.transitionWithError(CzState.VITALITY, kind)
                    } else if (ownerState.replayCount <= 1) {
                        val delayMs = if (kind == ErrorKind2.RATE_LIMIT) 5_000L else 0L
                        val plan = ownerState.currentPlan
                        ownerState.lastPlayedPlan = plan
                        listOf(FetchRequest(plan.slot, plan.mode, delayMs, ownerState.fetchImmediately, plan.token))
                    } else {
                        ownerState.transitionWithError(CzState.FAILED, kind)
                    }
                }
            }
            owner.processActions(actions)
        }
    }
}

/** The radio phase under the name this job was written with. */
private typealias CzState = RadioState
