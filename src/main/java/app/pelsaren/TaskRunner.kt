/*
 * Bundles many small callbacks into one object whose behaviour is picked by caseIndex, with
 * receiver, payload and extra cast to whatever types that case needs. invoke is the single entry
 * point. Case 11 sets up a bottom sheet, cases 21 and 22 go to matchesState, and 23 plus every
 * index not otherwise listed go to loadCertificates. The remaining listed cases go to dispatchTask
 * for navigation, audio preview and stream setup, TTS event reporting and checkout screens.
 * Because every branch casts its three values, the index and the values must be chosen together,
 * or a ClassCastException is thrown when the case runs.
 */
package app.pelsaren

import android.content.Context
import android.media.MediaPlayer
import android.os.SystemClock
import android.view.View
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.adventure.AdventureActivity
import com.lorlenix.pelsaren.ui.MainActivity
import com.lorlenix.pelsaren.ui.character.CharacterDetailActivity
import com.lorlenix.pelsaren.ui.character.CharacterDetailFragment
import com.lorlenix.pelsaren.ui.character.CharacterUnlockBottomSheet
import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment
import com.lorlenix.pelsaren.ui.home.HomeFragment
import com.lorlenix.pelsaren.ui.referral.ReferralPageActivity
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity
import org.json.JSONObject
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Unit
import kotlinx.coroutines.launch

/**
 * Runs one of several small actions, selected by [caseIndex], on the three captured values.
 */
