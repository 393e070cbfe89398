/*
 * Runs the full-screen voice call with a companion character: a portrait card or full-bleed video,
 * a room background, call controls and a status line with the call duration. onCreate sets up an
 * edge-to-edge window, the reveal helper, the wardrobe visuals and listeners on the overlay, the
 * session, the render router and the volume. The callbacks of those sources hop to the UI thread,
 * where refreshCallStatus works out the call phase and starts the card reveal once the call is
 * connected and ready. onStart binds the portrait views as the in-app render host and restores a
 * snapshot cover keyed by CallKey; onPause and onStop save a new one into a process-wide cache.
 * onDestroy cancels every animation it owns and unregisters each listener that onCreate added.
 */
package com.lorlenix.pelsaren.ui.call

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast

import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.ActivityVoiceCallBinding
import com.lorlenix.pelsaren.ui.AppFontActivity

import app.pelsaren.ActionType
import app.pelsaren.AppHelper
import app.pelsaren.PlaybackListener2
import app.pelsaren.CallKey
import app.pelsaren.CallPhase
import app.pelsaren.CallState
import app.pelsaren.CallStateController
import app.pelsaren.CallableAdapter
import app.pelsaren.CardRevealHelper
import app.pelsaren.ClipShape
import app.pelsaren.CompanionCallController
import app.pelsaren.CallStateListener
import app.pelsaren.CompanionVolume
import app.pelsaren.DelayedTask
import app.pelsaren.ForResultContract
import app.pelsaren.PelsaRenCore
import app.pelsaren.PelsaRenUtils
import app.pelsaren.HashUtils
import app.pelsaren.ImmersiveHandoff
import app.pelsaren.RenderHost
import app.pelsaren.OutfitStateCache
import app.pelsaren.OverlayController
import app.pelsaren.PortraitGeometry
import app.pelsaren.ReferenceAdapter
import app.pelsaren.RenderHostRouter
import app.pelsaren.ResumeCoverCache
import app.pelsaren.RevealBounds
import app.pelsaren.ModeResetAction
import app.pelsaren.ShapeMorphAction
import app.pelsaren.SessionTracker
import app.pelsaren.SpeechSpeed
import app.pelsaren.StateChangeListener
import app.pelsaren.HostChangeCallback
import app.pelsaren.ToastColor
import app.pelsaren.TypingIndicatorAnimator
import app.pelsaren.CallbackDispatcher3
import app.pelsaren.VoiceCallActionLambda
import app.pelsaren.VoiceCallBackgroundLoader
import app.pelsaren.VoiceCallCallback
import app.pelsaren.VoiceCallClickListener
import app.pelsaren.VoiceCallListener
import app.pelsaren.VoiceCallPreDrawListener
import app.pelsaren.VoiceCallRevealTask
import app.pelsaren.VoiceCallRunnable
import app.pelsaren.DressController
import app.pelsaren.WardrobeStore
import app.pelsaren.WardrobeVisuals
import app.pelsaren.currentCharacter
import app.pelsaren.currentSpeechSpeed
import app.pelsaren.setupGestureArea
import app.pelsaren.vitalityOf

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

/**
 * Registered with OverlayController and SessionTracker in onCreate and removed in onDestroy; each
 * listener callback below is handed to the UI thread before it touches any view.
 */
class VoiceCallActivity : AppFontActivity(), PlaybackListener2, StateChangeListener {
    /**
     * The "base|user|character" key from the last applyWardrobeVisuals call that carried visuals;
     * a later call without visuals and with the same key is skipped once the wardrobe state is
     * known.
     */
    var portraitKey: String? = null

    /**
     * The CallKey whose cached snapshot is now on callResumeCover; set in onStart and cleared with
     * the cover.
     */
    @JvmField var resumeCover: CallKey? = null

    @JvmField var resumeCoverShown = false

    /**
     * Dismissed and cleared both in onDestroy and when the render host changes.
     */
    @JvmField var popupWindow: PopupWindow? = null
    @JvmField var voiceCallTimer: DressController? = null
    /**
     * Null until the first applyPortraitMode call, so that first call always applies its styling
     * whichever mode it asks for; true means the framed portrait card, false the full-bleed video.
     */
    var voiceCallEnabled: Boolean? = null

    lateinit var binding: ActivityVoiceCallBinding
    /**
     * All pending posts are removed from this handler in onDestroy, including deferredSetup if it
     * has not run yet.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Seeded in onCreate from OverlayController.paused; drives the mic button look and the muted
     * call phase.
     */
    @JvmField var micMuted = false
    /**
     * Seeded in onCreate as true when the companion volume is at or below 0.01.
     */
    @JvmField var speakerMuted = false
    @JvmField var volumeBeforeMute = 0.2f
    @JvmField var wasAppForeground = false
    /** The call was seen paused (CallStateListener); on its resume the screen closes unless the overlay shows. */
    @JvmField var resumeCoverPending = false
    @JvmField var speechRate = 1.0f
    @JvmField var screenShareToastShown = false
    /**
     * The endless pulse on the screen-share dot; refreshScreenShareButton starts one only when
     * none is running, and hideScreenShareLiveDot cancels and drops it.
     */
    var liveDotAnimator: ObjectAnimator? = null
    /**
     * Cleared only at the moment the toast is really shown, so a request made while the window
     * lacks focus waits for onWindowFocusChanged.
     */
    @JvmField var screenShareToastPending = false
    /**
     * Taken from OverlayController.running at the end of onCreate.
     */
    var sessionWasActive = false
    /**
     * Worked out once, on first use; the wardrobe resolve key and portraitResForCharacter both
     * depend on it.
     */
    val callCharacterId: String by lazy {
        VoiceCallActionLambda(this, 4)() as String
    }
    var screenShareStartPending = false
    lateinit var companionStartHelper: CompanionCallController
    @JvmField var screenShareGuidePending = false
    /** Set while the user is away on a permission settings page opened from the screen-share onboarding. */
    @JvmField var portraitCornerRadius = false
    var callEndRequested = false
    /**
     * Holds the action from showScreenCaptureGuide while the guide is on screen instead of running
     * it at once.
     */
    var pendingCaptureCallback: VoiceCallActionLambda? = null
    /**
     * Both launchers are registered as fields, during construction, because
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    @JvmField val screenCaptureLauncher = registerForActivityResult(
        ForResultContract(),
        VoiceCallListener(this, 0)
    )

    @JvmField val overlayPermissionLauncher = registerForActivityResult(
        ForResultContract(),
        VoiceCallListener(this, 1)
    )

    /**
     * Added to CompanionVolume in onCreate and removed in onDestroy.
     */
    val layoutChangeListener = VoiceCallCallback(this, 0)

