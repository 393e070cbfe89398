/*
 * Shows a full-screen outfit try-on preview for a validated outfit id, and closes the page at once
 * for a missing or malformed id. Before building anything it stops any active overlay session,
 * then stacks a portrait, a hidden video texture and surface, a tint, a scrim, a centred loading
 * panel, a bottom action row, and back and sound buttons in one root FrameLayout. It also hides
 * the system bars and launches the loading coroutine. Sound runs through playAudioPreview, which
 * lazily creates the AudioFocusPlayer and launches the playback job, and resetSoundButton, which
 * stops the pulse and restores the icon. onPause tears down all audio state and finishes the page,
 * while onStop and onDestroy both close previewSession.
 */
package com.lorlenix.pelsaren.ui.wardrobe;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.navigation.SecondaryPageActivity;

import app.pelsaren.ActivityExtensions;
import app.pelsaren.AudioCompletionCallback;
import app.pelsaren.AudioPlaybackCallback;
import app.pelsaren.CoroutineHelpers;
import com.bumptech.glide.RequestManager;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.pelsaren.ImeController;
import app.pelsaren.IndexedViewCallback;
import app.pelsaren.InsetsListenerCompat;
import app.pelsaren.InsetsRequestCompat;
import kotlinx.coroutines.Job;
import app.pelsaren.LayoutChangeHandler;
import app.pelsaren.BooleanHolder;
import app.pelsaren.NoOpViewTarget;
import app.pelsaren.Numbers;
import app.pelsaren.OutfitPreview;
import app.pelsaren.PelsaRenUtils;
import app.pelsaren.PageClickListener;
import app.pelsaren.AudioFocusPlayer;
import app.pelsaren.AuditionPlaybackTaskKt;
import app.pelsaren.PreviewLoader2;
import app.pelsaren.CallSession;
import app.pelsaren.RetryClickListener;
import app.pelsaren.CallbackDispatcher3;
import app.pelsaren.SoundToggleClickListener;
import app.pelsaren.SystemBarsController;
import app.pelsaren.SystemBarsControllerApi30;
import app.pelsaren.SystemBarsControllerLegacy;
import app.pelsaren.TextPatterns;
import app.pelsaren.TryonWindowInsetsListener;
import app.pelsaren.OverlayController;
import app.pelsaren.WindowAttributesCompat;

/**
 * 全屏装扮试听预览页：人像铺满背景，底部为控制栏，左上角返回，右上角声音开关。
 */
public final class OutfitTryonPreviewActivity extends SecondaryPageActivity {
    // Class-init marker read by the page's listeners.
    public static final int DEFAULT_FLAG = 0;
    /**
     * Kept so that onDestroy can clear the Glide request bound to this view.
     */
    public ImageView portrait;
    public AudioFocusPlayer audioController;
    /**
     * Set to true by playAudioPreview before any playback starts.
     */
    public boolean audioRequested;
    /**
     * Holds the job from the latest playAudioPreview call, and onPause cancels it.
     */
    public Job audioJob;
    /**
     * Cancelled and nulled both by resetSoundButton and by onPause.
     */
    public ObjectAnimator pulseAnimator;
    /**
     * Closed and nulled in onStop and again in onDestroy; nulling it lets the second of these see
     * null and skip close().
     */
    public CallSession previewSession;