public final class TaskRunner(
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val caseIndex: Int
) : LambdaBase(0), Finishable, Runnable, ButtonClickHandler {

    /** Java callers' name for [invoke] in the sheet setup (the SSE cancel hook uses ButtonClickHandler.trigger). */
    fun apply(): Any? = invoke()

    /** As a page's pending prompt (kinds 12/13: the screen-capture guide before a game launch) or a posted setup. */
    override fun run() {
        // The value from invoke is dropped, since Runnable.run returns nothing.
        invoke()
    }

    /**
     * Any index other than 21 takes the session-comparison branch, so this is meant for cases 21
     * and 22 only.
     */
    fun matchesState(): Boolean {
        when (caseIndex) {
            21 -> {
                // When the flag is set, only a pending frame load whose c and d both equal those
                // of extra is tried; when it is clear, extra itself is passed to tryLoad.
                if ((receiver as AtomicBoolean).get()) {
                    val controller = payload as WardrobePreviewController
                    val state = controller.pendingFrameLoad
                    if (state != null) {
                        val expected = extra as ActivationState
                        // The && chain short-circuits, so tryLoad only runs after both fields
                        // match. Example: pending c=1,d=2 against expected c=1,d=3 gives false
                        // without any load attempt.
                        if (state.c == expected.c && state.d == expected.d && controller.tryLoad(
                                state
                            )
                        ) {
                            return true
                        }
                    }
                    // Reached when there is no pending load, when a field differs, or when tryLoad
                    // reports false.
                    return false
                }
                return (payload as WardrobePreviewController).tryLoad(extra as ActivationState)
            }

            else -> {
                // Case 22 is true only when the session's cache key equals payload and the retry
                // tracker still reports the ticket in extra as unchanged.
                val expected = receiver as CallSession
                return expected.createCacheKey() == payload as WardrobeSession &&
                        expected.retryTracker.isUnchanged(extra as Ticket)
            }
        }
    }

    /**
     * Returns Unit for side-effect cases, null when case 11 finds no sheet view, a Boolean for 21
     * and 22, and a certificate list otherwise.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            // Each of these indices ends in Unit whatever the branch in dispatchTask did.
            0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20 -> {
                dispatchTask()
                return Unit
            }

            11 -> {
                val sheet = receiver as com.google.android.material.bottomsheet.BottomSheetDialog
                // design_bottom_sheet is the container view inside Material's BottomSheetDialog;
                // it can be null before the dialog content exists.
                val bottomSheet = sheet.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    Helpers.setUpBottomSheet(bottomSheet, payload as View, extra as ContentPadding)
                    return Unit
                }
                // null tells the caller that the sheet setup did not happen.
                return null
            }

            21 -> return matchesState()
            22 -> return matchesState()
            23 -> return loadCertificates()
            else -> return loadCertificates()
        }
    }

    /**
     * Case 23 tolerates a missing cleaner and falls back to the raw chain; the other branch
     * requires a cleaner and can return null.
     */
    fun loadCertificates(): List<Certificate>? {
        when (caseIndex) {
            23 -> {
                val trustDelegate = receiver as PinningPolicy
                val delegate = trustDelegate.chainCleaner
                val rawChain = payload as List<Certificate>
                val safeChain = if (delegate != null) {
                    // If the cleaner returns null, the raw chain is kept, so this branch never
                    // yields null.
                    delegate.cleanChain(extra as String, rawChain) ?: rawChain
                } else {
                    rawChain
                }
                // Every element is cast to X509Certificate; a certificate of another type throws
                // ClassCastException.
                return safeChain.map { it as X509Certificate }
            }

            else -> {
                val trustDelegate = receiver as PinningPolicy
                // Without a cleaner, !! throws NullPointerException.
                val delegate = trustDelegate.chainCleaner!!
                // The peer certificates come from the TLS handshake, and the host name passed to
                // the cleaner is taken from the address URL.
                val safeChain = (payload as okhttp3.Handshake).peerCertificates
                return delegate.cleanChain(
                    (extra as okhttp3.Address).url.host,
                    safeChain
                )
            }
        }
    }

    fun dispatchTask() {
        when (caseIndex) {
            0 -> {
                val adventureActivity = receiver as AdventureActivity
                val msgId = payload as List<*>
                // The offset equals the number of entries already held, so with 20 loaded the path
                // ends in offset=20. The response goes to a TaskCallback carrying the body and the
                // activity.
                val offsetPath = "/api/adventures/sessions?offset=" + msgId.size
                val body = extra as JSONObject
                adventureActivity.sendRequest(offsetPath, null, TaskCallback(body, 0, adventureActivity))
            }

            1 -> {
                val ttsSession = receiver as com.google.android.material.bottomsheet.BottomSheetDialog
                // The sheet is dismissed before the callback runs. getString throws JSONException
                // if message_id is absent.
                ttsSession.dismiss()
                val callback = payload as SingleArgCallback
                val msgId = (extra as JSONObject).getString("message_id")
                callback.invoke(msgId)
            }

            2 -> {
                val entry = receiver as ValueHolder
                // The reason is stored before the call is cancelled and the latch released, so a
                // thread waking from the latch can read it.
                entry.value = "interrupted_by_user_speech"
                (payload as SseCallback).cancelCall()
                (extra as CountDownLatch).countDown()
            }

            4 -> {
                SystemClock.elapsedRealtime()
                val sessionKey = receiver as StreamPlayback
                val session = payload as CompanionStreamPlayback
                // Built from the StreamPlayback context and the session's sample rate and
                // low-latency flag.
                val player = PcmStreamPlayer(sessionKey.appContext, session.sampleRate, session.lowLatency)
                val cfg = receiver as StreamPlayback
                player.configure(cfg.outputConfig)
                player.volume = sessionKey.volume
                // Start and end use PlaybackCallback with indexes 0 and 1; other events go to a
                // WriterTask built with index 9.
                player.startCallback = PlaybackCallback(session, 0)
                player.eventCallback = WriterTask(session, 9, session.streamPlayback)
                player.endCallback = PlaybackCallback(session, 1)
                // On a prepare failure, the player is released, the session is marked failed, a
                // warning is logged, and ready is counted down so waiters do not block forever.
                val result = runCatching { player.prepare() }
                if (result.isFailure) {
                    player.release()
                    session.markFailed()
                    val message = "AudioTrack async prepare failed owner=" + session.owner.tag
                    result.exceptionOrNull()
                    PelsaRenCore.logWarning("CompanionStreamPlayback", message)
                    session.ready.countDown()
                } else {
                    var chunks: ArrayList<ByteArray>? = null
                    // The session lock keeps attaching the track and draining pendingPcm
                    // atomically with respect to other users of that lock. Chunks are taken from
                    // the front, so buffered audio keeps its arrival order.
                    synchronized(session.lock) {
                        if (!session.ended && session.isAlive()) {
                            session.track = player
                            player.start()
                            session.prepared = true
                            val drained = ArrayList<ByteArray>(session.pendingPcm.size)
                            while (!session.pendingPcm.isEmpty()) {
                                drained.add(session.pendingPcm.removeFirst())
                            }
                            chunks = drained
                        }
                    }
                    val pending = chunks
                    // null means the session ended or died during prepare, so the new player is
                    // released instead of attached.
                    if (pending == null) {
                        session.ready.countDown()
                        player.release()
                    } else {
                        // The backlog is written outside the lock, and ready is only released
                        // after every buffered chunk has been handed to the player.
                        for (chunk in pending) {
                            player.write(chunk)
                        }
                        session.ready.countDown()
                        session.owner.tag
                        SystemClock.elapsedRealtime()
                        pending.size
                    }
                }
            }

            5 -> {
                val api = (receiver as StreamingTtsClient).mainScope
                val reporter = payload as EventReporter
                val request = extra as GameRequest
                // onStart is launched in mainScope, so the reporter runs on that scope's
                // dispatcher rather than on the calling thread.
                api.launch { reporter.onStart(request.utteranceId, request.text) }
            }

            6 -> {
                val scope = (receiver as StreamingTtsClient).mainScope
                val aiServiceRef = payload as EventReporter
                val requirementId = extra as String
                // onDone is launched the same way as onStart, keeping the two events on one scope.
                scope.launch { aiServiceRef.onDone(requirementId) }
            }

            7 -> {
                val context = receiver as Context
                // Checks run in order: a character switch in progress shows a busy toast, a
                // profile without voice shows a pending toast, and only then is the preview
                // toggled.
                if (CharacterSwitchState.switching) {
                    PelsaRenCore.showToast(context, R.string.character_switch_busy, 0, 12)
                } else {
                    val profile = payload as CharacterProfile
                    if (!profile.voiceAvailable) {
                        PelsaRenCore.showToast(context, R.string.character_voice_pending, 0, 12)
                    } else {
                        val businessFragment = extra as CharacterDetailFragment
                        val voiceManager = businessFragment.pendingAction
                        if (voiceManager != null) {
                            val characterId = profile.id
                            // Tapping the character already previewing just stops it. A different
                            // character stops the current preview and starts a new one.
                            if ((voiceManager.previewState as CharacterPreviewState?)?.characterId == characterId) {
                                voiceManager.dismiss()
                            } else {
                                voiceManager.dismiss()
                                // The incremented id, for example 4 becoming 5, is stored on the
                                // manager and passed to each of the three playback callbacks.
                                val reqId = voiceManager.requestId + 1
                                voiceManager.requestId = reqId
                                // The listener receives the new state with status 2 before
                                // playSound is called.
                                val newState = CharacterPreviewState(characterId, 2)
                                voiceManager.previewState = newState
                                (voiceManager.listener as SingleArgCallback).invoke(newState)
                                val onStateChanged = voiceManager.player
                                (onStateChanged as AudioFocusPlayer).playSound(
                                    characterId,
                                    TrackSink(reqId, voiceManager, characterId),
                                    PreviewCompletion(reqId, voiceManager),
                                    VitalityDetailRenderer(reqId, voiceManager)
                                )
                            }
                        }
                    }
                }
            }

            8 -> {
                val fragment = receiver as CharacterDetailFragment
                val vm = fragment.pendingAction
                vm?.dismiss()
                val profile = payload as CharacterState
                // For CURRENT the screen is left. In CharacterDetailActivity, result -1
                // (Activity.RESULT_OK) is set before finishing. In MainActivity, flag 1 is
                // POP_BACK_STACK_INCLUSIVE. Any other state asks for confirmation to switch to the
                // profile in extra.
                if (profile == CharacterState.CURRENT) {
                    val owner = fragment.activity
                    if (owner is CharacterDetailActivity) {
                        owner.setResult(-1)
                        owner.finish()
                    } else if (owner is MainActivity) {
                        val fragmentManager = owner.supportFragmentManager
                        fragmentManager.popBackStack(null, 1)
                    }
                } else {
                    FontResult.confirmSwitch(
                        fragment,
                        extra as CharacterProfile,
                        ActionDispatcher(11, fragment)
                    )
                }
            }

            9 -> {
                val player = receiver as AudioFocusPlayer
                val assetPath = payload as String
                val context = player.context
                val mp = MediaPlayer()
                // The MediaPlayer is published before setup and cleared again if any setup step
                // throws.
                player.preparedPlayer = mp
                try {
                    mp.setAudioAttributes(player.audioAttributes)
                    // The level is scaled by 0.16, so a level of 5 gives 0.8 for both channels.
                    val volume = CompanionVolume.getLevel(context) * 0.16f
                    mp.setVolume(volume, volume)
                    val afd = context.assets.openFd(assetPath)
                    // use closes the asset descriptor once setDataSource returns, or if it throws.
                    afd.use {
                        mp.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                    }
                    mp.setOnPreparedListener(MediaPreparedListener(player, mp))
                    // prepareAsync returns at once; MediaPreparedListener receives the player when
                    // it is ready.
                    mp.prepareAsync()
                } catch (e: Exception) {
                    player.preparedPlayer = null
                    mp.release()
                }
                (extra as Finishable).invoke()
            }

            10 -> {
                val context = receiver as Context
                val productId = payload as String
                // Signed-in non-guest users go straight to orders. Everyone else goes to login
                // with the product id attached, but an unknown id first throws "Failed
                // requirement."
                val intent = if (PelsaRenCore.isSignedIn(context) && !PelsaRenCore.isGuest(context)) {
                    PelsaRenUtils.createOrdersIntent(context, productId)
                        .putExtra("checkout_origin", "character_unlock")
                } else {
                    if (CharacterIds.isKnownCharacter(productId) == null) {
                        throw IllegalArgumentException("Failed requirement.")
                    }
                    ActivityNavigator.createLoginIntent(context, null, false, "character_unlock", false, 46)
                        .putExtra("character_purchase_product_id", productId)
                }
                (extra as CharacterUnlockBottomSheet).dismissNow()
                context.startActivity(intent)
            }

            12 -> {
                val main = receiver as MainActivity
                val fragment = payload as HotMobileGamesFragment
                val onDone = extra as Finishable
                // Cases 12 and 13 differ only in the fragment type and the FragmentAction index (4
                // or 5).
                MainActivity.launchAction(main, null, null, FragmentAction(fragment, main, onDone, 4), 7)
            }

            13 -> {
                val main = receiver as MainActivity
                val fragment = payload as HomeFragment
                val onDone = extra as Finishable
                MainActivity.launchAction(main, null, null, FragmentAction(fragment, main, onDone, 5), 7)
            }

            14 -> {
                val cachedLoadKey = receiver as String
                // trim and trimEnd leave the base without a trailing slash.
                val baseUrl = "https://api.app.example".trim().trimEnd('/')
                val context = payload as Context
                val userId = context.applicationContext
                    .getSharedPreferences("pelsaren_auth_production", 0)
                    .getString("user_id", null)
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }
                // A blank or missing user id becomes null, so the key ends in "|null". The home
                // screen reloads only when the key captured earlier equals the current one.
                val currentLoadKey = baseUrl + "|" + userId
                if (cachedLoadKey == currentLoadKey) {
                    HomeFragment.reload(extra as HomeFragment, true, false, false, 6)
                }
            }

            15 -> {
                val context = receiver as ReferralPageActivity
                val initialReward = payload as String?
                val intent = if (initialReward == null) {
                    AppHelper.wardrobeIntent(context)
                } else {
                    val scope = extra as ReferralSession
                    val currentQuestionId = "${scope.baseUrl}|${scope.sessionId}"
                    val pendingQuestionId = CommerceApi(context).loadSession(true).key()
                    // The reward is kept only if the session key matches the stored one and
                    // initialReward parses as a UUID whose canonical form equals it ignoring case.
                    // An uppercase UUID passes; forms that UUID.fromString accepts but that do not
                    // round-trip fail. A null result makes requireNotNull throw
                    // IllegalArgumentException.
                    val verified = if (currentQuestionId.isBlank() || currentQuestionId != pendingQuestionId) null else {
                        val previewOwner = runCatching { UUID.fromString(initialReward).toString() }.getOrNull()
                        if (previewOwner == null || !previewOwner.equals(
                                initialReward,
                                ignoreCase = true
                            )
                        ) null else ReferralStoreRequest(previewOwner, currentQuestionId)
                    }
                    requireNotNull(verified)
                    val finalReward = verified.reward
                    AppHelper.wardrobeIntent(context)
                        .putExtra("wardrobe_referral_reward", finalReward)
                        .putExtra("wardrobe_preview_owner", verified.owner)
                }
                context.startActivity(intent)
            }

            16 -> {
                val product = receiver as WardrobeProduct
                // Character products open the profile's link intent and do nothing when the
                // profile is null; other products open orders.
                if (product.isCharacter()) {
                    val profile = extra as CharacterProfile?
                    val activity = payload as WardrobeActivity
                    if (profile != null) {
                        activity.startActivity(ActivityNavigator.buildUrlIntent(activity, profile.id))
                    }
                } else {
                    val activity = payload as WardrobeActivity
                    activity.startActivity(PelsaRenUtils.createOrdersIntent(activity, product.id))
                }
            }

            17 -> {
                val activity = receiver as WardrobeOrdersActivity
                // The payment session is stored before the stage is shown, so the following render
                // sees it.
                activity.selectedPaymentMethod = payload as PaymentSession
                WardrobeOrdersActivity.showPaymentStage(
                    activity,
                    PaymentStage.CHANNEL_SELECT,
                    extra as WardrobeProduct,
                    null,
                    null,
                    null,
                    60
                )
                activity.render()
            }

            18 -> {
                val activity = receiver as WardrobeOrdersActivity
                // Taps are ignored while loading or when there is no order.
                if (!activity.loading) {
                    val order = payload as WardrobeOrder?
                    if (order != null) {
                        WardrobeOrdersActivity.startPayment(
                            activity,
                            order,
                            extra as PaymentSession
                        )
                    }
                }
            }

            19 -> {
                // Branches on declaration order: ordinal 0 returns to checkout unless a payment is
                // in progress, 2 shows the order detail, and any other ordinal refreshes the
                // orders.
                when ((receiver as OrderStatus).ordinal) {
                    0 -> {
                        val activity = payload as WardrobeOrdersActivity
                        if (!activity.isPaymentInProgress()) {
                            activity.screen = CheckoutStep.CHECKOUT
                            activity.awaitingPayment = false
                            activity.paymentFailed = false
                            activity.render()
                        }
                    }

                    2 -> {
                        WardrobeOrdersActivity.showOrderDetail(
                            payload as WardrobeOrdersActivity,
                            (extra as WardrobeOrder).id
                        )
                    }

                    else -> {
                        WardrobeOrdersActivity.refreshOrders(payload as WardrobeOrdersActivity)
                    }
                }
            }

            else -> {
                // Ordinal 0 shows the detail, 1 returns to checkout unless a payment is in
                // progress, 2 refreshes, and any other ordinal does nothing.
                when ((receiver as PaymentSnapshot).status.ordinal) {
                    0 -> {
                        WardrobeOrdersActivity.showOrderDetail(
                            payload as WardrobeOrdersActivity,
                            (extra as WardrobeOrder).id
                        )
                    }

                    1 -> {
                        val activity = payload as WardrobeOrdersActivity
                        if (!activity.isPaymentInProgress()) {
                            activity.screen = CheckoutStep.CHECKOUT
                            activity.awaitingPayment = false
                            activity.paymentFailed = false
                            activity.render()
                        }
                    }

                    2 -> {
                        WardrobeOrdersActivity.refreshOrders(payload as WardrobeOrdersActivity)
                    }
                }
            }
        }
    }
}