    /**
     * Added to RenderHostRouter.listeners in onCreate and removed in onDestroy.
     */
    val networkListener = HostChangeCallback(0, this)

    /**
     * Assigned in onCreate once the binding exists; applyPortraitMode, refreshCallStatus and
     * onDestroy all read it, so none of them may run before that point.
     */
    lateinit var sceneReveal: CardRevealHelper
    var immersiveBitmap: Bitmap? = null
    /**
     * Only ever set to true in this class; once set, the call counts as ready to be revealed as
     * soon as the service is connected and no manual connect is running.
     */
    @JvmField var waitingForCallReady = false
    /**
     * Zero means not yet stamped; the first refreshCallStatus that sees a connected service
     * records the elapsed-realtime start used by the 5-second readiness rule.
     */
    var callStartElapsedMs = 0L
    /**
     * The key of the background last asked for through bg, used there to skip repeated loads.
     */
    var roomKey: String? = null
    var roomLoadJob: Job? = null

    /**
     * Made on first use; onCreate sets it active, refreshCallStatus sets it active while waiting,
     * and onDestroy cancels its animator.
     */
    val callStateController: CallStateController by lazy {
        VoiceCallActionLambda(this, 12)() as CallStateController
    }

    /**
     * Added to the root's view tree observer in onCreate and removed in onDestroy.
     */
    val preDrawListener = VoiceCallPreDrawListener(0, this)
    /**
     * Posted to mainHandler last in onCreate, so it runs after onCreate and the current
     * main-thread message have finished.
     */
    val deferredSetup = DelayedTask(22, this)
    /**
     * Gets each new call phase from refreshCallStatus and is reset in onDestroy.
     */
    val statusController: TypingIndicatorAnimator by lazy {
        VoiceCallActionLambda(this, 10)() as TypingIndicatorAnimator
    }

    /**
     * Asks for a new room background. A non-null key equal to the last one returns at once, while
     * a null key always goes through: bg(b, "a") followed by bg(c, "a") does nothing the second
     * time, but bg(null, null) paints the flat colour every time. A null bitmap shows an opaque
     * flat colour; otherwise VoiceCallBackgroundLoader runs in lifecycleScope with the key and
     * bitmap.
     */
    fun bg(bitmap: Bitmap?, key: String?) {
        if (key == roomKey && key != null) return
        roomKey = key
        // The earlier load is cancelled before the null check, so a slow load cannot later replace
        // the flat colour or a newer background.
        roomLoadJob?.cancel()
        if (bitmap == null) {
            binding.callRoomBackground.setImageDrawable(ColorDrawable(0xFFF2EFEC.toInt()))
            return
        }
        // The lifecycleScope job is cancelled with the activity, and bg also cancels it the next
        // time it is called.
        roomLoadJob = lifecycleScope.launch { VoiceCallBackgroundLoader(this@VoiceCallActivity, key, bitmap).execute() }
    }

    /**
     * The room background scaled (centre crop) to the background view's current size, so the
     * scaling runs off the main thread; the source is returned as is before the view is laid out.
     */
    fun applyBackgroundAvatar(roomId: String?, source: Bitmap): Bitmap {
        val width = binding.callRoomBackground.width
        val height = binding.callRoomBackground.height
        // Before layout the size is zero, and a source that already matches the view needs no
        // work, so in both cases the source object itself comes back.
        if (width <= 0 || height <= 0 || (source.width == width && source.height == height)) return source
        // The larger ratio makes the scaled source cover both sides. For a 1080x1920 view and a
        // 1000x1000 source, scale = max(1.08, 1.92) = 1.92, so the crop is 563x1000 (1080 / 1.92 =
        // 562.5 rounds up), taken from x = (1000 - 563) / 2 = 218, y = 0, and is then stretched to
        // 1080x1920.
        val scale = maxOf(width.toFloat() / source.width, height.toFloat() / source.height)
        // The floor of 1 keeps createBitmap from getting a zero size, and minOf keeps rounding
        // from asking for more pixels than the source has.
        val cropWidth = minOf(source.width, (width / scale).roundToInt().coerceAtLeast(1))
        val cropHeight = minOf(source.height, (height / scale).roundToInt().coerceAtLeast(1))
        val cropped = Bitmap.createBitmap(
            source, (source.width - cropWidth) / 2, (source.height - cropHeight) / 2, cropWidth, cropHeight
        )
        return Bitmap.createScaledBitmap(cropped, width, height, true)
    }