    /**
     * Marks audio as requested and switches the button to the sound-on icon (muted is false) with
     * a new description. It creates the player only if none exists. onPause releases and nulls the
     * player, so the next call after a pause builds a fresh one, which resolves paths through
     * CallbackDispatcher3 over the scene. Finally it launches playAudition in the lifecycle scope,
     * passing three callbacks bound to the same icon and button.
     */
    public static final void playAudioPreview(FrameLayout soundButton, ImageView soundIcon, OutfitPreview scene,
            OutfitTryonPreviewActivity activity, String outfitId) {
        activity.audioRequested = true;
        resetSoundButton(activity, soundIcon, soundButton, false, "\u5173\u95ed\u58f0\u97f3");
        AudioFocusPlayer player = activity.audioController;
        if (player == null) {
            player = new AudioFocusPlayer(activity, path -> (String) new CallbackDispatcher3(19, scene).invoke((Object) path));
            activity.audioController = player;
        }
        IndexedViewCallback iconCallback = new IndexedViewCallback(activity, 23, soundIcon);
        AudioPlaybackCallback playbackCallback = new AudioPlaybackCallback(player, activity, soundIcon, soundButton, 3);
        AudioCompletionCallback completionCallback = new AudioCompletionCallback(player, activity, soundIcon,
                soundButton, 3);
        // A copy that never changes, because player is reassigned above and the lambda can capture
        // only an effectively final local.
        AudioFocusPlayer audioPlayer = player;
        // The job lives in the lifecycle scope, so it ends at destroy at the latest; onPause
        // cancels it earlier.
        activity.audioJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> AuditionPlaybackTaskKt.playAudition(activity, audioPlayer, scene,
                        iconCallback, playbackCallback, completionCallback, outfitId, continuation));
    }

    /**
     * Cancels a running pulse and resets the scale to 1, because a cancelled pulse can leave the
     * icon mid-scale. It then shows the off or up icon according to muted and updates the button's
     * accessibility description.
     */
    public static final void resetSoundButton(OutfitTryonPreviewActivity activity, ImageView soundIcon,
            FrameLayout soundButton, boolean muted, String description) {
        Animator animator = activity.pulseAnimator;
        if (animator != null) {
            animator.cancel();
        }
        activity.pulseAnimator = null;
        soundIcon.setScaleX(1.0F);
        soundIcon.setScaleY(1.0F);
        soundIcon.setImageResource(muted ? R.drawable.ic_overlay_volume_off : R.drawable.ic_overlay_volume_up);
        soundButton.setContentDescription(description);
    }

    /** Opens the order confirmation of the gift product (the "送她这套装扮" button). */
    public final void openPurchaseConfirmation(View button, String productId) {
        startActivity(PelsaRenUtils.createOrdersIntent(this, productId));
    }

    /**
     * Multiplies by the screen density and truncates toward zero; for example, at density 2.75,
     * dp(13) = 35.75, which gives 35.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String outfitId = getIntent().getStringExtra("outfit_preview_id");
        // 只接受格式合法的装扮 id，否则直接关闭页面
        if (outfitId != null && TextPatterns.matches("[A-Za-z0-9_-]{1,128}", "compile(...)", outfitId)) {
            // Read before stopSession below, so it reflects whether a session was still active
            // when the page opened, or whether the caller said a call was ended.
            boolean endedCall = getIntent().getBooleanExtra("preview_ended_call", false) || OverlayController.isSessionActive();
            if (OverlayController.isSessionActive()) {
                OverlayController.stopOverlay();
            }
            // Called unconditionally, even when no session was active.
            OverlayController.stopSession();
            // Display cutout modes exist from API 28; the attributes are edited and then passed
            // back through setAttributes so the window applies them.
            if (Build.VERSION.SDK_INT >= 28) {
                Window window = getWindow();
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                WindowAttributesCompat.applyDisplayCutoutMode(attributes);
                window.setAttributes(attributes);
            }
            // Lets content draw behind the system bars; the insets listener attached further down
            // receives the insets for the overlaid controls.
            ActivityExtensions.setDecorFitsSystemWindows(getWindow(), false);
            FrameLayout root = new FrameLayout(this);
            // Opaque black shows behind the portrait wherever it does not cover the screen.
            root.setBackgroundColor(-16777216);
            ImageView portraitView = new ImageView(this);
            portraitView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            portraitView.setContentDescription("\u88c5\u626e\u5f62\u8c61\u9884\u89c8");
            portrait = portraitView;
            // Added first, so it sits lowest in the z-order; every later child draws on top of it.
            root.addView(portraitView, new FrameLayout.LayoutParams(-1, -1));
            TextureView videoTexture = new TextureView(this);
            // The texture is INVISIBLE, so it keeps its full-size layout, while the surface is
            // GONE and sized 0×0; the loader and the retry listener both receive the two views.
            videoTexture.setVisibility(4);
            SurfaceView videoSurface = new SurfaceView(this);
            videoSurface.setVisibility(8);
            root.addView(videoTexture, new FrameLayout.LayoutParams(-1, -1));
            root.addView(videoSurface, new FrameLayout.LayoutParams(0, 0));
            View tintOverlay = new View(this);
            tintOverlay.setBackgroundColor(getColor(R.color.scene_portrait_tint));
            // The tint and then the scrim stack above the portrait and video layers.
            root.addView(tintOverlay, new FrameLayout.LayoutParams(-1, -1));
            View scrim = new View(this);
            scrim.setBackgroundResource(R.drawable.bg_home_immersive_scrim);
            root.addView(scrim, new FrameLayout.LayoutParams(-1, -1));
            LinearLayout bottomPanel = new LinearLayout(this);
            bottomPanel.setOrientation(1);
            bottomPanel.setPadding(dp(24), dp(16), dp(24), dp(24));
            TextView statusText = new TextView(this);
            statusText.setText("");
            statusText.setTextSize(13.0F);
            statusText.setTextColor(-1);
            statusText.setGravity(17);
            statusText.setVisibility(8);
            LinearLayout loadingPanel = new LinearLayout(this);
            loadingPanel.setOrientation(1);
            loadingPanel.setGravity(17);
            // Starts INVISIBLE but still laid out; it is handed, with its progress bar, text and
            // retry button, to the loader and the retry listener.
            loadingPanel.setVisibility(4);
            loadingPanel.setPadding(dp(16), dp(16), dp(16), dp(16));
            Color.rgb(255, 249, 247);
            Color.rgb(48, 41, 46);
            Color.rgb(135, 126, 130);
            Color.rgb(240, 112, 139);
            Color.rgb(252, 235, 238);
            GradientDrawable loadingBackground = new GradientDrawable();
            loadingBackground.setColor(-1288163275);
            // The corner radius is rounded with roundToInt, whereas dp() truncates.
            loadingBackground.setCornerRadius(Numbers.roundToInt(16 * getResources().getDisplayMetrics().density));
            loadingPanel.setBackground(loadingBackground);
            LinearProgressIndicator progressIndicator = new LinearProgressIndicator(this, null);
            progressIndicator.setTrackThickness(dp(6));
            progressIndicator.setTrackCornerRadius(dp(3));
            progressIndicator.setTrackColor(1728053247);
            progressIndicator.setIndicatorColor(-17721);
            TextView loadingText = new TextView(this);
            loadingText.setText("\u9884\u89c8\u52a0\u8f7d\u4e2d");
            loadingText.setTextSize(14.0F);
            loadingText.setTextColor(-1);
            loadingText.setGravity(17);
            // Uses tabular figures, so digits in the loading text take equal widths.
            loadingText.setFontFeatureSettings("tnum");
            Button retryButton = new Button(this);
            retryButton.setText("\u91cd\u8bd5");
            retryButton.setVisibility(8);
            loadingPanel.addView(progressIndicator, new LinearLayout.LayoutParams(-1, dp(6)));
            LinearLayout.LayoutParams loadingTextParams = new LinearLayout.LayoutParams(-1, -2);
            loadingTextParams.topMargin = dp(10);
            loadingPanel.addView(loadingText, loadingTextParams);
            loadingPanel.addView(retryButton);
            // Wrap-content and centred (gravity 17 is CENTER) over the whole screen.
            root.addView(loadingPanel, new FrameLayout.LayoutParams(-2, -2, 17));
            root.addOnLayoutChangeListener(new LayoutChangeHandler(loadingPanel, this, 2));
            TextView endPreviewButton = new TextView(this);
            endPreviewButton.setText("\u7ed3\u675f\u9884\u89c8");
            endPreviewButton.setTextSize(14.0F);
            endPreviewButton.setTextColor(-1);
            endPreviewButton.setGravity(17);
            endPreviewButton.setMinHeight(dp(48));
            endPreviewButton.setBackgroundResource(R.drawable.bg_home_immersive_glass);
            // Uses the same listener class as the back button; the second argument, 0 here and 1
            // there, tells the two apart.
            endPreviewButton.setOnClickListener(new PageClickListener(this, 0));
            LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(-1, -2);
            statusParams.topMargin = dp(8);
            bottomPanel.addView(statusText, statusParams);
            LinearLayout actionRow = new LinearLayout(this);
            actionRow.setOrientation(0);
            actionRow.setBaselineAligned(false);
            actionRow.setMinimumHeight(dp(48));
            // A width of 0 with weight 1 makes the end-preview button take the full width of the
            // row.
            actionRow.addView(endPreviewButton, new LinearLayout.LayoutParams(0, -1, 1.0F));
            LinearLayout.LayoutParams actionRowParams = new LinearLayout.LayoutParams(-1, -2);
            actionRowParams.topMargin = dp(16);
            bottomPanel.addView(actionRow, actionRowParams);
            // Gravity 80 (BOTTOM) pins the control panel to the lower edge.
            root.addView(bottomPanel, new FrameLayout.LayoutParams(-1, -2, 80));
            ImageButton backButton = new ImageButton(this);
            backButton.setImageResource(R.drawable.ic_arrow_back);
            backButton.setBackgroundResource(R.drawable.bg_voice_call_back);
            backButton.setPadding(dp(13), dp(13), dp(13), dp(13));
            backButton.setContentDescription(getString(R.string.nav_back));
            backButton.setOnClickListener(new PageClickListener(this, 1));
            // A 48dp button in the top-start corner (gravity TOP|START).
            root.addView(backButton, new FrameLayout.LayoutParams(dp(48), dp(48), 8388659));
            // Loaded once and shared by the sound listener, the retry listener and the loading
            // coroutine.
            OutfitPreview scene = PelsaRenUtils.loadOutfitScene(this, outfitId);
            // The same holder instance goes to both the retry listener and the loader, so they
            // share one flag.
            BooleanHolder sharedRef = new BooleanHolder();
            ImageView soundIcon = new ImageView(this);
            // Hidden from accessibility; the surrounding soundButton carries the description.
            soundIcon.setImportantForAccessibility(2);
            soundIcon.setImageResource(R.drawable.ic_overlay_volume_up);
            FrameLayout soundButton = new FrameLayout(this);
            soundButton.setBackground(new InsetDrawable(getDrawable(R.drawable.bg_voice_call_back), dp(3)));
            soundButton.setContentDescription("\u5f00\u542f\u58f0\u97f3");
            soundButton.setFocusable(true);
            // The sound button starts GONE.
            soundButton.setVisibility(8);
            soundButton.addView(soundIcon, new FrameLayout.LayoutParams(dp(20), dp(20), 17));
            soundButton.setOnClickListener(new SoundToggleClickListener(soundButton, soundIcon, scene, this, outfitId));
            // A 44dp button in the top-end corner (gravity TOP|END).
            root.addView(soundButton, new FrameLayout.LayoutParams(dp(44), dp(44), 8388661));
            setContentView(root);
            // 沉浸式：隐藏系统栏，滑动时临时显示
            Window window = getWindow();
            ImeController imeController = new ImeController(root);
            SystemBarsController barsController;
            // From API 30 the platform's WindowInsetsController is used; older versions fall back
            // to the legacy controller built on the window.
            if (Build.VERSION.SDK_INT >= 30) {
                SystemBarsControllerApi30 controller = new SystemBarsControllerApi30(window.getInsetsController(),
                        imeController);
                barsController = controller;
                // The window is assigned after construction rather than passed to the constructor.
                controller.window = window;
            } else {
                barsController = new SystemBarsControllerLegacy(window, imeController);
            }
            barsController.showTransientBarsBySwipe();
            barsController.hide(7);
            TryonWindowInsetsListener insetsListener = new TryonWindowInsetsListener(backButton, this, soundButton,
                    bottomPanel);
            // The listener receives the insets for the back button, the sound button and the
            // bottom panel.
            InsetsListenerCompat.setOnApplyWindowInsetsListener(root, insetsListener);
            // Requests an insets dispatch now, so the listener runs for the first layout.
            InsetsRequestCompat.requestApplyInsets(root);
            // Takes the same views and state as the loader below, so a retry can work on exactly
            // what the first load set up.
            RetryClickListener retryListener = new RetryClickListener(this, retryButton, loadingPanel,
                    progressIndicator, statusText, loadingText, endedCall, outfitId, actionRow, videoTexture,
                    videoSurface, soundButton, scene, sharedRef, soundIcon);
            retryButton.setOnClickListener(retryListener);
            // This job is not stored, so onPause does not cancel it; only the end of the lifecycle
            // scope stops it.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new PreviewLoader2(this, retryButton, loadingPanel, progressIndicator, statusText, loadingText,
                            endedCall, outfitId, actionRow, videoTexture, videoSurface, soundButton, scene, sharedRef,
                            soundIcon).load(scope, continuation));
            // Returns here so that the finish() below runs only for an invalid id.
            return;
        }
        // Reached when the id is null or fails the pattern.
        finish();
    }

    @Override
    public final void onDestroy() {
        CallSession session = this.previewSession;
        if (session != null) {
            session.close();
        }
        this.previewSession = null;
        if (this.portrait != null) {
            // Glide rejects requests bound to a destroyed activity, so the application context's
            // RequestManager is used to clear the portrait.
            RequestManager requests = Glide.with(getApplicationContext());
            requests.clear(new NoOpViewTarget(this.portrait));
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Stops any running audition coroutine before the player is released.
        Job job = this.audioJob;
        if (job != null) {
            job.cancel(null);
        }
        Animator animator = this.pulseAnimator;
        if (animator != null) {
            animator.cancel();
        }
        this.pulseAnimator = null;
        AudioFocusPlayer player = this.audioController;
        if (player != null) {
            // Stops playback and removes pending player work on the main handler, so it cannot
            // run after the page has paused.
            player.release();
        }
        // Nulled so that a later playAudioPreview creates a new player instead of using the
        // released one.
        this.audioController = null;
        // super.onPause() runs first; then the page finishes itself unless it is already
        // finishing.
        super.onPause();
        // 离开前台即结束预览
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Closing here as well as in onDestroy ends the session as soon as the page is no longer
        // visible.
        CallSession session = this.previewSession;
        if (session != null) {
            session.close();
        }
        this.previewSession = null;
    }
}
