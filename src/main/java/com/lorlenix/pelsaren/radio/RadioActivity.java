/*
 * Runs the radio playback screen on top of a shared RadioController kept in
 * RadioController.current. onCreate either refuses entry, reuses a live controller, or creates and
 * starts a new one. It then applies the day palette to the views, wires the buttons to the
 * controller and calls updateUi once. updateUi turns the controller's playbackState into the
 * title, category, tuner level, caption, on-air badge, status line and enabled controls. It keeps
 * lastState, lastEpisodeId and freeNoticeShown between calls so that some side effects run only on
 * a change. onDestroy unregisters both listeners and, when the activity is finishing, either keeps
 * a paused session for the next entry or closes it.
 */
package com.lorlenix.pelsaren.radio;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityRadioBinding;
import com.lorlenix.pelsaren.ui.AppFontActivity;

import app.pelsaren.AccessTokenListLoader;
import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.AccountSnapshot;
import app.pelsaren.ActionDispatcher;
import app.pelsaren.AnalyticsProps;
import app.pelsaren.AnalyticsSource;
import app.pelsaren.ArrayHelpers;
import app.pelsaren.BackPressCallback;
import app.pelsaren.FetchedReaction;
import app.pelsaren.IndexedHolder;
import app.pelsaren.InsetsControllerApi30;
import app.pelsaren.InsetsControllerLegacy;
import app.pelsaren.IterableHelpers;
import app.pelsaren.KeyboardController;
import app.pelsaren.KotlinSupport;
import app.pelsaren.ListHelpers;
import app.pelsaren.OverlayController;
import app.pelsaren.ParagraphSplitter;
import app.pelsaren.RadioClickListener;
import app.pelsaren.RadioControlClickListener;
import app.pelsaren.RadioController;
import app.pelsaren.Palette;
import app.pelsaren.RadioPlaybackState;
import app.pelsaren.Segment;
import app.pelsaren.RadioSlot;
import app.pelsaren.RadioState;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.PostCallbackListener;
import app.pelsaren.SessionTracker;
import app.pelsaren.StringHelpers;
import app.pelsaren.UiCompat;
import app.pelsaren.VitalityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RadioActivity extends AppFontActivity {
    /** Companion access marker read by RadioControlClickListener. */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned in onCreate before the controller. It stays null when onCreate returns early, which
     * is why updateVitality checks it.
     */
    public ActivityRadioBinding binding;
    /**
     * Assigned only after the reuse-or-create step in onCreate. updateUi and onDestroy do nothing
     * with it while it is null.
     */
    public RadioController controller;
    /**
     * Built once in onCreate from the day colour resources. updateUi reads accent and secondary
     * from it for the on-air badge.
     */
    public Palette palette;
    /**
     * State seen by the previous updateUi call. It starts null, so a first call that is already in
     * GROUP_DONE or VITALITY still counts as a transition and triggers a vitality refresh.
     */
    public RadioState lastState;
    /**
     * Key of the caption currently shown. The caption is rebuilt and scrolled to the top only when
     * this key changes, so repeated updates keep the reader's scroll position.
     */
    public String lastEpisodeId;
    /**
     * Seeded in onCreate from fetchImmediately. The free-only toast therefore appears only if that
     * flag turns true while this activity is alive, and at most once.
     */
    public boolean freeNoticeShown;

    /**
     * Added to the controller's listeners in onCreate and removed in onDestroy.
     */
    public final ActionDispatcher controllerListener = new ActionDispatcher(5, this);

    /**
     * Added to VitalityManager.listeners with addIfAbsent, so a repeated add does not duplicate
     * it. It is removed in onDestroy.
     */
    public final IndexedHolder callbackListener = new IndexedHolder(0, this);

    /**
     * Builds the whole screen from the controller's current playbackState. Every view is set on
     * each call, apart from the caption, which changes only with its key. A missing controller
     * makes the call a no-op, and since binding is set just before the controller, the unchecked
     * binding below is non-null whenever this runs.
     */
    public final void updateUi() {
        RadioController radioController = this.controller;
        if (radioController == null) {
            return;
        }
        // The isFinishing guard keeps repeated updates from calling finish more than once.
        if (radioController.stopped) {
            if (!isFinishing()) {
                finish();
            }
            return;
        }
        RadioPlaybackState it = radioController.playbackState;
        RadioState state = it.state;
        // A disabled radio shows a toast and leaves the screen. A paused session is parked instead
        // of closed, and every other state is closed with the reason "disabled".
        if (state == RadioState.DISABLED) {
            String message = getString(R.string.radio_disabled);
            PelsaRenCore.showToast(this, message, 0, 12);
            RadioController radioController2 = this.controller;
            if (radioController2 != null) {
                // A paused session is kept alive with resumeOnNextEntry set instead of being
                // stopped; onCreate clears the flag and resumes it on the next entry.
                if (radioController2.playbackState.state == RadioState.PAUSED) {
                    radioController2.resumeOnNextEntry = true;
                } else {
                    radioController2.close("disabled");
                }
            }
            finish();
            return;
        }
        Segment playingItem = it.currentItem;
        Segment current;
        // While CLOSING, the view shows the copy returned by RadioPlaybackState.copyAsLibrary
        // rather than the playing item itself.
        if (state == RadioState.CLOSING) {
            current = playingItem != null ? RadioPlaybackState.copyAsLibrary(playingItem) : null;
        } else {
            current = playingItem;
        }
        // With nothing playing, the pending segment is used only in INTERMISSION, PAUSED or
        // PREPARING, and only if isPendingMatch accepts it. Otherwise current stays null.
        if (current == null) {
            FetchedReaction pending = it.pendingSegment;
            if (pending != null) {
                if (!ArrayHelpers.asList(new RadioState[]{RadioState.INTERMISSION, RadioState.PAUSED, RadioState.PREPARING}).contains(it.state)
                        || !it.isPendingMatch(pending)) {
                    pending = null;
                }
                current = pending != null ? pending.segment : null;
            }
        }
        ActivityRadioBinding binding = this.binding;
        String title = current != null ? current.title : null;
        // A blank title counts as absent. For example, a title of "  " falls back to sourceName,
        // and if that is blank too the radio_title string is used.
        if (title != null && StringHelpers.isBlank(title)) {
            title = null;
        }
        if (title == null) {
            title = radioController.sourceName;
            if (StringHelpers.isBlank(title)) {
                title = getString(R.string.radio_title);
            }
        }
        binding.tvRadioEpisodeTitle.setText(title);
        String category = current != null ? current.topicKind : null;
        Integer eventCategory;
        // Maps topicKind to a column label. An unknown kind or a null one leaves eventCategory
        // null, which hides the category view.
        if (category != null) {
            switch (category) {
                case "whatif":
                    eventCategory = R.string.radio_column_whatif;
                    break;
                case "bedtime":
                    eventCategory = R.string.radio_column_bedtime;
                    break;
                case "discovery":
                    eventCategory = R.string.radio_column_discovery;
                    break;
                case "diary":
                    eventCategory = R.string.radio_column_diary;
                    break;
                case "fresh":
                    eventCategory = R.string.radio_column_fresh;
                    break;
                case "story":
                    eventCategory = R.string.radio_column_story;
                    break;
                case "yours":
                    eventCategory = R.string.radio_column_yours;
                    break;
                case "seasonal":
                    eventCategory = R.string.radio_column_seasonal;
                    break;
                default:
                    eventCategory = null;
                    break;
            }
        } else {
            eventCategory = null;
        }
        View tvRadioCategory = binding.tvRadioCategory;
        // The values 0 and 8 are View.VISIBLE and View.GONE, a convention used for every
        // setVisibility call in this method.
        tvRadioCategory.setVisibility(eventCategory != null ? 0 : 8);
        String categoryText = eventCategory != null ? getString(eventCategory.intValue()) : null;
        // Hidden categories still get their text cleared, so no old label remains.
        binding.tvRadioCategory.setText(categoryText == null ? "" : categoryText);
        RadioSlot radioSlot;
        Segment currentItem;
        // During PREPARING, or when there is no current item or the item has no slot, the tuner
        // follows currentPlan's slot instead.
        if (it.state == RadioState.PREPARING || (currentItem = it.currentItem) == null || (radioSlot = currentItem.slot) == null) {
            radioSlot = it.currentPlan.slot;
        }
        RadioTunerView radioTuner = binding.radioTuner;
        // Clamps the slot index to 0..2; for example, 5 becomes 2 and -1 becomes 0. The tuner is
        // redrawn only when the level actually changes.
        int level = Math.min(Math.max(radioSlot.index, 0), 2);
        if (level != radioTuner.level) {
            radioTuner.level = level;
            radioTuner.invalidate();
        }
        // The closing part of a segment gets its own key so the caption is reset once more
        String segmentKey;
        // For example, id "ep42" gives the key "ep42" while playing and "ep42:rest" while CLOSING,
        // so the same segment produces two distinct keys.
        if (current != null && (segmentKey = current.id) != null) {
            if (state == RadioState.CLOSING) {
                segmentKey = segmentKey.concat(":rest");
            }
        } else {
            segmentKey = null;
        }
        // Everything in this block runs only on a key change. Changing the caption logic here
        // therefore does not affect updates within the same segment.
        if (!Objects.equals(this.lastEpisodeId, segmentKey)) {
            this.lastEpisodeId = segmentKey;
            String caption = current != null ? current.text : null;
            String text = StringHelpers.trim(caption != null ? caption : "").toString();
            // Split the caption into paragraphs and drop the blank ones
            Pattern compile = Pattern.compile("\\r?\\n+");
            StringHelpers.checkLimit(0);
            Matcher matcher = compile.matcher(text);
            List<String> parts;
            // Without any line break, the whole trimmed text is the only part. Empty text yields
            // one blank part, which the filter removes, leaving no paragraphs.
            if (!matcher.find()) {
                parts = ListHelpers.singletonListOf(text.toString());
            } else {
                ArrayList<String> arrayList = new ArrayList<>(10);
                int i = 0;
                // Collects the text before each match and then the tail after the last match. That
                // tail can be empty, for example when the text ends in a separator.
                do {
                    arrayList.add(text.subSequence(i, matcher.start()).toString());
                    i = matcher.end();
                } while (matcher.find());
                arrayList.add(text.subSequence(i, text.length()).toString());
                parts = arrayList;
            }
            ArrayList<String> paragraphs = new ArrayList<>();
            for (String part : parts) {
                if (!StringHelpers.isBlank(part)) {
                    paragraphs.add(part);
                }
            }
            // The remaining paragraphs are joined with a blank line between them, and the scroll
            // view returns to the top so new text starts at its beginning.
            binding.tvRadioCaption.setText(IterableHelpers.joinToString(paragraphs, "\n\n", null, null, ParagraphSplitter.PARAGRAPH_SPLIT, 30));
            binding.radioCaptionScroll.scrollTo(0, 0);
        }
        View tvRadioChargeHint = binding.tvRadioChargeHint;
        // The hint checks playingItem, not the pending fallback, so a pending segment never shows
        // it. It also requires isCharged and one of PLAYING, PAUSED or PREPARING.
        tvRadioChargeHint.setVisibility(playingItem != null && playingItem.isCharged()
                && ArrayHelpers.asList(new RadioState[]{RadioState.PLAYING, RadioState.PAUSED, RadioState.PREPARING}).contains(state) ? 0 : 8);
        // PLAYING and CLOSING show on-air in the accent colour, and every other state shows
        // off-air in the secondary colour.
        boolean isOn = state == RadioState.PLAYING || state == RadioState.CLOSING;
        Palette palette2 = this.palette;
        binding.tvRadioOnAir.setText(isOn ? R.string.radio_on_air : R.string.radio_off_air);
        binding.radioOnAir.setContentDescription(getString(isOn ? R.string.radio_on_air_desc : R.string.radio_off_air_desc));
        int color = isOn ? palette2.accent : palette2.secondary;
        binding.tvRadioOnAir.setTextColor(color);
        binding.viewRadioOnAirDot.setBackgroundTintList(ColorStateList.valueOf(color));
        // INTERMISSION overrides only the text and description set just above, so it keeps the
        // off-air colour.
        if (state == RadioState.INTERMISSION) {
            binding.tvRadioOnAir.setText(R.string.radio_intermission);
            binding.radioOnAir.setContentDescription(getString(R.string.radio_intermission));
        }
        // Chooses the status by RadioState ordinal, so reordering the enum changes which message
        // appears. Ordinal 0 shows "preparing" only while nothing is playing, and ordinal 7 picks
        // the guest or regular vitality text.
        int ordinal = state.ordinal();
        String status;
        if (ordinal != 0) {
            if (ordinal == 6) {
                status = getString(R.string.radio_goodnight);
            } else if (ordinal == 7) {
                status = getString(PelsaRenCore.isGuest(this) ? R.string.radio_vitality_guest : R.string.radio_vitality);
            } else if (ordinal == 8) {
                status = getString(R.string.radio_failed);
            } else {
                status = null;
            }
        } else if (playingItem == null) {
            status = getString(R.string.radio_preparing);
        } else {
            status = null;
        }
        binding.tvRadioStatus.setText(status);
        View tvRadioStatus = binding.tvRadioStatus;
        tvRadioStatus.setVisibility(status != null ? 0 : 8);
        // The two rows never show together. In states outside both lists, such as CLOSING, both
        // are hidden.
        boolean showReactions = state == RadioState.PLAYING || state == RadioState.INTERMISSION || state == RadioState.PAUSED || state == RadioState.PREPARING;
        boolean showDone = state == RadioState.GROUP_DONE || state == RadioState.GOODNIGHT || state == RadioState.VITALITY || state == RadioState.FAILED;
        View rowRadioReactions = binding.rowRadioReactions;
        rowRadioReactions.setVisibility(showReactions ? 0 : 8);
        View rowRadioGroupDone = binding.rowRadioGroupDone;
        rowRadioGroupDone.setVisibility(showDone ? 0 : 8);
        View btnRadioGroupNextTopic = binding.btnRadioGroupNextTopic;
        // The next-topic button in the done row appears only for GROUP_DONE and GOODNIGHT, not for
        // VITALITY or FAILED.
        btnRadioGroupNextTopic.setVisibility((state == RadioState.GROUP_DONE || state == RadioState.GOODNIGHT) ? 0 : 8);
        int continueOrdinal = state.ordinal();
        // Ordinal 7 gives the vitality-more label, ordinal 8 the retry label, and any other
        // ordinal the continue-listening label.
        binding.btnRadioContinueListening.setText(continueOrdinal != 7
                ? continueOrdinal != 8 ? R.string.radio_continue_listening : R.string.radio_retry
                : R.string.radio_vitality_more);
        // Skip also needs a playing item. A disabled control is dimmed to 0.4 alpha so the state
        // is visible as well as enforced.
        boolean allowManualControls = state == RadioState.PLAYING || state == RadioState.INTERMISSION || state == RadioState.PAUSED;
        // The story button's accessibility text copies its label, which onCreate sets.
        binding.btnRadioStory.setContentDescription(binding.tvRadioStory.getText());
        binding.btnRadioSkip.setEnabled(allowManualControls && playingItem != null);
        View btnRadioSkip = binding.btnRadioSkip;
        btnRadioSkip.setAlpha(allowManualControls && playingItem != null ? 1.0f : 0.4f);
        binding.btnRadioPlayPause.setEnabled(allowManualControls);
        binding.btnRadioPlayPause.setAlpha(allowManualControls ? 1.0f : 0.4f);
        boolean paused = state == RadioState.PAUSED;
        binding.ivRadioPlayPause.setImageResource(paused ? R.drawable.ic_radio_play : R.drawable.ic_radio_pause);
        binding.btnRadioPlayPause.setContentDescription(getString(paused ? R.string.radio_resume : R.string.radio_pause));
        // Previous depends only on isActive, not on the manual-control states above.
        binding.btnRadioPrevious.setEnabled(it.isActive());
        binding.btnRadioPrevious.setAlpha(it.isActive() ? 1.0f : 0.4f);
        // Refreshes vitality only when the state enters GROUP_DONE or VITALITY, not on every
        // update made while it stays there.
        if (state != this.lastState && (state == RadioState.GROUP_DONE || state == RadioState.VITALITY)) {
            VitalityManager.refreshAsync(this, null);
        }
        if (it.fetchImmediately && !this.freeNoticeShown) {
            this.freeNoticeShown = true;
            String notice = getString(R.string.radio_free_only_notice);
            PelsaRenCore.showToast(this, notice, 0, 12);
            VitalityManager.refreshAsync(this, null);
        }
        // Must stay last, so that the transition check above compares against the previous call's
        // state.
        this.lastState = state;
    }

    /**
     * Returns when binding is null, which happens after an early exit from onCreate. The same
     * balance text fills both the visible label and its accessibility description.
     */
    public final void updateVitality(String balanceText) {
        ActivityRadioBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        binding.tvRadioVitality.setText(getString(R.string.radio_vitality_balance, balanceText));
        binding.tvRadioVitality.setContentDescription(getString(R.string.radio_vitality_accessibility, balanceText));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new radio session is refused while another session is running or the overlay is
        // visible. An existing controller that is not stopped is still reopened in that case.
        if ((RadioController.current == null || RadioController.current.stopped) && (SessionTracker.isRunning() || OverlayController.overlayVisible)) {
            String message = getString(R.string.radio_entry_in_call);
            PelsaRenCore.showToast(this, message, 0, 12);
            finish();
            return;
        }
        ActivityRadioBinding inflate = ActivityRadioBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        // A stopped controller counts as absent and is replaced by a new one below.
        RadioController controller2 = RadioController.current;
        if (controller2 != null && controller2.stopped) {
            controller2 = null;
        }
        if (controller2 != null) {
            // The flag is cleared even when the state is no longer PAUSED, so a stale flag never
            // resumes a later session.
            if (controller2.resumeOnNextEntry) {
                controller2.resumeOnNextEntry = false;
                if (controller2.playbackState.state == RadioState.PAUSED) {
                    controller2.resume();
                }
            }
        } else {
            // Stored as current right away so that later entries reuse it. The noisy-audio
            // receiver is registered on the application context and is not exported.
            controller2 = new RadioController(this);
            RadioController.current = controller2;
            IntentFilter intentFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
            BroadcastReceiver broadcastReceiver = controller2.noisyReceiver;
            ContextCompat.registerReceiver(controller2.appContext, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            PostCallbackListener sessionListener = controller2.focusListener;
            SessionTracker.listeners.add(sessionListener);
            controller2.acquirePlayback();
            // The start event records "night" or "day" from isNightTime, along with the
            // controller's clientId.
            String timeOfDay = controller2.isNightTime ? "night" : "day";
            PelsaRenCore.sendAnalyticsEvent(PelsaRenCore.analyticsAnchor, controller2.appContext, AnalyticsSource.PRODUCT, "radio_episode_start",
                    new AnalyticsProps(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, controller2.clientId, null, null, null, null, timeOfDay,
                            null, null, null, null, null, null), null, 16);
            // Schedules the controller's timeout runnable 1000 ms later on its main handler.
            controller2.mainHandler.postDelayed(controller2.timeoutRunnable, 1000L);
            RadioPlaybackState playbackState2 = controller2.playbackState;
            // A new session opens in INTERMISSION with resumeRequested set. For example, a clock
            // value of 1,000,000 gives an intermissionEndsAt of 1,030,000.
            playbackState2.state = RadioState.INTERMISSION;
            playbackState2.resumeRequested = true;
            playbackState2.intermissionEndsAt = ((Number) playbackState2.clock.invoke()).longValue() + 30000L;
            controller2.processActions(playbackState2.playbackItems());
            RadioController loaderHost = controller2;
            // Runs on the main dispatcher in GlobalScope, so the loader is not cancelled when this
            // activity is destroyed.
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new AccessTokenListLoader(loaderHost).run(continuation));
        }
        this.controller = controller2;
        this.freeNoticeShown = controller2.playbackState.fetchImmediately;
        // Only the day colour set is loaded, whatever isNightTime says.
        int background = ContextCompat.getColor(this, R.color.radio_day_background);
        int surface = ContextCompat.getColor(this, R.color.radio_day_surface);
        int text = ContextCompat.getColor(this, R.color.radio_day_text);
        int textSecondary = ContextCompat.getColor(this, R.color.radio_day_text_secondary);
        int accent = ContextCompat.getColor(this, R.color.radio_day_accent);
        int onAccent = ContextCompat.getColor(this, R.color.radio_day_on_accent);
        int scale = ContextCompat.getColor(this, R.color.radio_day_scale);
        Palette p = new Palette(background, surface, text, textSecondary, accent, onAccent, scale);
        this.palette = p;
        // The system bars match the background, and the light-icon settings further down keep
        // their icons readable on it.
        getWindow().setStatusBarColor(background);
        getWindow().setNavigationBarColor(background);
        ActivityRadioBinding binding2 = this.binding;
        binding2.radioRoot.setBackgroundColor(background);
        binding2.btnRadioBack.setImageTintList(ColorStateList.valueOf(text));
        for (TextView it : (List<TextView>) ListHelpers.listOf(new TextView[]{binding2.tvRadioTitle, binding2.tvRadioEpisodeTitle, binding2.tvRadioCaption})) {
            it.setTextColor(text);
        }
        for (TextView it2 : (List<TextView>) ListHelpers.listOf(new TextView[]{binding2.tvRadioCategory, binding2.tvRadioChargeHint, binding2.tvRadioStatus, binding2.tvRadioPrevious, binding2.tvRadioSkip, binding2.tvRadioAiBadge})) {
            it2.setTextColor(p.secondary);
        }
        binding2.radioOnAir.setBackgroundTintList(ColorStateList.valueOf(p.surface));
        binding2.tvRadioVitality.setTextColor(text);
        binding2.ivRadioVitality.setImageTintList(null);
        RadioTunerView radioTuner = binding2.radioTuner;
        radioTuner.inactiveColor = p.scale;
        radioTuner.activeColor = p.accent;
        radioTuner.invalidate();
        binding2.radioDeck.setBackgroundColor(background);
        binding2.ivRadioCover.setStrokeColor(ColorStateList.valueOf(p.surface));
        for (ImageView it3 : (List<ImageView>) ListHelpers.listOf(new ImageView[]{binding2.ivRadioPrevious, binding2.ivRadioSkip})) {
            it3.setImageTintList(ColorStateList.valueOf(p.secondary));
        }
        binding2.btnRadioPlayPause.setBackgroundTintList(ColorStateList.valueOf(p.accent));
        binding2.ivRadioPlayPause.setImageTintList(ColorStateList.valueOf(p.onAccent));
        // Both outlined buttons get a 24 dp corner and a stroke of one density unit, never below 1
        // px. For example, density 0.75 truncates to 0 and is raised to 1.
        for (LinearLayout it4 : (List<LinearLayout>) ListHelpers.listOf(new LinearLayout[]{binding2.btnRadioNextTopic, binding2.btnRadioStory})) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(24 * getResources().getDisplayMetrics().density);
            gradientDrawable.setColor(background);
            int strokeWidth = (int) getResources().getDisplayMetrics().density;
            if (strokeWidth < 1) {
                strokeWidth = 1;
            }
            gradientDrawable.setStroke(strokeWidth, p.scale);
            it4.setBackground(gradientDrawable);
        }
        for (TextView it5 : (List<TextView>) ListHelpers.listOf(new TextView[]{binding2.tvRadioNextTopic, binding2.tvRadioStory})) {
            it5.setTextColor(text);
        }
        for (ImageView it6 : (List<ImageView>) ListHelpers.listOf(new ImageView[]{binding2.ivRadioNextTopic, binding2.ivRadioStory})) {
            it6.setImageTintList(ColorStateList.valueOf(text));
        }
        MaterialButton materialButton = binding2.btnRadioGroupNextTopic;
        materialButton.setBackgroundTintList(ColorStateList.valueOf(background));
        materialButton.setTextColor(text);
        int buttonStrokeWidth = (int) getResources().getDisplayMetrics().density;
        // The same minimum applies: a density below 1 still gives a 1 px outline.
        binding2.btnRadioGroupNextTopic.setStrokeWidth(buttonStrokeWidth < 1 ? 1 : buttonStrokeWidth);
        binding2.btnRadioGroupNextTopic.setStrokeColor(ColorStateList.valueOf(p.scale));
        MaterialButton materialButton2 = binding2.btnRadioContinueListening;
        materialButton2.setBackgroundTintList(ColorStateList.valueOf(p.accent));
        materialButton2.setTextColor(p.onAccent);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        KeyboardController keyboardController = new KeyboardController(decorView);
        UiCompat ic;
        // API 30 and above use the window's insets controller, and older versions use the legacy
        // wrapper. Both receive the same keyboard controller.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30 api30Controller = new InsetsControllerApi30(window.getInsetsController(), keyboardController);
            ic = api30Controller;
            api30Controller.window = window;
        } else {
            ic = new InsetsControllerLegacy(window, keyboardController);
        }
        ic.setLightStatusBars(true);
        ic.setLightNavigationBars(true);
        // The cover is square, sized to the smallest of 70% of the width, 30% of the height and
        // 260 dp. For example, 1080x2400 at density 3 gives min(756, 720, 780) = 720 px.
        int targetSize = Math.min((int) (getResources().getDisplayMetrics().widthPixels * 0.7f),
                Math.min((int) (getResources().getDisplayMetrics().heightPixels * 0.3f),
                        (int) (260 * getResources().getDisplayMetrics().density)));
        View coverView = binding2.ivRadioCover;
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        layoutParams.width = targetSize;
        layoutParams.height = targetSize;
        coverView.setLayoutParams(layoutParams);
        binding2.ivRadioCover.setImageResource(R.drawable.radio_storytelling_hero);
        binding2.tvRadioStory.setText(R.string.radio_reaction_story_day);
        // Back and continue-listening go through this activity. The other buttons each get a
        // RadioControlClickListener bound to controller2 with their own index, 0 to 5.
        binding2.btnRadioBack.setOnClickListener(new RadioClickListener(this, 0));
        // Registered with this activity as lifecycle owner, so the callback is dropped together
        // with the activity.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 3));
        binding2.btnRadioNextTopic.setOnClickListener(new RadioControlClickListener(controller2, 0));
        binding2.btnRadioGroupNextTopic.setOnClickListener(new RadioControlClickListener(controller2, 1));
        binding2.btnRadioStory.setOnClickListener(new RadioControlClickListener(controller2, 2));
        binding2.btnRadioPlayPause.setOnClickListener(new RadioControlClickListener(controller2, 3));
        binding2.btnRadioSkip.setOnClickListener(new RadioControlClickListener(controller2, 4));
        binding2.btnRadioPrevious.setOnClickListener(new RadioControlClickListener(controller2, 5));
        binding2.btnRadioContinueListening.setOnClickListener(new RadioClickListener(this, 1));
        // Both registrations are undone in onDestroy, including when the activity is recreated.
        controller2.listeners.add(this.controllerListener);
        VitalityManager.listeners.addIfAbsent(this.callbackListener);
        // Shows a cached balance at once when one exists, then asks for a fresh one
        // asynchronously.
        AccountSnapshot snapshot = ActivityUtilsKt.getCachedSnapshot(this);
        if (snapshot != null) {
            updateVitality(snapshot.balanceText());
        }
        VitalityManager.refreshAsync(this, null);
        // The first render runs only after the controller, palette and listeners are all in place.
        updateUi();
    }

    @Override
    public final void onDestroy() {
        // Listeners are removed on every destroy, including recreation, so an old instance never
        // receives controller or vitality events.
        RadioController radioController = this.controller;
        if (radioController != null) {
            radioController.listeners.remove(this.controllerListener);
        }
        VitalityManager.listeners.remove(this.callbackListener);
        // Only a real exit ends the session; a recreated activity reuses the same controller. A
        // paused session is kept with resumeOnNextEntry so the next onCreate resumes it.
        if (isFinishing()) {
            RadioController radioController2 = this.controller;
            if (radioController2 != null) {
                if (radioController2.playbackState.state == RadioState.PAUSED) {
                    radioController2.resumeOnNextEntry = true;
                } else {
                    // The "back" reason distinguishes a user exit from the "disabled" close in
                    // updateUi.
                    radioController2.close("back");
                }
            }
        }
        super.onDestroy();
    }
}
