package app.pelsaren;

import android.content.Context;
import android.util.Log;

import java.util.function.Supplier;

/**
 * Spoken replies of the text chat. A voice reply is a stored "voice" message whose text is spoken
 * by the TTS engine; its voice_phase goes waiting or gate -> bar (playing / played) or failed /
 * insufficient. One attempt is one generation: stop, finish and a retry bump activeGeneration, so
 * the callbacks of an older attempt (UtteranceCallback) are dropped as stale. A failed attempt is
 * retried up to twice (UtteranceCallback decides), each retry posted as pendingTask.
 */
public final class UtteranceSession {
    /** Analytics scene of these events. */
    public static final String SCENE = "text_chat";
    /** Delay before a retry starts speaking again. */
    public static final long RETRY_DELAY_MS = 800L;

    public final Context context;
    /** The chat's message store (MessageStore); read on every event, as the store is replaced when the account changes. */
    public final Supplier<Object> storeSupplier;
    /** Reloads the message list. */
    public final Finishable onChanged;
    /** Called with true while a reply is being prepared, false once it plays or ends. */
    public final SingleArgCallback busyListener;
    /** The session's character id, which picks the voice. */
    public final Finishable characterIdSupplier;
    public final TtsEngine player;
    /** Reloads the list on the main thread after a phase change. */
    public final SpeechQueue speechQueue;
    public volatile int activeGeneration;
    /** The message being spoken (or prepared); null when idle. */
    public volatile Long playingId;
    /** The message whose audio has started. */
    public volatile Long pendingMessageId;
    public volatile long playStartMillis;
    public volatile int retryCount;
    public volatile String lastError;
    public Runnable pendingTask;

    public UtteranceSession(Context context, Finishable storeProvider, Finishable onChanged, SingleArgCallback busyListener,
            Finishable characterIdSupplier) {
        this.context = context.getApplicationContext();
        this.storeSupplier = storeProvider::invoke;
        this.onChanged = onChanged;
        this.busyListener = busyListener;
        this.characterIdSupplier = characterIdSupplier;
        this.player = new StreamingTtsClient(this.context, new PlaybackWarmupTask(this.context, 2),
                TtsDiskCache.getInstance(this.context));
        this.speechQueue = new SpeechQueue(onChanged);
    }

    /**
     * A voice reply arrived in phase "waiting" (gated for the others). With autoPlay it starts at
     * once; otherwise it waits for a tap.
     */
    public final void setWaiting(long messageId, boolean autoPlay) {
        if (autoPlay) {
            play(messageId, true);
        }
    }

    /** Speaks the stored message from the start, stopping whatever was playing. */
    public final void play(long messageId, boolean autoPlay) {
        MainThreadTasks.cancel(pendingTask);
        pendingTask = null;
        activeGeneration++;
        player.stop();
        retryCount = 0;
        lastError = null;
        playingId = messageId;
        speak(messageId, autoPlay);
    }

    /** A retry of the same message: counted, then spoken again after a short delay. */
    public final void restart(long messageId) {
        retryCount++;
        playingId = messageId;
        int generation = activeGeneration;
        MainThreadTasks.cancel(pendingTask);
        pendingTask = () -> {
            pendingTask = null;
            if (generation == activeGeneration) {
                speak(messageId, true);
            }
        };
        MainThreadTasks.handler.postDelayed(pendingTask, RETRY_DELAY_MS);
    }

    private void speak(long messageId, boolean autoPlay) {
        MessageStore store = (MessageStore) storeSupplier.get();
        ChatMessage message = store.findById(messageId);
        if (message == null || StringUtils.isBlank(message.text)) {
            finish(messageId, "failed", SCENE, autoPlay);
            return;
        }
        playStartMillis = 0L;
        busyListener.invoke(Boolean.TRUE);
        speechQueue.flush();
        logEvent(this, SCENE, autoPlay, "request", null, null, 24);
        TtsOptions options = new TtsOptions(0, 0f, 0f, 0, "", null, 63).withCharacter((String) characterIdSupplier.invoke());
        UtteranceCallback callback = new UtteranceCallback(activeGeneration, this, SCENE, autoPlay, messageId, System.currentTimeMillis());
        player.speak(message.text, options, callback, "chat-" + messageId + "-" + activeGeneration, null);
    }

    /** Ends the attempt with the given phase ("bar", "failed", "insufficient"). */
    public final void finish(long messageId, String phase, String sceneId, boolean autoPlay) {
        activeGeneration++;
        MainThreadTasks.cancel(pendingTask);
        pendingTask = null;
        player.stop();
        playingId = null;
        pendingMessageId = null;
        MessageStore.updateVoiceFields((MessageStore) storeSupplier.get(), messageId, phase, null, null, 12);
        busyListener.invoke(Boolean.FALSE);
        logEvent(this, sceneId, autoPlay, "finish", phase, null, 16);
        speechQueue.flush();
    }

    /** Stops playback (the screen left or the user tapped the playing message). */
    public final void stop() {
        Long current = playingId;
        activeGeneration++;
        MainThreadTasks.cancel(pendingTask);
        pendingTask = null;
        player.stop();
        playingId = null;
        pendingMessageId = null;
        if (current != null) {
            busyListener.invoke(Boolean.FALSE);
            speechQueue.flush();
        }
    }

    /**
     * Logs one playback event (Logcat tag PelsaRenAnalytics). Mask bits 8 and 16 leave out reason
     * and extra (Kotlin default arguments).
     */
    public static void logEvent(UtteranceSession session, String sceneId, boolean autoPlay, String action, String reason,
            String extra, int mask) {
        if ((mask & 8) != 0) {
            reason = null;
        }
        if ((mask & 16) != 0) {
            extra = null;
        }
        Log.i("PelsaRenAnalytics", "chat_voice scene=" + sceneId + " auto=" + autoPlay + " action=" + action
                + (reason != null ? " reason=" + reason : "") + (extra != null ? " extra=" + extra : "")
                + " retry=" + session.retryCount);
    }

    /** Runs the list reload on the main thread; TTS callbacks arrive on other threads. */
    public static final class SpeechQueue {
        public final Finishable onChanged;

        public SpeechQueue(Finishable onChanged) {
            this.onChanged = onChanged;
        }

        public final void flush() {
            MainThreadTasks.handler.post(onChanged::invoke);
        }
    }
}
