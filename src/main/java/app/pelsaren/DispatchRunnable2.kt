/*
 * Bundles many deferred UI and playback actions into one Runnable. A caller builds
 * DispatchRunnable2 with a target object, an integer kind and an argument, and run() casts both
 * objects to the types that kind expects before doing the action, so a mismatched pairing throws
 * when run. Kinds 0 to 23 cover companion overlay reactions, speech-intent arbitration, native
 * player teardown, TTS stream errors, radio playback, and MainActivity work such as deciding
 * whether to show the rate prompt. Any other kind treats target as a callback that takes a
 * DispatchEvent. The private setUserIdentity helper feeds the rate-prompt path by resetting its
 * first-login clock when the signed-in user changes.
 */
package app.pelsaren

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.overlay.CompanionOverlayService
import com.lorlenix.pelsaren.rating.RatePromptDialog
import com.lorlenix.pelsaren.runtime.P1
import com.lorlenix.pelsaren.ui.DrawerBalanceCard
import com.lorlenix.pelsaren.ui.MainActivity
import com.lorlenix.pelsaren.ui.home.HomeFragment
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedActivity
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment
import com.lorlenix.pelsaren.ui.permissions.ScreenCaptureGuideDialog
import com.lorlenix.pelsaren.ui.speaker.SpeakerEnrollmentActivity
import java.util.concurrent.CountDownLatch
import kotlin.Unit

/**
 * Records the signed-in user for the rate prompt: the first time a user is seen, first_login_at
 * (the prompt's "too new" clock) is set to now. A stored time with no user recorded is kept.
 */
private fun setUserIdentity(context: Context, userId: String) {
    // Works in the same "rate_prompt" store that the rate-prompt decision in kind 14 reads, so
    // first_login_at written here becomes that decision's installMillis.
    val prefs = context.applicationContext.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE)
    // Does nothing when the same user is stored and a clock already exists, so repeated calls for
    // one user keep the original time.
    if (prefs.getString("user_id", null) != userId || !prefs.contains("first_login_at")) {
        val editor = prefs.edit().putString("user_id", userId)
        // Both contains() calls read the state before this edit is applied. The clock is set when
        // none exists, or when a previous user was recorded, so switching users restarts it; a
        // time stored with no user_id is left alone.
        if (!prefs.contains("first_login_at") || prefs.contains("user_id")) editor.putLong("first_login_at", System.currentTimeMillis())
        editor.apply()
    }
}

