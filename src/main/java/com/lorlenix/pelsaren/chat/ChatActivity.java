/*
 * Runs a chat screen that loads messages from a per-character MessageStore into a RecyclerView
 * adapter and sends unsent messages in batches of up to 8 on a shared single-thread executor.
 * Sending is debounced through scheduleFlush and retryFlush, and every batch goes out no later
 * than 15 seconds after the first attempt. A typing indicator gets timed follow-ups, and a
 * voice-reply card is resized with an animation. Picked images are compressed into JPEG files
 * under app storage. onCreate must run first because it sets binding, store and adapter. onResume
 * compares a user session key and calls resetSession when it changes, which replaces the store and
 * bumps sendGeneration; that value and the store are captured before each background task is
 * queued.
 */
package com.lorlenix.pelsaren.chat;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityChatBinding;
import com.lorlenix.pelsaren.ui.AppFontActivity;

import eightbitlab.com.blurview.BlurView;

import app.pelsaren.ActionDispatcher2;
import app.pelsaren.AnimationUpdateListener;
import app.pelsaren.BoundaryCooldownStore;
import app.pelsaren.CallbackDispatcher3;
import app.pelsaren.CharacterProfile;
import app.pelsaren.CharacterRegistry;
import app.pelsaren.Callback;
import app.pelsaren.ChatActionHandler;
import app.pelsaren.ChatActivityListener;
import app.pelsaren.ChatBatchSendTask;
import app.pelsaren.ChatClickListener;
import app.pelsaren.ChatFieldProvider;
import app.pelsaren.ChatHideAnimatorListener;
import app.pelsaren.ChatLayoutChangeListener;
import app.pelsaren.ChatMessage;
import app.pelsaren.ChatMessageAdapter;
import app.pelsaren.MessageStore;
import app.pelsaren.ChatMessageList;
import app.pelsaren.ChatRepository;
import app.pelsaren.ChatSupport;
import app.pelsaren.ChatTask;
import app.pelsaren.CollectionUtils;
import app.pelsaren.CollectionUtils3;
import app.pelsaren.CompressionConfig;
import app.pelsaren.DeferredCall;
import app.pelsaren.DeferredTask;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.ConfigType;
import app.pelsaren.IdGenerator;
import app.pelsaren.ImageDownscaleListener;
import app.pelsaren.InsetsListeners;
import app.pelsaren.InsetsUtil;
import app.pelsaren.IterableUtils;
import app.pelsaren.LazyValue;
import app.pelsaren.LoginSheets;
import app.pelsaren.MainThreadTasks;
import app.pelsaren.OutfitStateCache;
import app.pelsaren.SearchTextWatcher;
import app.pelsaren.SingleArgCallback;
import app.pelsaren.StringUtils;
import app.pelsaren.TwoArgFunction;
import app.pelsaren.UtteranceSession;
import app.pelsaren.VoiceToggleListener;
import app.pelsaren.WindowDecor;
import app.pelsaren.WindowStyleHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ChatActivity extends AppFontActivity {
    /**
     * Static, so every ChatActivity instance shares this one thread, and queued tasks run one at a
     * time in submission order, even across a recreated activity.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** executor under its callers' name. */
    public static final ExecutorService backgroundExecutor = executor;
    /**
     * Set in onCreate. hideVoiceBadge and dispatchTouchEvent check it for null because they can
     * run before onCreate or around onDestroy.
     */
    public ActivityChatBinding binding;
    /**
     * Opened in onCreate for the session character, then closed and replaced in resetSession.
     * Callers that queue background work copy it into a local first, so the task keeps the store
     * that was current at that moment.
     */
    public MessageStore store;
    /**
     * Filled lazily by getSessionCharacterId. resetSession overwrites it directly with a freshly
     * resolved value.
     */
    public String sessionCharacterId;
    public ChatRepository api;
    public ChatMessageAdapter adapter;
    public UtteranceSession voiceController;
    /**
     * True only between onStart and onStop.
     */
    public boolean started;
    public ValueAnimator voiceCardAnimator;
    public ObjectAnimator voiceBadgeAnimator;
    /**
     * Set in onStop and consumed by the next onStart, so the vitality tip is refreshed once after
     * each return to the foreground.
     */
    public boolean refreshOnStart;
    /**
     * True only while applyVoicePreferences calls setChecked on the two voice switches.
     */
    public boolean suppressToggleEvents;
    /**
     * Start of the current 15-second flush window, or 0 when no window is open. scheduleFlush sets
     * it only when it is 0. flushPendingMessages and resetSession put it back to 0.
     */
    public long lastFlushAttemptMs;
    /**
     * Incremented only in resetSession. Its value at queue time is passed to ChatBatchSendTask and
     * DeferredTask, so work queued for an older session carries an older number.
     */
    public volatile int sendGeneration;
    /**
     * Bumped each time the indicator is hidden and each time its timers are restarted. Both
     * delayed calls posted by setTypingVisible receive the value current at posting.
     */
    public int typingGeneration;
    public final ActivityResultLauncher imageLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), (androidx.activity.result.ActivityResultCallback) new ChatActivityListener(this, 2));
    /**
     * compressImage reads this once into a local, so one compression uses a single config even if
     * the field is replaced meanwhile.
     */
    public volatile CompressionConfig compressionConfig = new CompressionConfig();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Empty until onCreate stores buildSessionKey(). onResume compares against it to spot a change
     * of user.
     */
    public String lastSessionKey = "";
    /**
     * Built on first access, which happens in the first dispatchTouchEvent after binding exists.
     */
    public final LazyValue voiceGestureDetector = new LazyValue(new ChatFieldProvider(this, 0));
    /**
     * One fixed Runnable instance, so removeCallbacks(retryFlush) cancels any pending post of it
     * before a new one is made.
     */
    public final ChatTask retryFlush = new ChatTask(this, 2);
    public final ActivityResultLauncher cameraLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), (androidx.activity.result.ActivityResultCallback) new ChatActivityListener(this, 3));
    public final ActivityResultLauncher mediaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (androidx.activity.result.ActivityResultCallback) new ChatActivityListener(this, 4));

    /**
     * Returns true only when the view is shown, has a visible rectangle in screen coordinates, and
     * contains the event's raw screen point. Raw coordinates are truncated to int. Rect.contains
     * includes the left and top edges but excludes the right and bottom ones.
     */
    public static final boolean isTouchInside(View v, MotionEvent e) {
        Rect r = new Rect();
        return v.isShown() && v.getGlobalVisibleRect(r) && r.contains((int)e.getRawX(), (int)e.getRawY());
    }

    public final void scrollToLatest() {
        // With an empty adapter this is -1, and the guard skips scrolling.
        int last = adapter.getItemCount() - 1;
        if (last >= 0) {
            binding.chatList.scrollToPosition(last);
        }
    }

    /**
     * A character missing from the registry counts as playable. A known one must be both enabled
     * and voiceAvailable.
     */
    public final boolean canPlayVoice() {
        CharacterProfile character = CharacterRegistry.getCharacter(getSessionCharacterId());
        return !(character != null && (!character.enabled || !character.voiceAvailable));
    }

    /**
     * Does nothing unless the user is logged in and not a guest. The pending batch is the first 8
     * messages whose state is not 'sent'.
     */
    public final void flushPendingMessages() {
        if (PelsaRenCore.isLoggedIn(this) && !PelsaRenCore.isGuest(this)) {
            Editable text = binding.chatInput.getText();
            // While the user is still typing, wait up to 15s before sending the pending batch
            if (text != null && !StringUtils.isBlank(text) && System.currentTimeMillis() - lastFlushAttemptMs < 15000L) {
                // scheduleFlush caps this delay by what is left of the 15-second window. For
                // example, a retry requested 14 s into the window fires after 1 s, and from then
                // on the elapsed-time test fails and the batch is sent even with text in the
                // input. With lastFlushAttemptMs still 0 the elapsed time is huge, so the first
                // call never waits.
                scheduleFlush(2500L);
                return;
            }
            List<ChatMessage> pending = CollectionUtils3.take(store.queryMessages("state != 'sent'"), 8);
            if (pending.isEmpty()) {
                return;
            }
            // Closes the window, so the next scheduleFlush opens a fresh 15-second one.
            lastFlushAttemptMs = 0L;
            // Messages that already carry a replyBatchId are sent again under that id. Only a
            // batch where none has one gets a new random id.
            String requestId = null;
            for (ChatMessage message : pending) {
                if (message.replyBatchId != null) {
                    requestId = message.replyBatchId;
                    break;
                }
            }
            if (requestId == null) {
                requestId = IdGenerator.randomUuid("toString(...)");
            }
            ArrayList<Long> ids = new ArrayList<>(IterableUtils.sizeOrDefault(pending));
            for (ChatMessage message : pending) {
                ids.add(message.id);
            }
            // The batch is marked 'sending' before the task is queued. 'sending' still matches the
            // state != 'sent' filter used here and in onCreate, onDestroy and resetSession.
            store.updateStateForIds(ids, "sending", requestId);
            setTypingVisible(true, true);
            // A voice reply is requested only when the voice_reply preference is on and
            // canPlayVoice() allows it for this character.
            boolean voiceReply = getApplicationContext().getSharedPreferences("pelsaren_chat_ui".concat("_production"), 0)
                    .getBoolean("voice_reply", false) && canPlayVoice();
            // Generation, store and character id are read here on the main thread and passed by
            // value. The task therefore refers to this session even if resetSession swaps them
            // before it runs.
            int gen = sendGeneration;
            MessageStore currentStore = store;
            String characterId = getSessionCharacterId();
            executor.execute(new ChatBatchSendTask(this, requestId, pending, voiceReply, characterId, gen, currentStore));
        }
    }

    /**
     * Hiding only bumps typingGeneration and sets the status view to GONE. Showing with restart
     * also records a new tracking event in PelsaRenCore's static typing fields and reports it
     * through trackTyping.
     */
    public final void setTypingVisible(boolean visible, boolean restart) {
        if (!visible) {
            typingGeneration++;
            binding.chatStatus.setVisibility(View.GONE);
            return;
        }
        if (restart) {
            PelsaRenCore.typingEventId = UUID.randomUUID().toString();
            PelsaRenCore.typingShownAtMs = System.currentTimeMillis();
            PelsaRenCore.typingPhase = "typing";
            PelsaRenCore.typingAction = "show";
            PelsaRenCore.trackTyping(this, PelsaRenCore.typingEventId, "typing", "show", null, "send");
        }
        boolean wasHidden = binding.chatStatus.getVisibility() != View.VISIBLE;
        binding.chatStatus.setVisibility(View.VISIBLE);
        // Timers start only when the indicator becomes visible or a restart is asked for. Showing
        // an already visible indicator without restart keeps the existing 25 s and 90 s callbacks.
        if (wasHidden || restart) {
            // Both delayed calls receive the same new generation. Any later hide or restart bumps
            // the counter past it.
            int gen = typingGeneration + 1;
            typingGeneration = gen;
            mainHandler.postDelayed(new DeferredCall(gen, 4, this, "25s"), 25000L);
            mainHandler.postDelayed(new DeferredCall(gen, 4, this, "90s"), 90000L);
        }
    }

    /**
     * The animator is cancelled and cleared even when binding is null. The badge is reset to GONE
     * at scale 1 so a later show starts from its resting size.
     */
    public final void hideVoiceBadge() {
        if (voiceBadgeAnimator != null) {
            voiceBadgeAnimator.cancel();
        }
        voiceBadgeAnimator = null;
        if (binding == null) {
            return;
        }
        View badge = binding.chatVoiceBadge;
        badge.setVisibility(View.GONE);
        badge.setScaleX(1f);
        badge.setScaleY(1f);
    }

    public final void updateListPadding() {
        int height = binding.chatTopChrome.getHeight();
        // A height of 0 means the top chrome has not been measured yet. A later layout change
        // triggers this method again.
        if (height <= 0) {
            return;
        }
        int paddingBottom = binding.chatList.getPaddingBottom();
        // Skips setPadding when the top padding already equals the chrome height, which avoids a
        // redundant relayout. Left, right and bottom padding are kept.
        if (binding.chatList.getPaddingTop() == height) {
            return;
        }
        View chatList = binding.chatList;
        chatList.setPadding(chatList.getPaddingLeft(), height, binding.chatList.getPaddingRight(), paddingBottom);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        // Every event goes to the gesture detector before normal dispatch, and its result is
        // ignored, so children still receive all touches.
        if (binding != null) {
            ((GestureDetector) voiceGestureDetector.getValue()).onTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }

    public final void updateTitle() {
        CharacterProfile character = CharacterRegistry.getCharacter(getSessionCharacterId());
        String name;
        // The id "xiaonuan" and an unknown character both fall back to the chat_title string.
        // Other characters show their own name.
        if (character != null && !Objects.equals(character.id, "xiaonuan")) {
            name = character.name;
        } else {
            name = getString(R.string.chat_title);
        }
        binding.toolbarTitle.setText(name);
        SpannableString hint = new SpannableString(getString(R.string.chat_input_hint, name));
        // The hint is drawn at 0.8666667 of the input's text size, for example 13 when the text
        // size is 15.
        hint.setSpan(new RelativeSizeSpan(0.8666667f), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.chatInput.setHint(hint);
    }

    /**
     * Reads both voice preferences: voice_reply defaults to off and voice_autoplay to on. It then
     * shows or hides the autoplay row and its divider to match voice_reply.
     */
    public final void applyVoicePreferences() {
        suppressToggleEvents = true;
        boolean voiceReplyOn = getApplicationContext().getSharedPreferences("pelsaren_chat_ui".concat("_production"), 0)
                .getBoolean("voice_reply", false);
        boolean autoplayOn = getApplicationContext().getSharedPreferences("pelsaren_chat_ui".concat("_production"), 0)
                .getBoolean("voice_autoplay", true);
        binding.chatVoiceReplySwitch.setChecked(voiceReplyOn);
        binding.chatVoiceAutoplaySwitch.setChecked(autoplayOn);
        suppressToggleEvents = false;
        LinearLayout card = binding.chatVoiceCard;
        View divider = binding.chatVoiceAutoplayDivider;
        LinearLayout row = binding.chatVoiceAutoplayRow;
        int targetVisibility = voiceReplyOn ? View.VISIBLE : View.GONE;
        // Returns early when the row already has the target visibility and no resize animation is
        // in progress.
        if (row.getVisibility() == targetVisibility && voiceCardAnimator == null) return;
        // If the card is hidden or not yet laid out (width 0) there is nothing to animate. The
        // rows are switched directly and the height is set back to WRAP_CONTENT (-2).
        if (card.getVisibility() != View.VISIBLE || card.getWidth() == 0) {
            if (voiceCardAnimator != null) {
                voiceCardAnimator.cancel();
            }
            divider.setVisibility(targetVisibility);
            row.setVisibility(targetVisibility);
            card.getLayoutParams().height = -2;
            return;
        }
        if (voiceCardAnimator != null) {
            voiceCardAnimator.cancel();
        }
        int startHeight = card.getHeight();
        divider.setVisibility(targetVisibility);
        row.setVisibility(targetVisibility);
        // Measures at the card's exact width with unbounded height, so targetHeight is the natural
        // height with the new row visibility.
        card.measure(View.MeasureSpec.makeMeasureSpec(card.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int targetHeight = card.getMeasuredHeight();
        // Keep the rows visible while collapsing so the animation shows them shrinking away
        if (!voiceReplyOn) {
            divider.setVisibility(View.VISIBLE);
            row.setVisibility(View.VISIBLE);
        }
        // When the height does not change, the visibilities are set to their final values and the
        // height goes back to WRAP_CONTENT without an animation.
        if (startHeight == targetHeight) {
            divider.setVisibility(targetVisibility);
            row.setVisibility(targetVisibility);
            card.getLayoutParams().height = -2;
            return;
        }
        // Pins the current height before starting. For example, a collapse from 120 to 72 px over
        // 180 ms with deceleration; the update listener receives the card, and the end listener
        // receives the divider, row, target visibility and card.
        card.getLayoutParams().height = startHeight;
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, targetHeight);
        animator.setDuration(180L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new AnimationUpdateListener(2, card));
        animator.addListener(new ChatHideAnimatorListener(this, animator, divider, targetVisibility, row, card));
        animator.start();
        voiceCardAnimator = animator;
    }

    /**
     * Returns true and shows a toast while a cooldown is active for the stored user and the
     * session character. A missing user_id is treated as an empty string when building the key.
     */
    public final boolean isInCooldown() {
        String storedUserId = getApplicationContext().getSharedPreferences("pelsaren_auth_production", 0)
                .getString("user_id", null);
        String userId = storedUserId == null ? "" : StringUtils.trim(storedUserId).toString();
        String characterId = getSessionCharacterId();
        SharedPreferences prefs = getApplicationContext()
                .getSharedPreferences("pelsaren_chat_ui".concat("_production"), 0);
        SingleArgCallback readCooldown = new CallbackDispatcher3(4, prefs);
        TwoArgFunction writeCooldown = new ActionDispatcher2(1, prefs);
        String key = BoundaryCooldownStore.key(userId, characterId);
        // readCooldown returns a Number for a preference key. A value of 0 or less means no
        // cooldown is stored under this key.
        long until = ((Number) readCooldown.invoke(key)).longValue();
        if (until <= 0L) {
            String trimmedId = StringUtils.trim(characterId).toString();
            // Migrate the legacy global cooldown onto the default character's key
            if (Objects.equals(StringUtils.isBlank(trimmedId) ? "xiaonuan" : trimmedId, "xiaonuan")) {
                long legacyUntil = ((Number) readCooldown.invoke("boundary_cooldown_until_ms")).longValue();
                if (legacyUntil > 0L) {
                    writeCooldown.invoke(key, legacyUntil);
                    writeCooldown.invoke("boundary_cooldown_until_ms", null);
                    until = legacyUntil;
                }
            }
        }
        if (until > 0L) {
            // An expired end time is removed from preferences, and the method falls through to
            // return false.
            long remaining = until - System.currentTimeMillis();
            if (remaining <= 0L) {
                writeCooldown.invoke(key, null);
            } else {
                // Rounds the remaining milliseconds up to whole seconds, for example 1500 ms gives
                // 2 s and 1 ms gives 1 s.
                int secondsLeft = (int) ((remaining + 999L) / 1000L);
                if (secondsLeft < 1 || secondsLeft > 0) {
                    PelsaRenCore.showToast(this, R.string.chat_boundary_cooldown, 0, 8);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before any listener, store or adapter setup below, since they
        // all use its views.
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        var ab = getSupportActionBar();
        if (ab != null) { ab.setDisplayShowTitleEnabled(false); ab.setDisplayHomeAsUpEnabled(true); }
        ChatSupport.attach(this, this);
        updateTitle();

        // Draws content behind the system bars with transparent bar colours. The root insets
        // listener then provides the spacing.
        WindowDecor.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        // Turns off the system's contrast scrim behind the bars, using the window APIs that exist
        // from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            WindowStyleHelper.disableStatusBarContrast(getWindow());
            WindowStyleHelper.disableNavigationBarContrast(getWindow());
        }
        Window window = getWindow();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);
        controller.show(7);

        InsetsListeners.setOnApplyWindowInsetsListener(binding.getRoot(), new ChatActivityListener(this, 5));
        InsetsUtil.requestApplyInsets(binding.getRoot());

        // Both blur views blur the content of blurTarget at radius 24 and redraw automatically as
        // it changes.
        for (var blur : new BlurView[]{binding.chatAppBarBlur, binding.chatComposerBlur}) {
            blur.setupWith(binding.blurTarget)
                .setFrameClearDrawable(getWindow().getDecorView().getBackground())
                .setBlurRadius(24f)
                .setBlurAutoUpdate(true);
        }
        // The store is opened for the session character before voiceController, the adapter or
        // reloadMessages use it.
        store = new MessageStore(this, getSessionCharacterId());
        store.recoverInterrupted(null);
        voiceController = new UtteranceSession(this, new ChatFieldProvider(this, 3), new ChatFieldProvider(this, 4),
                new ChatActionHandler(this, 2), new ChatFieldProvider(this, 5));
        // Recorded here so onResume can tell whether the logged-in user changed while the screen
        // was away.
        lastSessionKey = buildSessionKey();
        api = new ChatRepository(getApplicationContext());

        executor.execute(new ChatTask(this, 1));

        adapter = new ChatMessageAdapter(
            PelsaRenCore.avatarUrl(this),
            new ChatFieldProvider(this, 6),
            new ChatActionHandler(this, 3),
            new ChatActionHandler(this, 4),
            new ChatActionHandler(this, 0),
            new ChatFieldProvider(this, 1),
            new ChatFieldProvider(this, 2));
        binding.toolbar.setNavigationOnClickListener(new ChatClickListener(this, 0));
        binding.chatList.setLayoutManager(new LinearLayoutManager(this));
        binding.chatList.setAdapter(adapter);
        OutfitStateCache.INSTANCE.launchWithContext(this, this, visuals -> { new ChatActionHandler(this, 1).invoke(visuals); return kotlin.Unit.INSTANCE; });

        binding.chatList.addOnLayoutChangeListener(new ChatLayoutChangeListener(this, 0));

        getSupportFragmentManager().setFragmentResultListener("login_bottom_sheet_success", this, new ChatActivityListener(this, 0));

        binding.chatVitalityTipClose.setOnClickListener(new ChatClickListener(this, 9));
        binding.chatVitalityTip.setOnClickListener(new ChatClickListener(this, 10));
        binding.chatTopChrome.addOnLayoutChangeListener(new ChatLayoutChangeListener(this, 1));
        refreshVitalityTip();
        binding.chatTopChrome.post(new ChatTask(this, 4));

        // Without voice playback the voice button, card, scrim and badge are hidden, and none of
        // the voice listeners are attached.
        if (!canPlayVoice()) {
            binding.chatVoiceMode.setVisibility(View.GONE);
            binding.chatVoiceCard.setVisibility(View.GONE);
            binding.chatVoiceScrim.setVisibility(View.GONE);
            hideVoiceBadge();
        } else {
            binding.chatVoiceBadge.setOnClickListener(new ChatClickListener(this, 4));
            binding.chatVoiceMode.setOnClickListener(new ChatClickListener(this, 5));
            // The badge stays visible until the voice_menu_seen preference is set. Its animation
            // is posted to the badge so it starts after layout, and never while one is already
            // running.
            if (getApplicationContext().getSharedPreferences("pelsaren_chat_ui".concat("_production"), 0)
                    .getBoolean("voice_menu_seen", false)) {
                hideVoiceBadge();
            } else {
                View badge = binding.chatVoiceBadge;
                badge.setVisibility(View.VISIBLE);
                if (voiceBadgeAnimator == null || !voiceBadgeAnimator.isRunning()) {
                    badge.post(new Callback(this, 17, badge));
                }
            }
            binding.chatVoiceScrim.setOnClickListener(new ChatClickListener(this, 6));
            binding.chatVoiceReplyRow.setOnClickListener(new ChatClickListener(this, 7));
            binding.chatVoiceReplySwitch.setOnCheckedChangeListener(new VoiceToggleListener(this, 0));
            binding.chatVoiceAutoplayRow.setOnClickListener(new ChatClickListener(this, 8));
            binding.chatVoiceAutoplaySwitch.setOnCheckedChangeListener(new VoiceToggleListener(this, 1));
            applyVoicePreferences();
        }

        binding.chatSend.setOnClickListener(new ChatClickListener(this, 1));
        binding.chatPickImage.setOnClickListener(new ChatClickListener(this, 2));
        binding.chatPickEmoji.setOnClickListener(new ChatClickListener(this, 3));
        getSupportFragmentManager().setFragmentResultListener("chat_emoji_pick", this, new ChatActivityListener(this, 1));

        binding.chatInput.addTextChangedListener(new SearchTextWatcher(2, this));

        // Load order: show the stored messages, queue the DeferredTask for this generation and
        // store, schedule a flush if anything is unsent, then add any opening message from the
        // intent.
        reloadMessages();
        int gen = sendGeneration;
        MessageStore currentStore = store;
        executor.execute(new DeferredTask(this, gen, currentStore, getSessionCharacterId()));
        if (!store.queryMessages("state != 'sent'").isEmpty()) {
            scheduleFlush(2500L);
        }
        insertOpeningMessage();
    }

    @Override
    public final void onDestroy() {
        hideVoiceBadge();
        UtteranceSession session = voiceController;
        if (session != null) {
            MainThreadTasks.cancel(session.pendingTask);
            session.stop();
        }
        // Pending retries are dropped before the final flush attempt.
        mainHandler.removeCallbacks(retryFlush);
        MessageStore currentStore = store;
        if (currentStore != null && !currentStore.queryMessages("state != 'sent'").isEmpty()) {
            // Sends unsent messages right away. If the user is still typing, flushPendingMessages
            // calls scheduleFlush, which posts retryFlush again, so it is removed once more before
            // the activity is destroyed.
            flushPendingMessages();
            mainHandler.removeCallbacks(retryFlush);
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null && store != null) {
            // A different session key means a different user. resetSession reloads everything,
            // including the avatar, so the refreshes below are skipped.
            if (!Objects.equals(lastSessionKey, buildSessionKey())) {
                resetSession();
                return;
            }
            adapter.updateAvatar(PelsaRenCore.avatarUrl(this), false);
            updateTitle();
            refreshVitalityTip();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        started = true;
        if (refreshOnStart) {
            refreshOnStart = false;
            if (binding != null) {
                refreshVitalityTip();
            }
        }
    }

    @Override
    public final void onStop() {
        // Clears started, marks the tip for refresh on the next onStart, and stops voice playback.
        // It then calls recoverInterrupted on the store and reloads the list before hiding the
        // typing indicator.
        started = false;
        refreshOnStart = true;
        UtteranceSession session = voiceController;
        if (session != null) {
            session.stop();
        }
        MessageStore currentStore = store;
        if (currentStore != null) {
            currentStore.recoverInterrupted(null);
            if (adapter != null) {
                reloadMessages();
            }
        }
        setTypingVisible(false, false);
        super.onStop();
    }

    /**
     * Never locks while the character registry is not loaded, for an unknown character, or for the
     * "xiaonuan" id. Only a disabled non-default character shows the toast and returns true.
     */
    public final boolean isCharacterLocked() {
        if (!CharacterRegistry.loaded) {
            return false;
        }
        CharacterProfile character = CharacterRegistry.getCharacter(getSessionCharacterId());
        if (character == null) {
            return false;
        }
        boolean isDefault = Objects.equals(character.id, "xiaonuan");
        String message = null;
        if (!isDefault && !character.enabled) {
            message = "\u8fd9\u4e2a\u89d2\u8272\u6682\u672a\u5f00\u653e";
        }
        if (message == null) {
            return false;
        }
        PelsaRenCore.showTextToast(this, message, 0, 12);
        return true;
    }

    /**
     * Returns true when it showed a sheet, so callers should stop their action. A logged-out user
     * gets the login sheet and a guest gets the guest sheet. Only a full account gets false.
     */
    public final boolean ensureLoggedIn() {
        if (!PelsaRenCore.isLoggedIn(this)) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            LoginSheets.show(supportFragmentManager, "text_chat", R.string.login_sheet_chat_title, true);
            return true;
        }
        if (!PelsaRenCore.isGuest(this)) {
            return false;
        }
        ConfigType launcher = ChatGuestLoginBottomSheet.Companion;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        launcher.show(supportFragmentManager);
        return true;
    }

    /**
     * Resolved once and cached. resetSession refreshes the cache directly.
     */
    public final String getSessionCharacterId() {
        if (sessionCharacterId == null) {
            sessionCharacterId = ChatSupport.resolveSessionCharacterId(this);
        }
        return sessionCharacterId;
    }

    public final void insertOpeningMessage() {
        // A blank extra is ignored and left on the intent. A non-blank one is removed before
        // insertion, so a later resetSession or repeated call does not insert it again.
        String opening = getIntent().getStringExtra("game_opening_message");
        if (opening != null) {
            if (StringUtils.isBlank(opening)) {
                opening = null;
            }
            if (opening != null) {
                getIntent().removeExtra("game_opening_message");
                // The same generated id is passed as both of the insert's id arguments.
                String id = "interaction-opening-" + UUID.randomUUID();
                store.insertAssistantMessage(id, opening, id);
                reloadMessages();
            }
        }
    }

    /**
     * Decodes the image at a reduced size, scales its longer side down to maxDimension, and writes
     * a JPEG under chat_media with a random name. It returns the absolute path. Any failure is
     * rethrown unchanged.
     */
    public final String compressImage(Uri uri) {
        try {
            CompressionConfig config = compressionConfig;
            int maxDimension = config.maxDimension;
            Bitmap bitmap;
            // Below API 28 this uses BitmapFactory with sampling. Newer versions use ImageDecoder
            // with an ImageDownscaleListener built from maxDimension.
            if (Build.VERSION.SDK_INT < 28) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                InputStream stream = getContentResolver().openInputStream(uri);
                if (stream == null) {
                    throw new IllegalStateException("unable to open image");
                }
                // Bounds-only decode: the result is always null, the size lands in the options
                try (InputStream in = stream) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                    throw new IllegalStateException("unsupported image");
                }
                // Picks the largest power-of-two sample that still leaves the longer side at
                // maxDimension or above. For example, 4000 px with a limit of 1280 gives sample 2
                // (2000 px), because 4000/4 = 1000 is below the limit.
                int sampleSize = 1;
                while (true) {
                    int max = Math.max(bounds.outWidth, bounds.outHeight);
                    int next = sampleSize * 2;
                    if (max / next < maxDimension) {
                        break;
                    }
                    sampleSize = next;
                }
                Bitmap decoded = null;
                InputStream sampledStream = getContentResolver().openInputStream(uri);
                if (sampledStream != null) {
                    try (InputStream in = sampledStream) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = sampleSize;
                        decoded = BitmapFactory.decodeStream(in, null, options);
                    }
                }
                if (decoded == null) {
                    throw new IllegalStateException("unsupported image");
                }
                bitmap = decoded;
            } else {
                ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), uri);
                bitmap = ImageDecoder.decodeBitmap(source, new ImageDownscaleListener(maxDimension));
            }
            // A second, exact pass on the decoded bitmap. For example, 2000×1500 with a limit of
            // 1280 gives scale 0.64 and 1280×960. Each side is kept at 1 pixel or more.
            int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
            int limit = config.maxDimension;
            if (max > limit) {
                float scale = (float) limit / max;
                int width = ChatSupport.roundToInt(bitmap.getWidth() * scale);
                int scaledWidth = width < 1 ? 1 : width;
                int height = ChatSupport.roundToInt(bitmap.getHeight() * scale);
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, height < 1 ? 1 : height, true);
                bitmap.recycle();
                bitmap = scaled;
            }
            File dir = new File(getFilesDir(), "chat_media");
            dir.mkdirs();
            File file = new File(dir, UUID.randomUUID() + ".jpg");
            int quality = config.initialQuality;
            try {
                // Lower the JPEG quality step by step until the size fits or the floor is reached
                while (true) {
                    byte[] bytes;
                    try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                            throw new IllegalStateException("image compression failed");
                        }
                        bytes = out.toByteArray();
                    }
                    // Quality drops by 8 after each encode, and the loop retries only while the
                    // result is over maxBytes and the new quality is at least 48. Starting at 90,
                    // it tries 90, 82, 74, 66, 58 and 50, and writes the quality-50 bytes even if
                    // they are still too large.
                    quality -= 8;
                    if (bytes.length > config.maxBytes && quality >= 48) {
                        continue;
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                    }
                    break;
                }
            } catch (Throwable e) {
                // The bitmap is recycled on the failure path too, then the error is rethrown.
                bitmap.recycle();
                throw e;
            }
            bitmap.recycle();
            // A zero-length output file is deleted and reported as a failure.
            if (file.length() <= 0L) {
                file.delete();
                throw new IllegalStateException("image compression failed");
            }
            return file.getAbsolutePath();
        } catch (Throwable e) {
            // sneakyThrow always throws, which lets checked exceptions such as IOException leave
            // this method as they are. The outer throw only completes this branch.
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds "userId|userKey", or "userId|anonymous" when logged out. A null user id becomes
     * empty, so a logged-out user with no id gives "|anonymous".
     */
    public final String buildSessionKey() {
        StringBuilder builder = new StringBuilder();
        String userId = PelsaRenCore.getUserId(this);
        return builder.append(userId == null ? "" : userId).append('|')
                .append(PelsaRenCore.isLoggedIn(this) ? PelsaRenCore.resolveUserKey(this) : "anonymous")
                .toString();
    }

    /**
     * Order matters here. Retries and the flush window are cleared and sendGeneration is bumped
     * before the old store closes, so queued tasks hold the old generation. The character id is
     * re-resolved, a new store is opened, and then the same load steps as onCreate run.
     */
    public final void resetSession() {
        mainHandler.removeCallbacks(retryFlush);
        lastFlushAttemptMs = 0L;
        sendGeneration++;
        setTypingVisible(false, false);
        store.close();
        sessionCharacterId = ChatSupport.resolveSessionCharacterId(this);
        store = new MessageStore(this, sessionCharacterId);
        lastSessionKey = buildSessionKey();
        adapter.updateAvatar(PelsaRenCore.avatarUrl(this), true);
        reloadMessages();
        int gen = sendGeneration;
        MessageStore currentStore = store;
        executor.execute(new DeferredTask(this, gen, currentStore, getSessionCharacterId()));
        if (!store.queryMessages("state != 'sent'").isEmpty()) {
            scheduleFlush(2500L);
        }
        insertOpeningMessage();
    }

    public final void reloadMessages() {
        // A null filter queries every message. The adapter's list is replaced in place, and the
        // whole dataset is reported as changed.
        ChatMessageList messages = store.queryMessages(null);
        List<ChatMessage> items = adapter.items;
        items.clear();
        items.addAll(messages);
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Posted to the list so it runs after the list has handled the data change. It is
            // skipped for an empty list.
            binding.chatList.post(new ChatTask(this, 3));
        }
    }

    public final void refreshVitalityTip() {
        // Hides the tip at once. The posted task runs after the top chrome's pending layout.
        binding.chatVitalityTip.setVisibility(View.GONE);
        binding.chatTopChrome.post(new ChatTask(this, 0));
    }

    public final void scheduleFlush(long delayMs) {
        // Guests and logged-out users never schedule a flush. Removing retryFlush first keeps at
        // most one pending post.
        if (PelsaRenCore.isLoggedIn(this) && !PelsaRenCore.isGuest(this)) {
            if (lastFlushAttemptMs == 0L) {
                lastFlushAttemptMs = System.currentTimeMillis();
            }
            mainHandler.removeCallbacks(retryFlush);
            // Flush no later than 15s after the first pending attempt
            long remaining = Math.max(15000L - (System.currentTimeMillis() - lastFlushAttemptMs), 0L);
            if (remaining == 0L) {
                mainHandler.post(retryFlush);
                return;
            }
            mainHandler.postDelayed(retryFlush, Math.min(delayMs, remaining));
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
