/*
 * Packs many unrelated callbacks into one object: each instance holds a kind code and a target,
 * and invoke casts the target to the type that kind expects and runs one action on it. Kinds that
 * return a value are answered inline or through isEditMode, getAccessToken and
 * getPeerCertificates. The remaining kinds go through execute and yield Unit. Kind 6 is a blocking
 * PCM playback loop that reports back by posting PlaybackActionRunnable codes to the player's host
 * main handler.
 */
package app.pelsaren

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.overlay.CompanionOverlayService
import com.lorlenix.pelsaren.radio.RadioActivity
import com.lorlenix.pelsaren.ui.MainActivity
import com.lorlenix.pelsaren.ui.character.CharacterDetailFragment
import com.lorlenix.pelsaren.ui.character.CharacterSwitcherBottomSheet
import com.lorlenix.pelsaren.ui.feedback.FeedbackFragment
import com.lorlenix.pelsaren.ui.feedback.SupportTicketActivity
import com.lorlenix.pelsaren.ui.home.HomeFragment
import com.lorlenix.pelsaren.ui.home.VitalityBottomSheet
import com.lorlenix.pelsaren.ui.interactions.InteractionGamesFragment
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedPhotoPreviewDialog
import com.lorlenix.pelsaren.ui.navigation.SecondaryPageActivity
import com.lorlenix.pelsaren.ui.pc.PcQrScanActivity
import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity
import eightbitlab.com.blurview.BlurViewFacade
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import kotlin.Unit

/**
 * Zero-argument action whose behaviour is chosen by [kind] and applied to [target].
 */