    /**
     * Picks the entrance hero, the portrait image and the room background, in order: bundled art
     * for a built-in character without visuals, then supplied visuals, then basic mode, then the
     * cream default with a preview icon when no wardrobe state exists, and otherwise empty views.
     * return@run leaves only the run block, so the immersive hand-off check after it still runs.
     * The portrait image is changed only while the video view is not the bound render host, so
     * live frames are not painted over.
     */
    fun applyWardrobeVisuals(visuals: WardrobeVisuals?) {
        run {
            // While the video view is the bound render host, the whole selection is skipped and
            // the current portrait stays as it is.
            if (RenderHostRouter.isBoundTo(binding.callPortraitVideo)) return@run
            val baseUrl = "https://api.companion.example".trim().trimEnd('/')
            val userId = applicationContext.getSharedPreferences("pelsaren_auth_production", Context.MODE_PRIVATE)
                .getString("user_id", null)
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
            // A missing user id enters this string template as the text "null", so it still yields
            // a stable key for comparison.
            val resolveKey = "$baseUrl|$userId|$callCharacterId"
            // Nothing new to show and the wardrobe state is already known
            if (visuals == null && resolveKey == portraitKey &&
                (WardrobeStore.getLeaseState(this) != null || WardrobeStore.isPreparedReady(this))
            ) return@run
            // The key is stored only when visuals are supplied, so a call without visuals can be
            // skipped only after visuals were applied for the same user and character.
            if (visuals != null) portraitKey = resolveKey

            // Built-in characters use their bundled portrait unless wardrobe visuals are supplied
            val charRes = portraitResForCharacter()
            if (charRes != null && visuals == null) {
                applyPortraitMode(false)
                binding.callEntranceHero.setImageResource(charRes)
                binding.callPortraitImage.setImageResource(charRes)
                binding.callPortraitImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.callPortraitImage.visibility = View.VISIBLE
                binding.callPortraitVideo.visibility = View.INVISIBLE
                bg(null, null)
                return@run
            }

            // The visuals' own basicCard flag wins; without visuals the stored basic-mode flag
            // decides.
            val basicMode = visuals?.basicCard ?: WardrobeStore.isBasicMode(this)
            // Runs before any image is set; it does nothing when the mode is unchanged.
            applyPortraitMode(basicMode)
            if (visuals != null) {
                binding.callRoomBackground.setBackgroundColor(Color.TRANSPARENT)
                if (visuals.basicCard) {
                    // The fixed key lets bg drop repeated basic-mode requests without decoding a
                    // new background into view.
                    bg(
                        BitmapFactory.decodeResource(resources, R.drawable.wardrobe_basic_call_background),
                        "basic-wait-empty-room-019-v1"
                    )
                } else {
                    bg(visuals.chatBackground, visuals.chatBackgroundKey)
                }
                // A basic card shows its home hero on the entrance view; any other card shows the
                // call portrait there.
                binding.callEntranceHero.setImageBitmap(if (visuals.basicCard) visuals.homeHero else visuals.callPortrait)
                // The portrait image is also left alone while the overlay or the session runs, so
                // a live call keeps what it shows.
                if (!RenderHostRouter.isBoundTo(binding.callPortraitVideo) && !OverlayController.running && !SessionTracker.isRunning()) {
                    binding.callPortraitImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    binding.callPortraitImage.setImageBitmap(visuals.callPortrait)
                }
            } else if (basicMode) {
                binding.callRoomBackground.setBackgroundColor(Color.TRANSPARENT)
                bg(
                    BitmapFactory.decodeResource(resources, R.drawable.wardrobe_basic_call_background),
                    "basic-wait-empty-room-019-v1"
                )
                binding.callEntranceHero.setImageResource(R.drawable.wardrobe_basic_portrait)
                if (RenderHostRouter.isBoundTo(binding.callPortraitVideo) == false) {
                    binding.callPortraitImage.setImageResource(R.drawable.wardrobe_basic_portrait)
                }
            } else if (WardrobeStore.getLeaseState(this) == null && !WardrobeStore.isPreparedReady(this)) {
                bg(
                    BitmapFactory.decodeResource(resources, R.drawable.wardrobe_cream_chat_background),
                    "default-cream-chat-v1"
                )
                // With no preview icon, the hero and the portrait keep the images they already
                // had.
                OutfitStateCache.getWardrobePreviewIcon(this)?.let {
                    binding.callEntranceHero.setImageResource(it)
                    if (!RenderHostRouter.isBoundTo(binding.callPortraitVideo) && !OverlayController.running && !SessionTracker.isRunning()) {
                        binding.callPortraitImage.setImageResource(it)
                    }
                }
            } else {
                // Clears the background to the flat colour and empties the hero; the portrait is
                // emptied too unless the video view is bound.
                bg(null, null)
                binding.callEntranceHero.setImageDrawable(null)
                if (RenderHostRouter.isBoundTo(binding.callPortraitVideo) == false) {
                    binding.callPortraitImage.setImageDrawable(null)
                }
            }
        }

        // Runs after the selection even when it returned early, so the hand-off bitmap taken in
        // onCreate always ends up on the entrance hero for an immersive launch.
        if (intent.getBooleanExtra("call_immersive_home", false)) {
            val existing = immersiveBitmap
            if (existing != null) {
                binding.callEntranceHero.setImageBitmap(existing)
                binding.callEntranceHero.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }

    /** Shows the "screen capture enabled" toast now, or once the window has focus. */
    fun showScreenCaptureToast() {
        // The flag is set first; when the window has no focus yet, onWindowFocusChanged picks it
        // up later.
        screenShareToastPending = true
        showScreenShareToastIfPending()
    }

    fun showScreenShareToastIfPending() {
        if (!screenShareToastPending) return
        // A finishing activity or an unfocused window leaves the flag set, so the toast appears at
        // most once per request and only when it can be seen.
        if (!hasWindowFocus() || isFinishing) return
        screenShareToastPending = false
        PelsaRenCore.showToastResource(this, R.string.home_screen_capture_enabled_toast, Toast.LENGTH_LONG, ToastColor.ACCENT)
    }

    /**
     * Safe to call before the binding exists because of the guard below; alpha and scale go back
     * to 1 so the next pulse starts from rest.
     */
    fun hideScreenShareLiveDot() {
        liveDotAnimator?.cancel()
        liveDotAnimator = null
        if (::binding.isInitialized.not()) return
        binding.viewCallScreenShareLiveDot.apply {
            visibility = View.GONE
            alpha = 1.0f
            scaleX = 1.0f
            scaleY = 1.0f
        }
    }

    /**
     * In portrait mode, and only once the root has a width and the duration text has a top, it
     * fits the card between the navigation row and the duration text and returns the canvas
     * height; otherwise the canvas height is -1 (MATCH_PARENT). It runs on every layout of the
     * root, so layout params are replaced only when a value differs, which stops each new layout
     * from triggering the next.
     */
    fun updatePortraitCardLayout() {
        val canvasHeight = if (voiceCallEnabled == true &&
            binding.callRoot.width > 0 &&
            binding.tvCallDuration.top > 0
        ) {
            // Window positions are made relative to the root by subtracting the root's own; for
            // example, a root at y 0 with the navigation row at y 96 and height 120 gives a top
            // limit of 216, and the duration text at y 1700 gives a bottom limit of 1700.
            val root = IntArray(2)
            val nav = IntArray(2)
            val duration = IntArray(2)
            binding.callRoot.getLocationInWindow(root)
            binding.callNavigationRow.getLocationInWindow(nav)
            binding.tvCallDuration.getLocationInWindow(duration)
            // The card fits between the bottom of the navigation row and the call duration text
            val layout = PortraitGeometry.layoutPortraitCard(
                binding.callRoot.width.toFloat(),
                nav[1] + binding.callNavigationRow.height - root[1],
                duration[1] - root[1],
                resources.displayMetrics.density
            )
            val params = binding.callPortraitCard.layoutParams as FrameLayout.LayoutParams
            val bounds = layout.bounds
            val width = (bounds.right - bounds.left).toInt()
            val height = (bounds.bottom - bounds.top).toInt()
            val top = bounds.top.toInt()
            // A new layout params object triggers a relayout, so it is built only when the width,
            // height or top margin really changed.
            if (params.width != width || params.height != height || params.topMargin != top) {
                binding.callPortraitCard.layoutParams = FrameLayout.LayoutParams(width, height).apply {
                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    topMargin = top
                }
            }
            layout.canvasHeight
        } else -1
        // The same check as above: the canvas height is only reassigned when it differs, to avoid
        // a needless relayout.
        if (binding.callPortraitCanvas.layoutParams.height != canvasHeight) {
            binding.callPortraitCanvas.layoutParams =
                binding.callPortraitCanvas.layoutParams.apply { height = canvasHeight }
        }
    }

    fun showVideoTint() {
        binding.callVideoTint.visibility = View.VISIBLE
        binding.callVideoTopScrim.visibility = View.GONE
    }

    /**
     * Listener callbacks can come from any thread; runOnUiThread runs the task at once on the main
     * thread or posts it there. The state argument is not passed on, only the activity.
     */
    override fun onCallState(state: CallState) {
        runOnUiThread(VoiceCallRevealTask(this, 5))
    }

    /**
     * The active flag is passed on with the activity to the UI-thread task.
     */
    override fun onActiveChanged(active: Boolean) {
        runOnUiThread(VoiceCallRunnable(this, active, 1))
    }

    override fun onMessage(text: String) {
        runOnUiThread(VoiceCallRevealTask(this, 9))
    }

    override fun onFinished() {
        runOnUiThread(VoiceCallRevealTask(this, 4))
    }

    /**
     * The muted flag is passed on with the activity to the UI-thread task.
     */
    override fun onMutedChanged(level: Boolean) {
        runOnUiThread(VoiceCallRunnable(this, level, 0))
    }

    override fun onStateChanged() {
        runOnUiThread(VoiceCallRevealTask(this, 1))
    }

    /**
     * Runs only while screenShareGuidePending is set. Without the overlay and usage permissions
     * the flag is cleared and the capture guide is shown instead; with them the onboarding sheet
     * opens with four callbacks, and this path leaves the flag as it was.
     */
    fun requestScreenShareIfNeeded() {
        if (!screenShareGuidePending) return
        if (!PelsaRenUtils.hasOverlayAndUsagePermission(this)) {
            screenShareGuidePending = false
            showScreenCaptureGuide()
            return
        }
        PelsaRenUtils.showScreenShareOnboarding(
            supportFragmentManager,
            VoiceCallActionLambda(this, 0),
            VoiceCallActionLambda(this, 1),
            VoiceCallActionLambda(this, 2),
            VoiceCallActionLambda(this, 3),
        )
    }

    /**
     * Does nothing when the mode is unchanged. Portrait mode gives the card 26dp corners, a 1dp
     * stroke, 3dp elevation and 44/176/44/274dp margins, centred, and puts the AI label at
     * bottom-end with 45% alpha. Full mode gives square edges, no stroke or elevation, full-parent
     * size, the label 132dp from the top-end at 70% alpha, and a visible video tint. Once the root
     * is laid out, updatePortraitCardLayout swaps the fixed portrait margins for computed bounds.
     */
    fun applyPortraitMode(enabled: Boolean) {
        if (voiceCallEnabled == enabled) return
        voiceCallEnabled = enabled

        binding.callPortraitCard.apply {
            radius = if (enabled) {
                dpToPx(26).toFloat()
            } else {
                0f
            }
            strokeWidth = if (enabled) dpToPx(1) else 0
            // The stroke colour is the same in both modes; with a width of 0 in full mode it is
            // not drawn.
            strokeColor = Color.parseColor("#66FFFDF9")
            cardElevation = if (enabled) dpToPx(3).toFloat() else 0f
        }
        binding.callVideoAiLabel.apply {
            alpha = if (enabled) 0.45f else 0.70f
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END or if (enabled) {
                    Gravity.BOTTOM
                } else {
                    Gravity.TOP
                }
                marginEnd = dpToPx(10)
                if (enabled) bottomMargin = dpToPx(10) else topMargin = dpToPx(132)
            }
        }
        // A new params object replaces the old one, so switching to full mode also drops any top
        // margin that updatePortraitCardLayout had computed.
        binding.callPortraitCard.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            if (enabled) {
                setMargins(
                    dpToPx(44),
                    dpToPx(176),
                    dpToPx(44),
                    dpToPx(274)
                )
                gravity = Gravity.CENTER
            }
        }
        // Recalculated straight away so the card and canvas match the new mode without waiting for
        // the next layout.
        updatePortraitCardLayout()
        val reveal = sceneReveal
        reveal.clipped = enabled
        // && binds tighter than ||, so the outline is restored when the reveal is disabled, or
        // when it is hidden and not locked; in any other state the outline is left as it is.
        if (!reveal.enabled || reveal.hidden && !reveal.locked) {
            reveal.restoreOutline()
        }
        binding.callVideoTint.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    /**
     * Null unless a session runs, a user id is stored, and both a session tag and an outfit state
     * exist. A snapshot cover is therefore only saved or reused for the same base-and-user pair,
     * the same session and the same outfit.
     */
    fun buildCallKey(): CallKey? {
        if (!SessionTracker.isRunning()) return null
        val userId = applicationContext.getSharedPreferences("pelsaren_auth_production", Context.MODE_PRIVATE)
            .getString("user_id", null)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?.takeUnless { it.isBlank() }
            ?: return null
        val sessionId = SessionTracker.sessionTag ?: return null
        val outfitId = OutfitStateCache.resolveOutfitState(this)?.key ?: return null
        return CallKey(
            HashUtils.combineKey("https://api.companion.example".trim().trimEnd('/'), userId),
            sessionId,
            outfitId
        )
    }

    /**
     * The order matters: the character check can finish the activity before the binding is
     * inflated, which is why the other lifecycle methods check ::binding.isInitialized.
     * sceneReveal must exist before applyWardrobeVisuals, because that method calls
     * applyPortraitMode, which reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentCharacter(this)?.let { mate ->
            if (!mate.enabled || !mate.voiceAvailable) {
                if (!OverlayController.running) {
                    PelsaRenCore.showToastResource(this, R.string.character_voice_unavailable)
                    finish()
                    return
                }
            }
        }
        // Only an immersive launch can carry a hand-off bitmap, and only one whose key matches
        // this room is used.
        immersiveBitmap = if (intent.getBooleanExtra("call_immersive_home", false)) {
            // The hand-off is consumed once, whether or not it belongs to this room
            val pending = ImmersiveHandoff.pending
            ImmersiveHandoff.pending = null
            pending?.takeIf { it.first == ImmersiveHandoff.roomKey(this) }?.second
        } else {
            null
        }
        window.apply {
            statusBarColor = ContextCompat.getColor(this@VoiceCallActivity, android.R.color.transparent)
            navigationBarColor = ContextCompat.getColor(this@VoiceCallActivity, android.R.color.transparent)
            // Transparent system bars and drawing behind them; API 30+ uses
            // setDecorFitsSystemWindows, older versions use the layout flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                setDecorFitsSystemWindows(false)
            } else {
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
        binding = ActivityVoiceCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each relayout of the root fits the card again between the navigation row and the
        // duration text.
        binding.callRoot.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updatePortraitCardLayout()
        }
        binding.callRoot.setupGestureArea(
            ActionType.CALL,
            VoiceCallActionLambda(this, 9),
            ReferenceAdapter(11, RenderHostRouter.INSTANCE),
            VoiceCallCallback(this, 4)
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.callRoot,
            VoiceCallListener(this, 2)
        )
        // Asks for a first insets dispatch so the listener set just above gets values without
        // waiting for a change.
        ViewCompat.requestApplyInsets(binding.callRoot)
        // The entrance reveal plays only on a fresh start, not on a restore: for an immersive
        // launch only when a matching hand-off bitmap was found, otherwise only when no call is
        // already running.
        val playReveal = if (savedInstanceState == null) {
            if (intent.getBooleanExtra("call_immersive_home", false)) {
                immersiveBitmap != null
            } else {
                !(OverlayController.running || SessionTracker.isRunning())
            }
        } else {
            false
        }
        sceneReveal = CardRevealHelper(
            binding.callRoot,
            binding.callPortraitCard,
            binding.callRoomBackground,
            binding.callEntranceHero,
            playReveal,
            intent.getBooleanExtra("call_immersive_home", false)
        )
        binding.callAtmosphere.alpha = 1f
        callStateController.setActive(true)
        binding.root.viewTreeObserver.addOnPreDrawListener(preDrawListener)

        // The state already cached is applied at once; launchWithContext delivers later states
        // through the adapter.
        applyWardrobeVisuals(OutfitStateCache.resolveOutfitState(this))
        OutfitStateCache.launchWithContext(
            this,
            this,
            { CallableAdapter(6, this).invoke(it) }
        )

        // Posted so the task runs after the first layout pass has started, when the views have
        // sizes.
        binding.root.post(VoiceCallRevealTask(this, 3))

        // Tied to this activity's lifecycle, so results of the "screen_capture_guide" request
        // arrive only while it is alive.
        supportFragmentManager.setFragmentResultListener(
            "screen_capture_guide",
            this,
            VoiceCallListener(this, 3)
        )
        binding.btnCallEnd.setOnClickListener(VoiceCallClickListener(this, 3))
        binding.btnCallBack.setOnClickListener(VoiceCallClickListener(this, 4))
        binding.btnCallMic.setOnClickListener(VoiceCallClickListener(this, 5))
        binding.btnCallSpeaker.setOnClickListener(VoiceCallClickListener(this, 6))
        binding.btnCallScreenShare.setOnClickListener(VoiceCallClickListener(this, 7))
        binding.callVitalityBadge.setOnClickListener(VoiceCallClickListener(this, 8))
        // A colour matrix over the 0-255 channel values: red is multiplied by 1.45 and raised by
        // 36, green by 1.20 and 18, blue by 1.05 and 8, and alpha is left as it is, so the icon
        // comes out brighter with red boosted most.
        binding.callOutfitIcon.colorFilter = ColorMatrixColorFilter(
            ColorMatrix(
                floatArrayOf(
                    1.45f, 0f, 0f, 0f, 36f,
                    0f, 1.20f, 0f, 0f, 18f,
                    0f, 0f, 1.05f, 0f, 8f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
        )
        binding.callAffectionBadge.contentDescription = "换装扮"
        binding.callAffectionBadge.setOnClickListener(VoiceCallClickListener(this, 0))
        binding.callTryonTag.setOnClickListener(VoiceCallClickListener(this, 1))
        binding.callTryonTag.visibility = View.GONE
        binding.callAffectionBadge.contentDescription = "换装，试穿预览"
        // The back press goes to VoiceCallCallback together with the OnBackPressedCallback, which
        // is bound to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this) { VoiceCallCallback(this@VoiceCallActivity, 2).invoke(this) }

        // The initial button states come from the running services, so a screen reopened during a
        // call shows the real mic and speaker state.
        micMuted = OverlayController.paused
        speakerMuted = CompanionVolume.getLevel(this) <= 0.01f
        refreshMicButton()
        refreshSpeakerButton()
        refreshScreenShareButton()
        refreshVitalityBadge()
        refreshMoreButton()
        binding.btnCallMore.setOnClickListener(VoiceCallClickListener(this, 2))
        CompanionVolume.addListener(layoutChangeListener)

        // Its connecting flag keeps refreshCallStatus in the waiting state; because it is assigned
        // this late, refreshCallStatus checks isInitialized first.
        companionStartHelper = CompanionCallController(this, null, VoiceCallActionLambda(this, 7)).apply {
            onDismissCallback = VoiceCallCallback(this@VoiceCallActivity, 3)
            vitalityCallback = VoiceCallActionLambda(this@VoiceCallActivity, 8)
            listeners.add(CallStateListener(0, this@VoiceCallActivity))
        }
        // Each registration here is mirrored by a removal in onDestroy, so the process-wide lists
        // do not keep this activity alive.
        OverlayController.listeners.add(this)
        SessionTracker.listeners.add(this)
        RenderHostRouter.listeners.add(networkListener)
        sessionWasActive = OverlayController.running
        binding.callRoot.post(VoiceCallRevealTask(this, 2))

        // Posted last so deferred work starts only after everything above has been set up.
        mainHandler.post(deferredSetup)
    }

    override fun onDestroy() {
        // When onCreate finished before inflating, nothing was registered and there is nothing to
        // undo.
        if (!::binding.isInitialized) {
            super.onDestroy()
            return
        }
        popupWindow?.dismiss()
        popupWindow = null
        voiceCallTimer?.animateHide()
        binding.root.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        val reveal = sceneReveal
        // Marking the reveal as revealing makes refreshCallStatus skip starting a new reveal while
        // the teardown cancels the running one.
        reveal.revealing = true
        reveal.animator?.cancel()
        reveal.cover.animate().cancel()
        reveal.animator = null
        immersiveBitmap = null
        val controller = callStateController
        controller.animator?.cancel()
        controller.animator = null
        binding.callContent.animate().cancel()
        binding.callAtmosphere.animate().cancel()
        // Drops every pending post on mainHandler, deferredSetup included.
        mainHandler.removeCallbacksAndMessages(null)
        if (::binding.isInitialized) {
            statusController.reset()
        }
        hideScreenShareLiveDot()
        CompanionVolume.removeListener(layoutChangeListener)
        OverlayController.listeners.remove(this)
        SessionTracker.listeners.remove(this)
        RenderHostRouter.listeners.remove(networkListener)
        clearResumeCover()
        // Released last, after the listeners above are gone.
        companionStartHelper.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        // A snapshot of the video is saved on pause too, so the cache holds a cover even if the
        // activity never reaches onStop.
        if (::binding.isInitialized) saveResumeCover()
        super.onPause()
    }

    /**
     * UI refresh waits until the binding exists; the reveal task is posted so it runs after this
     * resume has finished.
     */
    override fun onResume() {
        super.onResume()
        if (::binding.isInitialized.not()) return
        companionStartHelper.onHostResumed()
        refreshScreenShareButton()
        refreshVitalityBadge()
        binding.root.post(VoiceCallRevealTask(this, 0))
    }

    /**
     * Reads the cache under its lock: a key that does not match, or a null key, clears the shared
     * entry so an old session's frame is never shown. For example, with a frame cached for outfit
     * o1, returning with outfit o2 drops it and shows no cover.
     */
    override fun onStart() {
        super.onStart()
        if (::binding.isInitialized.not()) return
        val key = buildCallKey()
        val cached: Bitmap? = synchronized(sResumeCoverCache) {
            val entry = sResumeCoverCache.entry
            if (key != null && entry?.first == key) {
                entry.second
            } else {
                sResumeCoverCache.entry = null
                null
            }
        }
        // The previous cover and its fade are cleared before the cached frame, if any, goes on top
        // at full opacity.
        clearResumeCover()
        if (cached != null) {
            binding.callResumeCover.setImageBitmap(cached)
            binding.callResumeCover.alpha = 1f
            binding.callResumeCover.visibility = View.VISIBLE
            resumeCover = key
        }

        // The video view is made visible before these views are handed to the router as the in-app
        // host with no clip shape, and the router is told not to prefer the overlay.
        binding.callPortraitVideo.visibility = View.VISIBLE
        RenderHostRouter.setInAppHost(
            RenderHost(
                binding.callPortraitImage,
                binding.callPortraitVideo,
                binding.callPortraitSurface,
                ClipShape.NONE,
                "voice-call"
            )
        )
        RenderHostRouter.setPreferOverlay(false)
        showVideoTint()
    }

    override fun onStop() {
        if (::binding.isInitialized) {
            // Saves a final snapshot, then releases the in-app host only for this activity's video
            // view.
            saveResumeCover()
            RenderHostRouter.releaseInAppHost(binding.callPortraitVideo)
            binding.callVideoTopScrim.visibility = View.GONE
        }
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // A toast queued while the window lacked focus is shown once focus returns.
        if (hasFocus) showScreenShareToastIfPending()
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 26dp is 71.5 and becomes 72.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

    /**
     * Only these two ids have bundled portraits; every other character returns null and takes the
     * wardrobe path in applyWardrobeVisuals.
     */
    fun portraitResForCharacter(): Int? = when (callCharacterId) {
        "male_01" -> R.drawable.character_portrait_guchuan
        "female_01" -> R.drawable.character_portrait_manman
        else -> null
    }

    fun clearResumeCover() {
        // The fade is cancelled first so a running animation cannot make the cleared view visible
        // again.
        binding.callResumeCover.animate().cancel()
        binding.callResumeCover.visibility = View.GONE
        binding.callResumeCover.setImageDrawable(null)
        resumeCover = null
        resumeCoverShown = false
    }

    /**
     * With the skip preference set, the capture action runs at once; otherwise it is kept in
     * pendingCaptureCallback while the guide is shown, and the guide's result comes back through
     * the fragment result listener set in onCreate.
     */
    fun showScreenCaptureGuide() {
        val action = VoiceCallActionLambda(this, 5)
        if (applicationContext.getSharedPreferences("pelsaren_prefs", Context.MODE_PRIVATE)
            .getBoolean("skip_screen_capture_guide", false)
        ) {
            action()
            return
        }
        pendingCaptureCallback = action
        PelsaRenUtils.showScreenCaptureGuide(supportFragmentManager, null, null)
    }

    fun saveResumeCover() {
        // Without a valid key the shared entry is cleared, so onStart has nothing stale to find.
        val key = buildCallKey() ?: run {
            synchronized(sResumeCoverCache) { sResumeCoverCache.entry = null }
            return
        }
        // When no frame can be captured, the earlier entry stays; onStart checks its key before
        // using it.
        PortraitGeometry.captureTextureBitmap(binding.callPortraitVideo)?.let { bitmap ->
            synchronized(sResumeCoverCache) { sResumeCoverCache.entry = key to bitmap }
        }
    }

    /** Set by a manual listen request (the call screen's talk button). */
    @JvmField var listenRequested = false
    /** False while the current listen was started by hand rather than by the automatic turn loop. */
    @JvmField var autoListen = true

    /** Starts the voice capture by hand (the overlay service toggles the microphone on). */
    fun startListening() {
        // Toggles only while not listening, so calling this twice does not turn the microphone off
        // again.
        if (!PelsaRenCore.isListening()) OverlayController.toggleMicrophone()
        refreshMicButton()
    }

    /** The capture was stopped from the talk button: the manual request ends. */
    fun onListeningStopped() {
        listenRequested = false
        refreshMicButton()
    }

    /** Keeps the screen on while the call runs and lets it sleep again once the call ended. */
    fun keepScreenOn() {
        // The flag follows whether the overlay or the session runs: added while a call is live,
        // cleared otherwise.
        if (OverlayController.running || SessionTracker.isRunning()) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /** A call-state callback: the keep-screen-on flag and the call status follow the call. */
    fun ensureWakeLock() {
        // Skipped once the activity is finishing or destroyed, since posted callbacks can still
        // arrive then.
        if (isFinishing || isDestroyed) return
        keepScreenOn()
        refreshCallStatus()
    }

    /** The session state changed: the call's live controls (mic, speaker, screen share) follow it. */
    fun showOngoingNotification() {
        if (isFinishing || isDestroyed) return
        refreshMicButton()
        refreshSpeakerButton()
        refreshScreenShareButton()
    }

    /** The resume cover has faded out over the live video: it is dropped. */
    fun rewarmBackground() {
        clearResumeCover()
    }

    /** The render host changed: this screen's popup closes and the portrait and status are laid out again. */
    fun dismissReplacedSessionPrompt() {
        if (isFinishing || isDestroyed) return
        popupWindow?.dismiss()
        popupWindow = null
        refreshCallStatus()
    }

    /**
     * The muted state shows the off icon and background with a white tint; the description names
     * the action a tap performs, unmute when muted and mute otherwise.
     */
    fun refreshMicButton() {
        binding.btnCallMic.apply {
            setImageResource(if (micMuted) R.drawable.ic_overlay_mic_off else R.drawable.ic_overlay_mic_on)
            setBackgroundResource(
                if (micMuted) R.drawable.bg_voice_call_control_off else R.drawable.bg_voice_call_control
            )
            imageTintList =
                ColorStateList.valueOf(if (micMuted) 0xFFFFFFFF.toInt() else 0xFF332A31.toInt())
            contentDescription =
                getString(if (micMuted) R.string.voice_call_unmute else R.string.voice_call_mute)
        }
    }

    fun refreshScreenShareButton() {
        val session = PelsaRenCore.projectionSession
        // Counted as sharing only when a projection exists and the session is capturing with both
        // a virtual display and an image reader.
        val sharing = PelsaRenCore.mediaProjection != null &&
            session != null &&
            session.captureActive &&
            session.virtualDisplay != null &&
            session.imageReader != null
        binding.btnCallScreenShare.apply {
            isActivated = sharing
            // Dimmed to 62% while a capture request is pending, fully opaque otherwise.
            alpha = if (PelsaRenCore.capturePending) 0.62f else 1f
            setBackgroundResource(R.drawable.bg_voice_call_control)
            val textRes = if (sharing) R.string.voice_call_screen_sharing_label else R.string.voice_call_screen_share_label
            val tintColor = if (sharing) R.color.screen_companion_live else R.color.screen_companion_entry
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this@VoiceCallActivity, tintColor))
            contentDescription = getString(textRes)
            binding.tvCallScreenShareLabel.setText(textRes)
        }
        if (sharing) {
            binding.viewCallScreenShareLiveDot.visibility = View.VISIBLE
            if (liveDotAnimator?.isRunning != true) {
                // A 2.9 s pulse that repeats forever: alpha goes 1 to 0.28 to 1 and both scales 1
                // to 0.72 to 1.
                liveDotAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    binding.viewCallScreenShareLiveDot,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.28f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.72f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.72f, 1f),
                ).apply {
                    duration = 2_900L
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                    start()
                }
            }
        } else {
            hideScreenShareLiveDot()
        }
    }

    /**
     * Central status update, run for every call and session change. The call counts as waiting
     * until the service is connected, readiness is latched and no manual connect is running. The
     * first update after waiting ends starts the card reveal once, then the phase, the status text
     * and the duration are set.
     */
    fun refreshCallStatus() {
        updatePortraitCardLayout()
        val serviceConnected = OverlayController.running || SessionTracker.isRunning()
        // A built-in character latches readiness as soon as the service is connected; the others
        // wait for the rule below.
        if (serviceConnected && portraitResForCharacter() != null) waitingForCallReady = true
        if (serviceConnected && callStartElapsedMs == 0L) callStartElapsedMs = SystemClock.elapsedRealtime()
        // Readiness also latches when the render host is paused or 5 s after the first connected
        // update: started at 10 000 ms, an update at 14 000 ms still waits, one at 15 000 ms
        // latches.
        if (serviceConnected &&
            (RenderHostRouter.paused || SystemClock.elapsedRealtime() - callStartElapsedMs >= 5_000L)
        ) waitingForCallReady = true
        val manualConnecting = ::companionStartHelper.isInitialized && companionStartHelper.connecting.get()
        // Stay in the waiting state until the call is connected and ready to show
        val waiting = !(serviceConnected && waitingForCallReady && !manualConnecting)
        val reveal = sceneReveal
        // Setting hidden and locked here makes this block run at most once; while teardown has
        // revealing set, it never runs.
        if (!waiting && reveal.collapsed && !reveal.hidden && !reveal.revealing) {
            reveal.hidden = true
            reveal.locked = true
            val card = reveal.card
            // The fullscreen card restores its outline and fades in over 280 ms; the framed card
            // morphs over 720 ms.
            if (reveal.fullscreen) {
                reveal.restoreOutline()
                card.alpha = 1f
                val endAction = ModeResetAction(reveal, 0)
                reveal.animate(
                    280L,
                    CallbackDispatcher3(13, reveal),
                    PathInterpolator(0.22f, 1.0f, 0.36f, 1.0f),
                    endAction
                )
            } else {
                // Morph the card from its start bounds within the root into its own final bounds
                val root = reveal.container
                val density = reveal.density
                val start = PortraitGeometry.revealStartBounds(root.width.toFloat(), root.height.toFloat(), density)
                val left = card.left.toFloat()
                val top = card.top.toFloat()
                // Start bounds are converted to the card's own coordinates: a start left of 100
                // with the card at left 44 gives 56.
                val from = RevealBounds(start.left - left, start.top - top, start.right - left, start.bottom - top)
                val to = RevealBounds(0f, 0f, card.width.toFloat(), card.height.toFloat())
                // Corners round to 26dp only in clipped (portrait card) mode.
                val cornerRadius = if (reveal.clipped) density * 26.0f else 0f
                card.alpha = 1f
                val update = ShapeMorphAction(reveal, from, to, cornerRadius)
                val endAction = ModeResetAction(reveal, 1)
                reveal.animate(
                    720L,
                    update,
                    PathInterpolator(0.22f, 1.0f, 0.36f, 1.0f),
                    endAction
                )
            }
        }
        callStateController.setActive(waiting)
        val state = OverlayController.state
        val active = serviceConnected && !waiting
        // The first match wins: Connecting beats everything, the user speaking beats any reply,
        // and a muted mic gives the Ended phase, which shows the muted text.
        val phase = when {
            !active -> CallPhase.Connecting
            state.userCapturing -> CallPhase.UserSpeaking
            state.replyAudible || state.herPlayback -> CallPhase.HerSpeaking
            state.replyInFlight -> CallPhase.Understanding
            micMuted -> CallPhase.Ended
            else -> CallPhase.Listening
        }
        binding.tvCallState.setText(
            when (phase) {
                CallPhase.Connecting -> R.string.voice_call_connecting
                CallPhase.Listening -> R.string.voice_call_listening
                CallPhase.UserSpeaking -> R.string.voice_call_user_speaking
                CallPhase.Understanding -> R.string.voice_call_understanding
                CallPhase.HerSpeaking -> R.string.voice_call_speaking
                CallPhase.Ended -> R.string.voice_call_muted
            }
        )
        binding.callPhaseMotion.contentDescription = binding.tvCallState.text
        statusController.setPhase(phase)
        if (waiting) {
            binding.tvCallDuration.setText(R.string.voice_call_waiting)
            return
        }
        // Minutes and seconds come from whole seconds: 125 000 ms is 125 s, shown as 2 and 5.
        val seconds = SessionTracker.elapsedMillis() / 1000L
        binding.tvCallDuration.text =
            getString(R.string.voice_call_duration, seconds / 60L, seconds % 60L)
    }

    /**
     * Mirrors refreshMicButton for the speaker: the muted state uses the off icon and background,
     * a white tint, and an unmute description.
     */
    fun refreshSpeakerButton() {
        binding.btnCallSpeaker.apply {
            setImageResource(
                if (speakerMuted) R.drawable.ic_overlay_volume_off else R.drawable.ic_overlay_volume_up
            )
            setBackgroundResource(
                if (speakerMuted) R.drawable.bg_voice_call_control_off else R.drawable.bg_voice_call_control
            )
            imageTintList =
                ColorStateList.valueOf(if (speakerMuted) 0xFFFFFFFF.toInt() else 0xFF332A31.toInt())
            contentDescription =
                getString(if (speakerMuted) R.string.voice_call_speaker_unmute else R.string.voice_call_speaker_mute)
        }
    }

    fun refreshMoreButton() {
        // Only BRISK has a label of its own; every other speed uses the default label.
        val speedLabel = when (currentSpeechSpeed()) {
            SpeechSpeed.BRISK -> R.string.speech_speed_brisk
            else -> R.string.speech_speed_default
        }
        // The description joins the settings label and the speed text with a full-width comma.
        binding.btnCallMore.contentDescription =
            "${getString(R.string.voice_call_more_settings)}，${getString(R.string.speech_speed_control, getString(speedLabel))}"
    }

    fun refreshVitalityBadge() {
        // The count and badge styling are left to AppHelper, with the surface colour passed in.
        AppHelper.bindVitalityCount(
            binding.tvCallVitality,
            binding.callVitalityBadge,
            vitalityOf(this),
            ContextCompat.getColor(this, R.color.bg_surface)
        )
        binding.tvCallAffection.text = "装扮"
    }

    companion object {
        /**
         * One entry shared by every instance in the process, so a new activity can show the frame
         * saved by the one before; each read and write locks on it.
         */
        @JvmField val sResumeCoverCache = ResumeCoverCache()
    }
}