/** Runs one of several deferred actions, selected by [kind], on [target] with [arg]. */
class DispatchRunnable2(val target: Any?, val kind: Int, val arg: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch casts target and arg to fixed types. Both the poster and the caller must
        // agree on which kind goes with which pair.
        when (kind) {
            0 -> {
                (target as CompanionOverlayService).let { self ->
                    (arg as PlaybackMotionIntent).let { e ->
                        val renderer = self.avatarRenderer ?: return@let
                        // Translates companion states into the renderer's behavior ids. For
                        // example, "cheer" becomes "victory", while any unlisted state such as
                        // "idle" is passed through unchanged.
                        val behaviorId = when (e.state) {
                            "cheer" -> "victory"
                            "comfort" -> "defeat"
                            "wave" -> "match_start"
                            "concerned" -> "danger"
                            else -> e.state
                        }
                        // Runs only when the overlay has a renderer; a null avatarRenderer ends
                        // the branch with no effect.
                        renderer.trigger(behaviorId, "game")
                    }
                }
            }
            1 -> {
                (target as CheckoutPendingCheck).finishTurn(arg as String)
            }
            2 -> {
                (target as CompanionOverlayService).let { self ->
                    (arg as UnlockBehavior).let { behavior ->
                        val notifier = self.unlockNotifier ?: return@let
                        val behaviorId = behavior.behaviorId
                        // A behavior with no config entry, or with a blank hint, produces no text,
                        // so no bubble is shown.
                        val entry = AffectionConfig2.findBehavior(behaviorId)
                        var text: String? = null
                        if (entry != null) {
                            val candidate = entry.hint
                            if (candidate != null && !candidate.isBlank()) {
                                val store = notifier.shownStore
                                // Announce an unlock only once per behavior, and only if it unlocks something.
                                if (!store.getStringSet("unlock_shown_ids").contains(behaviorId) &&
                                    !notifier.unlockRegistry.itemsFor(entry).isEmpty()
                                ) {
                                    // Copies the stored set before adding to it, so the set
                                    // returned by the store is not changed in place.
                                    val shown = store.getStringSet("unlock_shown_ids").toMutableSet()
                                    if (shown.add(behaviorId)) {
                                        store.putStringSet("unlock_shown_ids", shown)
                                    }
                                    // The hint becomes the bubble text only on the first unlock of
                                    // a behavior that has registry items; later runs for the same
                                    // id find it in unlock_shown_ids.
                                    text = candidate
                                }
                            }
                        }
                        if (text != null) {
                            // The bubble is skipped while playback is active. After one bubble
                            // sets unlockBubbleShown, no further unlock bubbles appear until
                            // something else clears the flag. The id is still recorded as shown,
                            // either way.
                            if (!self.playbackManager.isPlaying() && !self.unlockBubbleShown) {
                                self.unlockBubbleShown = true
                                self.showBubble(null, text)
                            }
                        }
                    }
                }
            }
            3 -> {
                (target as CallSpeechController).let { self ->
                    var intent = arg as ScopeContext
                    // release maps the incoming state. When the mapping changes it, the intent is
                    // rebuilt with the mapped state, and that state is what gets played and
                    // scheduled below.
                    val mapped = self.release.invoke(intent.state) as String
                    if (mapped != intent.state) {
                        intent = ScopeContext.copy(intent, mapped, null, 0, false, null, 2046)
                    }
                    val current = self.intent
                    val source = intent.binding
                    // Non-speech intents never replace speech and must outrank the current intent.
                    if (current != null && source != UtteranceSource2.SPEECH) {
                        // A current speech intent blocks every non-speech intent, whatever its
                        // priority.
                        if (current.binding == UtteranceSource2.SPEECH) return
                        // Example: with the current priority at 5, a new priority of 4 is always
                        // rejected. A new 5 is rejected only if the current intent is not
                        // interruptible, and a new 6 always wins. Speech intents skip these
                        // checks.
                        if (intent.priority < current.priority ||
                            !current.interruptible && intent.priority <= current.priority
                        ) return
                    }
                    self.intent = intent
                    // Each accepted intent increments waitCall, so the value passed to
                    // scheduleIntent identifies this intent among later ones.
                    val seq = ++self.waitCall
                    val id = intent.state
                    self.play.invoke(id)
                    intent.scene?.takeUnless { it.isBlank() }?.let { " scene=$it" }
                    CallSpeechController.noteTriggered(id)
                    // Only INDEPENDENT intents get a scheduled follow-up; speech and other sources
                    // are just played.
                    if (source == UtteranceSource2.INDEPENDENT) {
                        self.scheduleIntent(intent, seq)
                    }
                }
            }
            4 -> {
                (target as CallSpeechController).playRetryCalls(0, arg as String)
            }
            5 -> {
                (target as PlayerController).let { ctrl ->
                    (arg as Int?).let { id ->
                        val n = ctrl.nativeEngine ?: return@let
                        n.applyOutline(id, ctrl.outlineFraction)
                    }
                }
            }
            6 -> {
                (target as PlayerController).let { ctrl ->
                    (arg as ImageView).let {
                        // Applies the crop only if this ImageView is still the controller's poster
                        // view, so a view replaced in the meantime is left untouched.
                        if (ctrl.posterView === it) {
                            AppHelper.applyCropMatrix(it, ctrl.clipShape, ctrl.cornerRadius, ctrl.roundedClip, ctrl.legacyWorkspace != null, ctrl.presentation)
                        }
                    }
                }
            }
            7 -> {
                (target as PlayerController).let { ctrl ->
                    (arg as P1).let { n ->
                        runCatching { n.detach() }.exceptionOrNull()?.let { Log.w("Playback", "release: native detach failed", it) }
                        runCatching { n.destroy() }.exceptionOrNull()?.let { Log.w("Playback", "release: native destroy failed", it) }
                        ctrl.surface?.release()
                        ctrl.surface = null
                    }
                }
            }
            8 -> {
                (target as PlayerController).let { ctrl ->
                    (arg as CountDownLatch).let { latch ->
                        try {
                            // The finally block counts the latch down even if detach or release
                            // throws, so a thread waiting on the latch is never left blocked.
                            ctrl.nativeEngine?.detach()
                            ctrl.surfaceReady = false
                            ctrl.surface?.release()
                            ctrl.surface = null
                        } finally { latch.countDown() }
                    }
                }
            }
            9 -> {
                (target as PlayerController).let { ctrl ->
                    (arg as String).let {
                        try {
                            // Reads only while the controller is bound. The key is removed from
                            // pendingFrameKeys under cacheLock in every case, including failures,
                            // so the same key can be requested again.
                            if (ctrl.bound) ctrl.readSealedBytes(it)
                        } finally { synchronized(ctrl.cacheLock) { ctrl.pendingFrameKeys.remove(it) } }
                    }
                }
            }
            10 -> {
                (target as TtsStreamPlayer).let { sp ->
                    (arg as PlaybackPositionTracker).let { done ->
                        if (!sp.closed) {
                            sp.errored = true
                            done.mainHandler.removeCallbacks(sp.startTask)
                            done.mainHandler.removeCallbacks(sp.stopTask)
                            val s = sp.sink
                            // The sink field is cleared before the old sink is closed, so the
                            // player no longer holds a reference to the sink being closed.
                            sp.sink = null
                            s?.close(1000, "error")
                            sp.finishSegment(sp.finished)
                        }
                    }
                }
            }
            11 -> {
                (target as RadioController).let { self ->
                    (arg as CoroutineJob).let { job ->
                        self.activeJobs.remove(job)
                    }
                }
            }
            12 -> {
                (target as RadioMusicPlayer).let { self ->
                    (arg as Finishable).let { req ->
                        self.pendingTask = null
                        req.invoke()
                    }
                }
            }
            13 -> {
                (target as RadioMusicPlayer).let { self ->
                    (arg as MediaPlayer).let { finished ->
                        if (self.mediaPlayer === finished) {
                            self.releasePlayer()
                            // After releasing, playback continues with a random track for the same
                            // track id; if currentTrackId is null, nothing more plays.
                            self.currentTrackId?.let { self.playRandomTrack(it) }
                        }
                    }
                }
            }
            14 -> {
                (target as MainActivity).let { main ->
                    (arg as AppUpdateController?).let { self ->
                        OnboardingRegistry.activeCallback = null

                        // Everything below is skipped for an activity that is finishing or
                        // destroyed.
                        if (!main.isFinishing && !main.isDestroyed) {
                            val overlayRunning = OverlayController.overlayVisible
                            // The UI counts as ready only when no update or progress dialog is
                            // showing, no capture is pending, and the visible fragment is an idle
                            // HomeFragment with no onboarding guide dialog shown.
                            val uiReady = (self == null || (self.updateInfo?.isShowing != true && self.progressDialog?.isShowing != true))
                                    && !PelsaRenCore.capturePending && main.supportFragmentManager.let { fm ->
                                val f = fm.findFragmentById(R.id.fragmentContainer)
                                f is HomeFragment && !f.isBusy() && fm.fragments.none { it is DialogFragment && it.isVisible && it.tag in OnboardingRegistry.guideScreens }
                            }

                            val now = System.currentTimeMillis()
                            // The user identity is recorded before first_login_at is read below,
                            // so a newly seen user starts with a fresh clock and is held back as
                            // too new.
                            main.applicationContext
                                .getSharedPreferences("pelsaren_auth_production", Context.MODE_PRIVATE)
                                .getString("user_id", null)?.trim()?.takeIf(String::isNotEmpty)?.let { userId ->
                                    setUserIdentity(main, userId)
                                }

                            val s = main.applicationContext.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE).also { s ->
                                if (s.contains("pending_positive_turn")) {
                                    // Moves a one-shot flag into the counter. For example,
                                    // pending=true with a count of 0 stores 1, and a count of 4
                                    // stays 4; the flag is removed in every case.
                                    val pending = s.getBoolean("pending_positive_turn", false)
                                    val current = s.getInt("positive_turn_count", 0)
                                    s.edit().also { e ->
                                        e.remove("pending_positive_turn")
                                        if (pending && current <= 0) e.putInt("positive_turn_count", 1)
                                    }.apply()
                                }
                            }

                            val loggedIn = PelsaRenCore.isLoggedIn(main)
                            val installMillis = s.getLong("first_login_at", 0L)
                            val appOpenCount = s.getInt("app_open_count", 0)
                            val positiveTurns = s.getInt("positive_turn_count", 0)
                            val lastShownMillis = s.getLong("last_shown_at", 0L)
                            val cooldownUntilMillis = s.getLong("cooldown_until", 0L)
                            val doneForStoreUser = s.getBoolean("done_store", false)
                            val lastLaunchFailureMillis = s.getLong("last_failure_at", 0L)
                            val lastCrashMillis = s.getLong("last_crash_at", 0L)

                            // The first failing check decides the reason, in this order, and only
                            // if every check passes is the prompt shown.
                            val pz = when {
                                "yingyongbao".lowercase() == "debug" -> RatePromptDecision(false, PromptReason.DEBUG_CHANNEL)
                                !loggedIn -> RatePromptDecision(false, PromptReason.NOT_LOGGED_IN)
                                doneForStoreUser -> RatePromptDecision(false, PromptReason.DONE_STORE)
                                overlayRunning -> RatePromptDecision(false, PromptReason.OVERLAY_RUNNING)
                                !uiReady -> RatePromptDecision(false, PromptReason.BUSY_UI)
                                // Blocked for a full day (86,400,000 ms) after first login. A
                                // missing or zero time also counts as too new, so a user seen 20
                                // hours ago is blocked.
                                installMillis <= 0L || now - installMillis < 86_400_000L -> RatePromptDecision(false, PromptReason.TOO_NEW)
                                appOpenCount < 3 -> RatePromptDecision(false, PromptReason.TOO_FEW_OPENS)
                                positiveTurns < 10 -> RatePromptDecision(false, PromptReason.TOO_FEW_POSITIVE_TURNS)
                                // Blocked if shown within the last 7 days (604,800,000 ms); a zero
                                // last_shown_at never blocks.
                                lastShownMillis > 0L && now - lastShownMillis < 604_800_000L -> RatePromptDecision(false, PromptReason.SHOWN_RECENTLY)
                                cooldownUntilMillis > now -> RatePromptDecision(false, PromptReason.COOLDOWN)
                                // A launch failure blocks for 30 minutes (1,800,000 ms), and a
                                // crash blocks for one day.
                                lastLaunchFailureMillis > 0L && now - lastLaunchFailureMillis < 1_800_000L -> RatePromptDecision(false, PromptReason.RECENT_FAILURE)
                                lastCrashMillis > 0L && now - lastCrashMillis < 86_400_000L -> RatePromptDecision(false, PromptReason.RECENT_CRASH)
                                else -> RatePromptDecision(true, null)
                            }

                            if (pz.show) {
                                // last_shown_at is written before the dialog is created, so the
                                // 7-day window starts even when a RatePrompt fragment already
                                // exists and no new one is added.
                                main.applicationContext.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE).edit()
                                    .putLong("last_shown_at", System.currentTimeMillis())
                                    .putBoolean("debug_force", false)
                                    .apply()
                                PelsaRenCore.sendAnalyticsEvent(
                                    context = main,
                                    source = AnalyticsSource.PRODUCT,
                                    eventName = "rate_prompt_shown",
                                    properties = AnalyticsProps(null, null, null, null, null, null, null, null, "auto", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
                                )

                                val supportFragmentManager = main.supportFragmentManager
                                val nz = RatingPromptListener(main)
                                // The tag check keeps repeated runs from stacking a second rate
                                // dialog.
                                if (supportFragmentManager.findFragmentByTag("RatePrompt") == null) {
                                    RatePromptDialog().apply {
                                        listener = nz
                                    }.show(supportFragmentManager, "RatePrompt")
                                }
                            }
                        }
                    }
                }
            }
            15 -> {
                (target as (PlayCommand) -> Unit).invoke(arg as PlayCommand)
            }
            16 -> {
                (target as MainActivity).let { main ->
                    (arg as String).let { id ->
                        main.selectCharacter(id)
                    }
                }
            }
            17 -> {
                (target as Bundle?).let { state ->
                    (arg as MainActivity).let { main ->
                        if (state != null) main.syncToolbarTitle()
                        main.updateNavigationState()
                    }
                }
            }
            18 -> {
                (target as MainActivity).let { main ->
                    (arg as DrawerBalanceCard).let { card ->
                        if (!main.isDestroyed) {
                            main.bindBalanceCard(card)
                        }
                    }
                }
            }
            19 -> {
                (target as LifeFeedFragment).let { self ->
                    (arg as LifeFeedActivity).let { activity ->
                        self.binding?.let { b ->
                            val insets = activity.window.decorView.let { ViewCompat.getRootWindowInsets(it) }
                                ?.getInsets(WindowInsetsCompat.Type.systemBars())
                            val d = self.resources.displayMetrics.density
                            // Without root insets, 28 dp is used for the top inset. Example at
                            // density 3: status bar height 84 px, back button top margin 84 + 36 =
                            // 120 px, and list bottom padding 0 + 84 = 84 px.
                            val statusTop = insets?.top ?: (28 * d).toInt()
                            b.btnLifeFeedBack.layoutParams = (b.btnLifeFeedBack.layoutParams as FrameLayout.LayoutParams).apply { topMargin = statusTop + (12 * d).toInt() }
                            b.lifeFeedList.setPadding(b.lifeFeedList.paddingLeft, b.lifeFeedList.paddingTop, b.lifeFeedList.paddingRight, (insets?.bottom ?: 0) + (28 * d).toInt())
                            b.lifeFeedStatusBar.layoutParams = (b.lifeFeedStatusBar.layoutParams as FrameLayout.LayoutParams).apply { height = insets?.top ?: (28 * d).toInt() }
                            self.updateScrollAlpha()
                        }
                    }
                }
            }
            20 -> {
                (target as ScreenCaptureGuideDialog).let { self ->
                    (arg as View).let { anchor ->
                        ScreenCaptureGuideDialog.applyEdgeToEdge(anchor)
                        // The !! means binding must already exist when this runs.
                        ScreenCaptureGuideDialog.applyEdgeToEdge(self.binding!!.root)
                        anchor.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            }
            21 -> {
                (target as SpeakerEnrollmentActivity).let { self ->
                    (arg as String).let { errMsg ->
                        self.resetRecordingState()
                        // The failure message is only toasted; the status line returns to the idle
                        // text after recording state is reset.
                        self.binding.tvStatus.text = self.getString(R.string.speaker_enroll_idle)
                        PelsaRenCore.showToastDefault(self, errMsg)
                    }
                }
            }
            22 -> {
                (target as HorizontalScrollView).let { sv ->
                    (arg as TextView).let { child ->
                        val targetScrollX = child.left - (sv.width - child.width) / 2
                        sv.scrollTo(targetScrollX, 0)
                    }
                }
            }
            23 -> {
                (target as AppUpdateController).let { self ->
                    (arg as AppUpdateInfo).let { info ->
                        if (self.isActivityAlive()) {
                            if (self.isActivityAlive()) {
                                // Any earlier update dialog is dismissed and dropped before the
                                // new one is built, so only one is tracked in updateInfo.
                                AppUpdateController.dismissSafely(self.updateInfo)
                                self.updateInfo = null
                                val a = self.activity
                                val view = LayoutInflater.from(a).inflate(R.layout.dialog_app_update_prompt, null)
                                view.findViewById<TextView>(R.id.tvUpdateVersionJump).text = a.getString(R.string.app_update_version_jump, "1.4.9", info.versionName)
                                view.findViewById<TextView>(R.id.tvUpdateReleaseNotes).text = info.releaseNotes.ifBlank { a.getString(R.string.app_update_default_notes) }

                                val bk = BottomSheetDialog(a, R.style.Theme_PelsaRen_BottomSheetDialog).apply {
                                    setContentView(view)
                                    setCancelable(true)
                                    setCanceledOnTouchOutside(true)
                                }

                                view.findViewById<MaterialButton>(R.id.btnUpdateConfirm).setOnClickListener {
                                    // The two buttons build UpdateDialogClickListener with the
                                    // dialog and info in opposite order, which picks different
                                    // constructors for confirm and later.
                                    UpdateDialogClickListener(self, bk, info).onClick(it)
                                }
                                view.findViewById<MaterialButton>(R.id.btnUpdateLater).setOnClickListener {
                                    UpdateDialogClickListener(self, info, bk).onClick(it)
                                }
                                // Stored before show(), so kind 14's busy-UI check sees this
                                // dialog as showing.
                                self.updateInfo = bk

                                val paddingRegistry = ActivityNavigator.paddingOf(view)
                                val initializer = TaskRunner(bk, view, paddingRegistry, 11)
                                // The padding initializer runs once now and is also handed to the
                                // show listener.
                                initializer.run()
                                bk.setOnShowListener(DialogShowListener(0, initializer))
                                bk.show()
                            }
                        }
                    }
                }
            }
            else -> {
                (target as (DispatchEvent) -> Unit).invoke(arg as DispatchEvent)
            }
        }
    }
}