class ActionDispatcher(
    val kind: Int,
    val target: Any?,
) : Lambda<Any?>(0), Finishable, ButtonClickHandler {
    /**
     * Dispatches on kind, and a target of the wrong type for its kind fails with
     * ClassCastException at the cast. Kinds not listed here, including 26, fall through to
     * getPeerCertificates.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val owner = target as androidx.lifecycle.ViewModelStoreOwner
                // Returns the model stored under this fixed key in the owner's ViewModelStore,
                // creating it on first request, so repeated calls on one owner give the same
                // instance.
                return androidx.lifecycle.ViewModelProvider(owner, SavedStateHandlesVMFactory())
                    .get("androidx.lifecycle.internal.SavedStateHandlesVM", StateHandlesModel::class.java)
            }
            3, 20 -> return isEditMode()
            4 -> return (target as ActiveItemResolver).findTarget()
            7, 8 -> return getAccessToken()
            16 -> return (target as InteractionGamesFragment).binding!!.root
            19 -> {
                val density = (target as PcQrScanActivity).resources.displayMetrics.density
                // Converts 8 dp to pixels and truncates: a density of 2.75 gives 22.
                return (8 * density).toInt()
            }
            // These kinds act only by side effect, so invoke returns Unit for them.
            1, 2, 5, 6, 9, 10, 11, 12, 13, 14, 15, 17, 18, 21, 22, 23, 24, 25 -> execute()
            else -> return getPeerCertificates()
        }
        return Unit
    }

    /**
     * Kind 3 returns the result of forceReconnect on the client, while kind 20 reads the edit_mode
     * extra, which is false when absent.
     */
    fun isEditMode(): Boolean? {
        return if (kind == 3) {
            (target as VoiceSessionClient).forceReconnect("utterance_not_ready")
        } else {
            (target as ProfileOnboardingActivity).intent.getBooleanExtra("edit_mode", false)
        }
    }

    /**
     * Runs the side-effect kinds. Any kind not matched by a branch falls to the last one and
     * completes the target deferred with true; reached from invoke, that is only kind 25.
     */
    fun execute() {
        when (kind) {
            1 -> (target as BottomSheetDialog).dismiss()
            2 -> (target as UnlockManager).checkUnlocks()
            5 -> {
                val activity = target as RadioActivity
                activity.updateUi()
            }
            // Streams queued PCM chunks into the track on the calling thread until the player is
            // closed, or finished with an empty queue. It sleeps in small steps while paused, and
            // the track is started only when the first chunk arrives.
            6 -> {
                val player = target as TtsStreamPlayer
                var started = false
                while (!player.closed) {
                    if (player.paused) {
                        Thread.sleep(20L)
                        continue
                    }
                    // The 30 ms poll timeout means the closed, paused and end-of-stream flags are
                    // rechecked at least that often even when no data arrives.
                    val chunk = player.pcmQueue.poll(30L, TimeUnit.MILLISECONDS) as ByteArray?
                    if (chunk != null) {
                        if (!started) {
                            runCatching { player.track.play() }
                            started = true
                        }
                        var offset = 0
                        // Writes are non-blocking and offset advances by what the track accepted,
                        // so one chunk may take several writes.
                        while (offset < chunk.size && !player.closed) {
                            if (player.paused) {
                                Thread.sleep(20L)
                                continue
                            }
                            val written = runCatching {
                                player.track.write(chunk, offset, chunk.size - offset, AudioTrack.WRITE_NON_BLOCKING)
                            }.getOrDefault(-1)
                            // A failed or negative write pauses playback and posts code 1. Offset
                            // is left unchanged, so the rest of the chunk is retried once paused
                            // is cleared.
                            if (written < 0) {
                                player.paused = true
                                val controller = player.host
                                controller.mainHandler.post(PlaybackActionRunnable(player, 1))
                                continue
                            }
                            // A write of zero means the track's buffer is full; sleeping 10 ms
                            // avoids a busy spin.
                            if (written == 0) {
                                Thread.sleep(10L)
                            }
                            offset += written
                        }
                        // Counts two bytes per frame, so a 3200-byte chunk adds 1600 frames. This
                        // total is the reference for the end checks below.
                        player.playedFrames += (chunk.size / 2).toLong()
                        // RMS level of the 16-bit little-endian PCM chunk
                        var sumOfSquares = 0.0
                        var index = 0
                        var sampleCount = 0
                        // Stops before a lone trailing byte, so an odd-sized chunk leaves its last
                        // byte out of the level.
                        while (index + 1 < chunk.size) {
                            // The low byte is masked to 0..255 and the high byte keeps its sign:
                            // bytes 0x00 then 0x80 give -32768.
                            val sample = ((chunk[index + 1].toInt() shl 8) or (chunk[index].toInt() and 0xff)).toShort().toDouble()
                            sumOfSquares += sample * sample
                            sampleCount++
                            index += 2
                        }
                        var level = 0.0f
                        if (sampleCount != 0) {
                            // Scales the RMS by 6000 and clamps it to 0..1: samples that are all
                            // ±3000 give 0.5, and any RMS of 6000 or more gives 1.
                            level = (Math.sqrt(sumOfSquares / sampleCount) / 6000.0).toFloat().coerceIn(0.0f, 1.0f)
                        }
                        val levelHistory = player.accumulator.views as MutableList<Any?>
                        // Appends the (frame position, level) pair under the player's lock, then
                        // drops the oldest entries so at most 2000 remain.
                        synchronized(player.lock) {
                            levelHistory.add(Pair(player.playedFrames, level))
                            while (levelHistory.size > 2000) {
                                levelHistory.removeAt(0)
                            }
                        }
                        continue
                    }
                    // Leaves the loop only once no more data will come and everything queued has
                    // been written.
                    if (player.finished && player.pcmQueue.isEmpty()) {
                        break
                    }
                    if (player.ended && !player.fetching) {
                        // the playback head position is an unsigned frame count
                        val position = runCatching {
                            player.track.playbackHeadPosition.toLong() and 0xffffffffL
                        }.getOrDefault(0L)
                        // Posts code 3 when the track has played every written frame. This is
                        // rechecked on each empty poll for as long as the condition holds.
                        if (position >= player.playedFrames) {
                            player.host.mainHandler.post(PlaybackActionRunnable(player, 3))
                        }
                    }
                }
                // A player that is already closed when the loop ends gets no post. Otherwise code
                // 5 follows the drain wait if the track was started, and code 4 is posted if no
                // chunk was ever played.
                if (!player.closed) {
                    if (started) {
                        // wait for the written frames (16 kHz) to be played, extending the deadline while paused
                        var deadline = player.playedFrames * 1000 / 16000 + System.currentTimeMillis()
                        var extension = 1500L
                        outer@ while (true) {
                            deadline += extension
                            while (!player.closed && System.currentTimeMillis() < deadline) {
                                if (player.paused) {
                                    Thread.sleep(50L)
                                    // Each paused pass pushes the deadline 50 ms further through
                                    // the outer loop, so time spent paused does not count against
                                    // it.
                                    extension = 50L
                                    continue@outer
                                }
                                val position = runCatching {
                                    player.track.playbackHeadPosition.toLong() and 0xffffffffL
                                }.getOrDefault(player.playedFrames)
                                if (position >= player.playedFrames) {
                                    break
                                }
                                Thread.sleep(20L)
                            }
                            // Posted when the inner wait ends for any reason: all frames played,
                            // the deadline passed, or the player closed during the wait.
                            player.host.mainHandler.post(PlaybackActionRunnable(player, 5))
                            return
                        }
                    }
                    player.host.mainHandler.post(PlaybackActionRunnable(player, 4))
                }
            }
            9 -> {
                // A null target makes this a no-op; otherwise the callback receives false.
                val callback = target as CallbackInterface?
                if (callback != null) {
                    callback.invoke(false)
                }
            }
            10 -> (target as AnimHolder).hide()
            11 -> {
                val fragment = target as CharacterDetailFragment
                fragment.updateStatusText()
            }
            12 -> {
                val bottomSheet = target as CharacterSwitcherBottomSheet
                // The main activity and its home card are refreshed only when the sheet is hosted
                // by MainActivity. The sheet is dismissed either way.
                val home = bottomSheet.activity as? MainActivity
                if (home != null) {
                    home.updateCharacterEntry()
                    (home.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? HomeFragment)?.refreshCharacterCard()
                }
                bottomSheet.dismiss()
            }
            13 -> {
                val fragment = target as FeedbackFragment
                fragment.updateBadge()
            }
            14 -> {
                val activity = target as SupportTicketActivity
                activity.refreshHistoryBadge()
            }
            15 -> {
                val controller = target as CompanionCallController
                val hostActivity = controller.hostActivity
                val skipWelcome = controller.onboardingFlow
                val appContext = OverlayController.appContext
                // Starts the overlay service in the foreground with the start action and passes
                // onboardingFlow as skip_start_welcome. The intent is built on
                // OverlayController.appContext, while the host activity issues the start.
                hostActivity.startForegroundService(
                    Intent(appContext, CompanionOverlayService::class.java)
                        .setAction("com.lorlenix.pelsaren.overlay.START")
                        .putExtra("skip_start_welcome", skipWelcome)
                )
            }
            17 -> {
                val dialog = target as LifeFeedPhotoPreviewDialog
                dialog.dismiss()
            }
            18 -> (target as SecondaryPageActivity).onBackPressedDispatcher.onBackPressed()
            21 -> (target as Dialog).cancel()
            22 -> (target as BlurViewFacade).setBlurAutoUpdate(false)
            23 -> {
                val previewHost = target as PreviewHost
                // Nothing is sent once the preview host has been released.
                if (!previewHost.released) {
                    previewHost.eventListener.invoke("\u81ea\u7136\u52a8\u6001\u9884\u89c8", true)
                }
            }
            24 -> {
                val snapshot = target as AccountSnapshot
                // Each listener's kind picks its owner type: 0 is a radio activity, 1 is a home
                // fragment, and any other value is a vitality bottom sheet.
                for (listener in VitalityManager.listeners) {
                    val action = listener as IndexedHolder
                    val owner = action.value
                    when (action.kind) {
                        0 -> {
                            val activity = owner as RadioActivity
                            activity.updateVitality(snapshot.balanceText())
                        }
                        1 -> {
                            val fragment = owner as HomeFragment
                            // A home fragment is skipped when it cannot show vitality or its
                            // binding is null.
                            if (!fragment.canShowVitality()) {
                                continue
                            }
                            val binding = fragment.binding ?: continue
                            val context = binding.root.context
                            fragment.renderVitality(context)
                        }
                        else -> {
                            val sheet = owner as VitalityBottomSheet
                            sheet.bindVitality(snapshot, true)
                        }
                    }
                }
            }
            else -> (target as kotlinx.coroutines.CompletableDeferred<Boolean>).complete(true)
        }
    }

    /**
     * Kind 7 reads preferences through the radio controller's context, and any other kind through
     * the reward repository's app. Surrounding whitespace is trimmed and a blank token becomes
     * null, so "  " yields null.
     */
    fun getAccessToken(): String? {
        val app =
            if (kind == 7) (target as RadioController).appContext else (target as RewardRepository).app
        val storedToken = app.applicationContext
                .getSharedPreferences("pelsaren_auth_production", Context.MODE_PRIVATE)
                .getString("access_token", null)
        var result: String? = storedToken
        if (storedToken != null) {
            result = storedToken.trim().toString()
            if (result.isEmpty()) {
                result = null
            }
        }
        return result
    }

    /**
     * Kind 26 asks the Finishable target for its list and treats SSLPeerUnverifiedException as no
     * certificates. Other kinds need a non-null handshake and copy its peer certificates, casting
     * each to X509Certificate, so any other certificate type throws ClassCastException.
     */
    fun getPeerCertificates(): List<Certificate> {
        var result: List<Certificate>
        if (kind == 26) {
            try {
                @Suppress("UNCHECKED_CAST")
                result = (target as Finishable).invoke() as List<Certificate>
            } catch (e: SSLPeerUnverifiedException) {
                result = emptyList()
            }
        } else {
            val handshake = (target as RealConnection).handshake
            val peerCertificates: Iterable<Certificate> = handshake!!.peerCertificates
            val x509Certificates: MutableList<Certificate> = ArrayList(
                if (peerCertificates is Collection<*>) peerCertificates.size else 10
            )
            for (certificate in peerCertificates) {
                x509Certificates.add(certificate as X509Certificate)
            }
            result = x509Certificates
        }
        return result
    }
}
